/*
 * Builds universal-image-loader display options that use one drawable as the placeholder for
 * loading, empty-address and failed images.
 */
package com.elritec.chargepile.utils;

import com.elritec.chargepile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * universal-image-loader 的显示参数
 */
public class DisplayImageOptionsUtil {

    /** 头像：加载中、无地址、失败时都显示默认头像 */
    public static DisplayImageOptions getdefaultFaceOptions() {
        return options(R.drawable.img_portrait);
    }

    /** 加载中、无地址、失败时都显示 picId 的图，缓存到内存和磁盘 */
    public static DisplayImageOptions options(int picId) {
        // A new options object is built on every call, with both memory and disk caching switched
        // on.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(picId)
                .showImageForEmptyUri(picId)
                .showImageOnFail(picId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
