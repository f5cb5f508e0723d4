/*
 * Copies the resultStatus, result and memo entries of a payment result map into read-only fields
 * once, at construction.
 */
package cn.net.sylera.shikaotong.futures.units.user_transaction.model;

import java.util.Map;

/**
 * 支付宝支付结果：payV2 返回的 resultStatus、result、memo
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves all three getters returning null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
