// Stand-in for Unity's UnityPlayerActivity: a plain activity, no engine.
package com.unity3d.player;

import android.app.Activity;

/**
 * Starts no Unity player, unlike Unity's activity, which creates one.
 */
public class UnityPlayerActivity extends Activity {
}
