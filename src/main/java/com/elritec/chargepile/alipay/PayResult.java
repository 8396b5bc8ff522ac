package com.elritec.chargepile.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果：resultStatus（9000 成功、8000 处理中、6001 取消、6002 网络错误…）、result、memo
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
