// Stand-in for WeChat's IWXAPI: requests go to the WeChat app as intents; it never answers itself.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.lang.reflect.Field;

/**
 * A class with a package-private constructor here, where WeChat's IWXAPI is an interface.
 */
public class IWXAPI {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Succeeds whenever the package exists and the id is non-empty; nothing is registered with
     * WeChat, unlike the real call.
     */
    public boolean registerApp(String appId) {
        return isWXAppInstalled() && !TextUtils.isEmpty(appId);
    }

    /**
     * Copies every public field of the request into a string extra, so a non-String public field
     * would fail the cast. WeChat's SDK instead sends its own message format to the WeChat app.
     */
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled())
            return false;
        Intent intent = new Intent().setPackage(WECHAT_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            for (Field field : req.getClass().getFields())
                intent.putExtra(field.getName(), (String) field.get(req));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Reads only the type and errCode extras and always calls onResp, never onReq. WeChat's
     * handleIntent checks the intent and can also deliver requests.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra("type"))
            return false;
        int type = intent.getIntExtra("type", 0);
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        // A missing errCode reads as 0, the same value as ERR_OK.
        resp.errCode = intent.getIntExtra("errCode", 0);
        handler.onResp(resp);
        return true;
    }
}
