// Stand-in for the Alipay SDK (com.alipay.sdk): a plain stand-in for billing, with only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * An Alipay payment. Alipay is not on this machine, so every payment ends as if the user
 * cancelled it: resultStatus "6001", and nothing is paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
