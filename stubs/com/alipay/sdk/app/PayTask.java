// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not served by any registry.
// Never pays: every order answers "6001" (cancelled by the user) unless a test sets nextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** What the next payV2 answers ("9000" paid); only a test may change it, and it is used once. */
    public static String nextResultStatus = null;

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }
}
