// Stand-in for Unity's UnityPlayer: a message for the game is logged under "UnitySendMessage".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Only logs here; Unity's UnitySendMessage calls the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + " " + method + " " + message);
    }
}
