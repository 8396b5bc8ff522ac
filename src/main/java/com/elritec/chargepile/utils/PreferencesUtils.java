/*
 * Reads and writes string and boolean values in the app's default SharedPreferences, looking up
 * the preferences object through prefs on every call.
 */
package com.elritec.chargepile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写（应用默认的配置文件）
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** 未保存时返回 null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        prefs(context).edit().putString(key, value).commit();
    }

    /** 未保存时返回 false */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Same synchronous commit as putString; getBoolean returns false until a value is stored
        // here.
        prefs(context).edit().putBoolean(key, value).commit();
    }
}
