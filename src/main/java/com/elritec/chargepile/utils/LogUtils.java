/*
 * Holds a shared log tag prefix and a flag, and writes error logs using that prefix as the tag.
 */
package com.elritec.chargepile.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    /** 日志 tag 前缀 */
    public static String customTagPrefix = "";

    public static boolean allowI = true;

    public static void e(String msg, Throwable tr) {
        // String.valueOf turns a null msg into the text "null".
        Log.e(customTagPrefix, String.valueOf(msg), tr);
    }
}
