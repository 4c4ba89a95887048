/*
 * Static bridge that a Unity game calls to reach Alipay, WeChat login and pay, the clipboard, the
 * media scanner and the gallery. Results go back to Unity as messages to the "Main" object. State
 * is held in static fields that must be filled in order: init stores the activity and context,
 * setSdkInfo stores the WeChat ids, and initSdk builds the shared WXApi that login and order need.
 * Alipay pays on a worker thread and reports through AlipayHandler, while WeChat pay results
 * arrive in WXPayEntryActivity instead.
 */
package com.sdk.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Map;

public class StaticMethod {
    private static Activity UnityActivity;
    private static Context UnityContext;

    private static String WXAppId;
    private static String WXPartnerId;
    public static IWXAPI WXApi;

    private static final int ALIPAY_SDK_PAY_FLAG = 1;
    private static final String ALIPAY_RESULT_SUCCESS = "9000";

    /**
     * The cast throws ClassCastException unless context is an Activity. The activity is kept for
     * PayTask and startActivity, and the application context for system services and WXAPI.
     */
    public static void init(Context context) {
        UnityContext = context.getApplicationContext();
        UnityActivity = (Activity)context;
    }

    /**
     * Only id 1 (WeChat) is stored and any other id is ignored, so WXAppId stays null until this
     * runs with id 1.
     */
    public static void setSdkInfo(int id, String token, String wx_appId) {
        switch (id) {
            case 1:
                WXPartnerId = token;
                WXAppId = wx_appId;
                break;
            default:
                break;
        }
    }

    public static void initSdk() {
        // Alipay needs no setup, so it is reported ready first. Wechat is reported only when the
        // app is installed and registration succeeds, and Finish is always sent last.
        UnityPlayer.UnitySendMessage("Main", "SDKInit", "Alipay");
        WXApi = WXAPIFactory.createWXAPI(UnityContext, WXAppId);
        if (WXApi.isWXAppInstalled() && WXApi.registerApp(WXAppId))
            UnityPlayer.UnitySendMessage("Main", "SDKInit", "Wechat");
        UnityPlayer.UnitySendMessage("Main", "SDKInit", "Finish");
    }

    /**
     * Needs initSdk to have run first, or WXApi is null and this throws. The login reply comes
     * back through WeChat's callback, not through this method.
     */
    public static void login(int id) {
        switch (id) {
            case 1:
                SendAuth.Req LoginReq = new SendAuth.Req();
                LoginReq.scope = "snsapi_userinfo";
                LoginReq.state = "App";
                WXApi.sendReq(LoginReq);
                break;
            default:
                break;
        }
    }

    public static void order(int id, String orderInfo) {
        switch (id) {
            case 0: {
                // payV2 blocks until the user finishes paying, so it runs on a new thread and
                // hands its result map to AlipayHandler.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(UnityActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = ALIPAY_SDK_PAY_FLAG;
                        msg.obj = result;
                        AlipayHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            }
            case 1: {
                // orderInfo must be prepayId-nonceStr-timeStamp-sign, so "p1-n2-t3-s4" splits into
                // four parts. Fewer than four parts throws ArrayIndexOutOfBoundsException, and a
                // dash inside any value shifts the fields.
                String[] Info = orderInfo.split("-");

                PayReq WXPayRequest = new PayReq();
                WXPayRequest.appId = WXAppId;
                WXPayRequest.partnerId = WXPartnerId;
                WXPayRequest.prepayId = Info[0];
                WXPayRequest.packageValue = "Sign=WXPay";
                WXPayRequest.nonceStr = Info[1];
                WXPayRequest.timeStamp = Info[2];
                WXPayRequest.sign = Info[3];
                WXApi.sendReq(WXPayRequest);
                break;
            }
            default:
                break;
        }
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) UnityContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(clipData);
    }

    public static void savePicture(String path) {
        // Asks the media scanner to index an existing file so it shows in the gallery; nothing is
        // written here.
        File file = new File(path);

        Uri uri = Uri.fromFile(file);
        UnityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static void TryOpenAlbum() {
        try {
            UnityActivity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY));
        } catch (ActivityNotFoundException e) {
            // no album app: the game goes on
        }
    }

    /**
     * Built without a Looper argument, so it binds to the thread that first loads StaticMethod,
     * and handleMessage runs there rather than on the pay thread. Only status "9000" maps to
     * Success; any other or null status maps to Failed.
     */
    @SuppressLint("HandlerLeak")
    private static Handler AlipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, ALIPAY_RESULT_SUCCESS))
                        UnityPlayer.UnitySendMessage("Main", "ResponseOrder", "Success");
                    else
                        UnityPlayer.UnitySendMessage("Main", "ResponseOrder", "Failed");
                    break;
                }
                default:
                    break;
            }
        }
    };
}
