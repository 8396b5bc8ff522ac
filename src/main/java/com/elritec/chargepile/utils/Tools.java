/*
 * A collection of stateless static helpers used across screens: toasts and dialogs, keyboard and
 * network checks, unit and date calculations, and input validation. Distance text reads the
 * current location from SysApplication. Map navigation checks that the chosen app is installed
 * before launching it. getFilePath serves PhotoManager's gallery results.
 */
package com.elritec.chargepile.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.controller.core.SysApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 常用工具：提示、拨号、键盘、网络、日期、校验、距离、地图导航、图片文件
 */
public class Tools {

    /**
     * Shared formatters for the date patterns used across screens; formatYm uses the Chinese year
     * and month markers.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat formatYmd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat formatHm = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat formatMdhm = new SimpleDateFormat("MM-dd HH:mm");
    public static SimpleDateFormat formatYm = new SimpleDateFormat("yyyy年MM月");

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拨号确认框，确定后打开系统拨号界面
     */
    public static void showDialDialog(final Context context, final String phone) {
        // The dialer opens only after the user confirms, and ACTION_DIAL fills in the number
        // without placing the call.
        new AlertDialog.Builder(context)
                .setTitle("拨打电话")
                .setMessage(phone)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // NEW_TASK lets a non-activity context, such as the application, start the
                        // dialer.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so the view must be attached to a window for
        // its token to be non-null.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 是否有网络；没有网络且 showTip 为 true 时提示用户
     */
    public static boolean isNetwork(Context context, boolean showTip) {
        boolean available = NetWorkUtil.isNetworkAvailable(context);
        if (!available && showTip) {
            showToast(context, "网络连接不可用，请检查网络设置");
        }
        return available;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 1.5 is 15.0 +
        // 0.5 = 15.5, giving 15 px, while at density 2.75 it is 27.5 + 0.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 手机号：11 位数字 */
    public static boolean isMobile(String phone) {
        // Requires exactly eleven digits, with no prefix or separators; phone must not be null.
        return phone.matches("\\d{11}");
    }

    /** 密码：8-32 位，必须同时包含数字和字母 */
    public static boolean matcher(String pwd) {
        // Two lookaheads require at least one digit and one letter, then the whole string must be
        // 8 to 32 letters or digits. "abc12345" passes, while "12345678" and "abc_1234" fail.
        return pwd.matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{8,32}");
    }

    public static boolean IsToday(Date date) {
        // Compares calendar days, not 24-hour spans, so 00:05 today counts as today and 23:59
        // yesterday gives -1.
        return daysFromToday(date) == 0;
    }

    public static boolean IsYesterday(Date date) {
        return daysFromToday(date) == -1;
    }

    public static boolean IsMonth(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Matching the month alone would accept the same month in other years, so the year is
        // compared too.
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    public static boolean IsYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // True for any date in the current calendar year.
        return c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** date 所在日期与今天相差的天数（今天 0，昨天 -1） */
    private static long daysFromToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Both calendars are truncated to local midnight so that only the date part differs.
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs 23- and 25-hour daylight-saving days: a 23-hour gap gives -0.958, which
        // rounds to -1.
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    /** 数量字符串转整数，空或非数字为 0 */
    public static int strToInteger(String str) {
        try {
            // Surrounding spaces are trimmed first. Null input throws inside the try and, like
            // "12a", yields 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 评分保留一位小数 */
    public static String decimalFormat(String str) {
        // DecimalFormat rounds half-even by default, so "4.25" shows "4.2" and "4.26" shows "4.3".
        // Null or non-numeric input throws.
        return new DecimalFormat("0.0").format(Double.parseDouble(str));
    }

    /**
     * 当前位置（SysApplication.myLocat）到目标点的距离文字
     */
    public static String calculationDistance(LatLng target) {
        // Depends on SysApplication.myLocat having been set by location updates; until then only
        // the placeholder text is returned.
        LatLng my = SysApplication.myLocat;
        if (my == null) {
            return "距离未知";
        }
        double lat1 = Math.toRadians(my.latitude);
        double lat2 = Math.toRadians(target.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(target.longitude - my.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine great-circle distance on a sphere with a radius of 6378137 m.
        double meters = 6378137.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        if (meters < 1000) {
            // Below 1 km the meters are truncated, so 999.9 shows "999m"; 1234 m shows "1.2km".
            return (int) meters + "m";
        }
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }

    /**
     * 用外部地图导航到目标点（百度坐标）：0 百度地图，1 高德地图，2 腾讯地图
     */
    public static void toMap(Context context, int type, double latitude, double longitude) {
        String pkg;
        String name;
        String uri;
        // Type 0 passes the BD-09 input unchanged with coord_type=bd09ll. Every other type
        // converts it first, and any value other than 0 or 1 selects the third app.
        if (type == 0) {
            pkg = "com.baidu.BaiduMap";
            name = "百度地图";
            uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                    + "|name:终点&coord_type=bd09ll&mode=driving";
        } else {
            // 高德、腾讯使用国测局坐标
            double x = longitude - 0.0065, y = latitude - 0.006;
            // The offset-and-rotate step converts the input to GCJ-02: it computes the polar
            // radius z and angle theta, then turns them back into latitude and longitude.
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            double gLat = z * Math.sin(theta), gLng = z * Math.cos(theta);
            if (type == 1) {
                pkg = "com.autonavi.minimap";
                name = "高德地图";
                uri = "androidamap://navi?sourceApplication=" + context.getPackageName()
                        + "&lat=" + gLat + "&lon=" + gLng + "&dev=0&style=2";
            } else {
                pkg = "com.tencent.map";
                name = "腾讯地图";
                uri = "qqmap://map/routeplan?type=drive&to=终点&tocoord=" + gLat + "," + gLng
                        + "&referer=" + context.getPackageName();
            }
        }
        try {
            // Checks that the package is installed before launching; if it is missing, the user is
            // told and nothing starts.
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            showToast(context, "您尚未安装" + name);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage makes the intent open only the checked app, not any other handler of the URI
        // scheme.
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 按钮右侧图标 */
    public static void setButtonDrawable(Context context, Button button, int resId) {
        // Places the drawable on the right at its intrinsic size and clears the left, top and
        // bottom drawables.
        Drawable drawable = context.getResources().getDrawable(resId);
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /** 服务端返回的相对路径拼成完整地址 */
    public static String connectUrl(String path) {
        // Absolute URLs pass through unchanged; "img/a.png" and "/img/a.png" both become API_HOST
        // + "/img/a.png".
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HttpConstants.API_HOST + (path.startsWith("/") ? "" : "/") + path;
    }

    public static boolean hasSdcard() {
        // True only when external storage is mounted read-write.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 相册返回的 Uri 对应的文件路径 */
    public static String getFilePath(Context context, Uri uri) {
        // file Uris already carry the path, while content Uris are resolved through the media DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        // A null cursor or an empty result means the path cannot be resolved, so callers get null.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
    }

    /** 按不超过 800 像素的边长缩小读取图片 */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with inSampleSize n reads every n-th pixel in each dimension; for example, n =
        // 4 turns 3200x2400 into 800x600.
        options.inSampleSize = BitmapHelper.sampleSize(path, 800);
        return BitmapFactory.decodeFile(path, options);
    }
}
