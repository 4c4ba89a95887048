/*
 * Runs one whole session under Robolectric. It fakes an installed WeChat, launches the app's
 * launcher activity and sets up the SDK. It then signs in, places an Alipay order and a WeChat
 * order, copies text, saves a picture and opens the album.
 */
package com.sdk.manager;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Plays the game: Android starts the app on a phone with WeChat, then the scripts call. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        // Sends Robolectric's log output to the console, so the messages meant for the game can be
        // followed.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        StaticMethodTest.installWeChat(app);
        StaticMethodTest.launch(app);
        StaticMethod.setSdkInfo(1, "1900000109", "wx0123456789abcdef");
        StaticMethod.initSdk();
        StaticMethod.login(1);
        StaticMethod.order(0, "biz_content=gold");
        // Four messages is the first three from initSdk with WeChat installed (Alipay, Wechat,
        // Finish) plus the Alipay order answer, which arrives later.
        StaticMethodTest.awaitMessages(4);
        StaticMethod.order(1, "a-b-c-d");
        StaticMethod.copy("invite 42");
        StaticMethod.savePicture("/sdcard/Pictures/shot.png");
        StaticMethod.TryOpenAlbum();
    }
}
