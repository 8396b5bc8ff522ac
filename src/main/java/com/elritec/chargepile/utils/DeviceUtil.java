/*
 * Gathers the device id and the app's versionName into one object. When the telephony id throws
 * SecurityException, ANDROID_ID is used in its place, so the imei field may not hold an IMEI.
 */
package com.elritec.chargepile.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息：imei 与本应用版本名（登录、注册时上送）
 */
public class DeviceUtil {

    public String imei;
    public String versionname;

    public static DeviceUtil init(Context context) {
        DeviceUtil device = new DeviceUtil();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            device.imei = tm.getDeviceId();
        } catch (SecurityException e) {
            // 新系统不再向普通应用提供 IMEI，改用 ANDROID_ID 标识设备
            device.imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Any failure here surfaces as the IllegalStateException thrown by CommonUtil.
        device.versionname = CommonUtil.getVersion(context);
        return device;
    }
}
