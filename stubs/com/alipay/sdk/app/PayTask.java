// Stand-in for Alipay's PayTask: a payment always answers unpaid ("6001", cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores the order string and loading flag, whereas Alipay's PayTask runs a real payment and
     * returns its outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Map.of("resultStatus", "6001");
    }
}
