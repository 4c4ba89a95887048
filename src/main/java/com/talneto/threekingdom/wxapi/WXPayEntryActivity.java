/*
 * Receives WeChat's pay result. WeChat starts this activity, onCreate passes its intent to the
 * shared WXApi, and that calls back onResp, which forwards Success or Failed to Unity's
 * "ResponseOrder". The activity finishes at once, so nothing stays on screen.
 */
package com.talneto.threekingdom.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sdk.manager.StaticMethod;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Unity", "WXPay create");
        // If initSdk never ran in this process, WXApi is null and the result is dropped.
        if (StaticMethod.WXApi != null)
            StaticMethod.WXApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp res) {
        Log.i("Unity", res.getType() + "-" + res.errCode);
        // Only pay responses are forwarded. ERR_OK gives Success, and any other code, including a
        // user cancel, gives Failed.
        if (res.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (res.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    UnityPlayer.UnitySendMessage("Main", "ResponseOrder", "Success"); break;
                default:
                    UnityPlayer.UnitySendMessage("Main", "ResponseOrder", "Failed"); break;
            }
        }
    }
}
