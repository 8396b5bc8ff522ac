// Stand-in for the Alipay SDK's PayTask (billing): nothing is paid; payV2 answers
// resultStatus "6001" (not paid, shown by the app as cancelled). Only a test's own call to
// setResultStatusForTest may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored, and the map holds only resultStatus. The real payV2 blocks while
     * the payment runs and also returns result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", resultStatus);
        return result;
    }

    /** Test hook: the resultStatus the next payV2 calls answer. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }
}
