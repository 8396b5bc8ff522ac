// Stand-in for the card-scan SDK's CommonUtil: message text for a status code, and deleting a
// folder of result images.
package com.pelrofen.idcardscan.sdk;

import java.io.File;

public class CommonUtil {

    public static String commentMsg(int code) {
        if (code == IDCardScanSDK.ERROR_LICENCE) {
            return "授权失败，AppKey无效";
        }
        return code >= 0 ? "成功" : "未知错误";
    }

    // 删除文件或整个目录
    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
