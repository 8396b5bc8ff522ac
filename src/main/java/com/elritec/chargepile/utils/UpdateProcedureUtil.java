/*
 * Compares the server's version in an AppUpdate with the installed version. If the server's is
 * newer, it asks the user whether to open the download URL in an external app; otherwise it can
 * confirm that the app is current. isNewer performs the segment-by-segment comparison that decides
 * which branch runs.
 */
package com.elritec.chargepile.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elritec.chargepile.model.bean.AppUpdate;

/**
 * 版本升级提示：服务端版本比本机新时提示下载
 */
public class UpdateProcedureUtil {

    private final Context context;

    public UpdateProcedureUtil(Context context) {
        this.context = context;
    }

    /**
     * @param showLatest 手动检查时为 true：没有新版本也提示“已是最新版本”
     */
    public void checkUpdateInfo(final AppUpdate update, boolean showLatest) {
        // CommonUtil.getVersion supplies the local version string that isNewer compares against.
        if (isNewer(update.getAppVersion(), CommonUtil.getVersion(context))) {
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage("最新版本 V" + update.getAppVersion() + "，是否立即更新？")
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download URL goes to whichever app handles ACTION_VIEW for it,
                            // and NEW_TASK allows a non-activity context.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .show();
        } else if (showLatest) {
            Tools.showToast(context, "当前已是最新版本");
        }
    }

    /** 按点分数字逐段比较，如 2.10.0 比 2.9.1 新 */
    private static boolean isNewer(String remote, String local) {
        // A missing server version is never treated as newer.
        if (StringUtil.isNullOrEmpty(remote)) {
            return false;
        }
        String[] r = remote.split("\\.");
        String[] l = local.split("\\.");
        // Shorter versions are padded with 0, and non-numeric segments read as 0. "2.10.0" against
        // "2.9.1" stops at 10 > 9, while "1.0" against "1.0.0" compares equal and returns false.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? Tools.strToInteger(r[i]) : 0;
            int b = i < l.length ? Tools.strToInteger(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Equal versions are not newer.
        return false;
    }
}
