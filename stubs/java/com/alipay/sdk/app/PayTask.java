// Stand-in for the Alipay client SDK (com.alipay.sdk.app.PayTask, alipaySdk), which no registry here
// serves. Payment is a billing service: this stand-in never charges and always answers "unpaid"
// (Alipay's resultStatus 4000, "order payment failed").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result shape: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
