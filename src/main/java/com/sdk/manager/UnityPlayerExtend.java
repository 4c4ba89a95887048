/*
 * Unity launch activity that passes itself to StaticMethod.init right after Unity's own onCreate.
 */
package com.sdk.manager;

import android.content.Context;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class UnityPlayerExtend extends UnityPlayerActivity {
    Context mContext = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;
        StaticMethod.init(mContext);
    }
}
