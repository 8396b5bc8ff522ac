/*
 * Abstract base for image downloaders: a subclass implements downloadToStream and reads the shared
 * defaults from the getters, a 30-day expiry and 15-second connect and read timeouts. The expiry
 * is computed with a long literal because 30×24×3600×1000 = 2,592,000,000 exceeds int's maximum of
 * 2,147,483,647.
 */
package com.elritec.chargepile.model.bitmap.download;

import android.content.Context;

import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.BitmapUtils;

import java.io.OutputStream;

/**
 * 图片下载器基类
 */
public abstract class Downloader {

    /** 缓存有效期：30 天 */
    private static final long DEFAULT_EXPIRY = 30L * 24 * 3600 * 1000;
    private static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_READ_TIMEOUT = 15 * 1000;

    /**
     * 把 uri 的内容写入 outputStream，返回缓存过期时间，失败或取消返回 -1
     */
    public abstract long downloadToStream(String uri, OutputStream outputStream,
                                          BitmapUtils.BitmapLoadTask<?> task);

    /**
     * Returns the static SysApplication.mContext, so a downloader needs no Context passed in.
     */
    public Context getContext() {
        return SysApplication.mContext;
    }

    public long getDefaultExpiry() {
        return DEFAULT_EXPIRY;
    }

    public int getDefaultConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT;
    }

    public int getDefaultReadTimeout() {
        return DEFAULT_READ_TIMEOUT;
    }
}
