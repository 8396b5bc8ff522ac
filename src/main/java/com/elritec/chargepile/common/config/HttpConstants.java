/*
 * Builds the server addresses at startup. The stored preference wins over the packaged resource,
 * and the three endpoint addresses are API_HOST plus fixed path suffixes.
 */
package com.elritec.chargepile.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.elritec.chargepile.R;
import com.elritec.chargepile.utils.PreferencesUtils;

/**
 * 服务器地址：API_HOST 取偏好设置 "serverUrl"（设置页写入），未设置时取资源 R.string.server_url。
 */
public class HttpConstants {

    /**
     * Null until init runs; the endpoint fields are derived from it.
     */
    public static String API_HOST;
    /** JSON 接口（reqData） */
    public static String WEBSERVICE_URL;
    /** html 接口 */
    public static String WEBSERVICE_HTML_URL;
    /** 文件上传接口 */
    public static String WEBSERVICE_FILEURL;

    /**
     * 由 SysApplication.onCreate 调用，读取服务器地址并生成各接口地址
     */
    public static void init(Context context) {
        // A changed preference only takes effect when init runs again, because the endpoint
        // strings are computed once here.
        String url = PreferencesUtils.getString(context, "serverUrl");
        API_HOST = TextUtils.isEmpty(url) ? context.getString(R.string.server_url) : url;
        WEBSERVICE_URL = API_HOST + "/app/service";
        WEBSERVICE_HTML_URL = API_HOST + "/app/html";
        WEBSERVICE_FILEURL = API_HOST + "/app/upload";
    }
}
