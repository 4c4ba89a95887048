/*
 * Checks StaticMethod against the stubbed WeChat, Alipay and Unity classes under Robolectric. Each
 * test launches the app's launcher activity, sets SDK info and calls one bridge method. It then
 * inspects what that call left behind: an intent, the clipboard or a broadcast recorded by
 * Robolectric shadows, or messages for the game captured from the log. GameExample reuses the
 * static helpers.
 */
package com.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.talneto.threekingdom.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StaticMethodTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the launcher activity declared for the app's own package and drives it through
     * create, start and resume via setup; a missing launcher entry makes intent null and fails
     * with a NullPointerException.
     */
    static Activity launch(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Registers a package named com.tencent.mm with the shadow package manager, which is what the
     * IWXAPI stub's isWXAppInstalled lookup finds.
     */
    static void installWeChat(Context context) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(weChat);
    }

    /**
     * Collects what the UnityPlayer stub logged, each entry as "gameObject method message", in
     * send order.
     */
    static List<String> sent() {
        return ShadowLog.getLogsForTag("UnitySendMessage").stream().map(item -> item.msg).toList();
    }

    /**
     * Polls at most 200 times with 10 ms sleeps, about 2 seconds, idling the main looper each
     * round so posted callbacks run; on timeout it returns quietly and the caller's assertion
     * reports the shortfall.
     */
    static void awaitMessages(int count) throws InterruptedException {
        for (int i = 0; i < 200 && sent().size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every test starts from a launched UnityPlayerExtend with partner id "partner" and app id
     * "wxapp", values that reappear in the WeChat pay intent.
     */
    @Before
    public void start() throws Exception {
        assertTrue(launch(app) instanceof UnityPlayerExtend);
        StaticMethod.setSdkInfo(1, "partner", "wxapp");
    }

    @Test
    public void copyPutsTextOnTheClipboard() {
        StaticMethod.copy("code");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void initSdkReportsWeChatOnlyWhenInstalled() {
        // Without WeChat installed the first call reports only Alipay and Finish; the second,
        // after installing, adds Wechat between them.
        StaticMethod.initSdk();
        installWeChat(app);
        StaticMethod.initSdk();
        assertEquals(List.of("Main SDKInit Alipay", "Main SDKInit Finish",
                "Main SDKInit Alipay", "Main SDKInit Wechat", "Main SDKInit Finish"), sent());
    }

    @Test
    public void loginAsksWeChat() {
        installWeChat(app);
        StaticMethod.initSdk();
        StaticMethod.login(1);
        // The stub turns SendAuth.Req's public fields into string extras, so the scope and state
        // StaticMethod set can be read straight from the URI.
        assertEquals("#Intent;launchFlags=0x10000000;package=com.tencent.mm;S.scope=snsapi_userinfo;S.state=App;end", shadowOf(app).getNextStartedActivity().toUri(0));
    }

    @Test
    public void weChatPayRequestCarriesTheOrder() {
        installWeChat(app);
        StaticMethod.initSdk();
        // Traced through the expected URI, the dash-split parts map as prepayId=a, nonceStr=b,
        // timeStamp=c, sign=d, while partnerId and appId come from setSdkInfo.
        StaticMethod.order(1, "a-b-c-d");
        assertEquals("#Intent;launchFlags=0x10000000;package=com.tencent.mm;S.packageValue=Sign%3DWXPay;S.partnerId=partner;"
                + "S.prepayId=a;S.sign=d;S.timeStamp=c;S.appId=wxapp;S.nonceStr=b;end", shadowOf(app).getNextStartedActivity().toUri(0));
    }

    @Test
    public void weChatPayAnswerReachesTheGame() throws Exception {
        installWeChat(app);
        StaticMethod.initSdk();
        // Clears the initSdk messages so only the pay answers from the loop below are compared.
        ShadowLog.clear();
        ComponentName callback = new ComponentName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity");
        assertTrue(app.getPackageManager().getActivityInfo(callback, 0).exported);
        // Each pair is {type, errCode}: type 5 with 0 yields Success, type 5 with -2 yields
        // Failed, and type 1 yields nothing, as the final assertion shows; every answer must still
        // finish the activity.
        for (int[] answer : new int[][] {{5, 0}, {5, -2}, {1, 0}}) {
            Intent intent = new Intent().setComponent(callback).putExtra("type", answer[0]).putExtra("errCode", answer[1]);
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        }
        // With WXApi null and no extras, the callback activity must still finish and send no
        // message.
        StaticMethod.WXApi = null;
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
        assertEquals(List.of("Main ResponseOrder Success", "Main ResponseOrder Failed"), sent());
    }

    @Test
    public void alipayUnpaidFails() throws Exception {
        // The PayTask stub answers 6001, so the game hears Failed.
        StaticMethod.order(0, "order");
        awaitMessages(1);
        assertEquals(List.of("Main ResponseOrder Failed"), sent());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidSucceeds() throws Exception {
        StaticMethod.order(0, "order");
        awaitMessages(1);
        assertEquals(List.of("Main ResponseOrder Success"), sent());
    }

    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            return Map.of("resultStatus", "9000");
        }
    }

    @Test
    public void savePictureScansTheFile() {
        // Saving must broadcast a media scan whose data is the path as a file URI.
        StaticMethod.savePicture("/sdcard/shot.png");
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard/shot.png", scan.getDataString());
    }

    @Test
    public void tryOpenAlbumOpensTheGalleryOrGoesOn() {
        // The first call starts an intent whose selector asks for the gallery category.
        StaticMethod.TryOpenAlbum();
        assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_GALLERY));
        // From here Robolectric throws on intents no activity resolves, so the second call must
        // neither start anything nor let an exception escape.
        shadowOf(app).checkActivities(true);
        StaticMethod.TryOpenAlbum();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
