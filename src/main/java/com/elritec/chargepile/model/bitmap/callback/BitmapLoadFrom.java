package com.elritec.chargepile.model.bitmap.callback;

/**
 * 显示一张ImageView的来源
 * 例如:
 * 第一个是内存显示
 * 第二个是硬盘显示
 * 第三个是Http下载
 *
 */
public enum BitmapLoadFrom {
    /**
     * The order follows the class comment: memory first, then disk, then loading from the uri.
     */
    MEMORY_CACHE, DISK_CACHE, URI;
}
