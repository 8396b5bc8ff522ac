/*
 * Wraps the raw map returned by a payment call and keeps only its resultStatus value for callers
 * to test.
 */
package com.elritec.chargepile.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果，取其中的 resultStatus（9000 成功、8000 处理中、6001 取消、6002 网络错误…）
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
