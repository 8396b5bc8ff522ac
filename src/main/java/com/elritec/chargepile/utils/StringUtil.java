/*
 * Blank-string test plus money conversions between fen strings from the server and yuan strings
 * for display and input. All arithmetic uses BigDecimal to avoid floating-point rounding errors.
 */
package com.elritec.chargepile.utils;

import java.math.BigDecimal;

/**
 * 字符串工具：判空、金额格式化（服务端金额单位为分）
 */
public class StringUtil {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 分 → 元，保留两位小数，用于显示
     */
    public static String formatMoney(String fen) {
        if (isNullOrEmpty(fen)) {
            return "0.00";
        }
        // Dividing by 100 always terminates, so divide without a scale cannot throw. "1234" gives
        // "12.34" and "5" gives "0.05"; non-numeric input throws NumberFormatException.
        return new BigDecimal(fen.trim()).divide(HUNDRED).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 用户输入的元 → 分（整数），用于提交
     */
    public static String formatMoney2(String yuan) {
        if (isNullOrEmpty(yuan)) {
            return "0";
        }
        // "12.345" becomes 1234.5, which rounds half up to "1235".
        return new BigDecimal(yuan.trim()).multiply(HUNDRED).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 用户输入的元，保留两位小数显示
     */
    public static String formatFloat(String yuan) {
        if (isNullOrEmpty(yuan)) {
            return "0.00";
        }
        // "3" gives "3.00" and "2.005" gives "2.01".
        return new BigDecimal(yuan.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
