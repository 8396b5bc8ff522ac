/*
 * Reads this app's versionName and versionCode from PackageManager.
 */
package com.elritec.chargepile.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本号
 */
public class CommonUtil {

    public static String getVersion(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersioncode(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * The app queries its own package, so NameNotFoundException is not expected here; it is
     * rethrown unchecked so callers need no try/catch.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
