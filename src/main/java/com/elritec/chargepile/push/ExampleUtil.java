/*
 * Exposes NetWorkUtil's network check to the push code.
 */
package com.elritec.chargepile.push;

import android.content.Context;

import com.elritec.chargepile.utils.NetWorkUtil;

/**
 * 推送相关工具
 */
public class ExampleUtil {

    /** 是否联网（设置推送别名失败后决定是否重试） */
    public static boolean isConnected(Context context) {
        return NetWorkUtil.isNetworkAvailable(context);
    }
}
