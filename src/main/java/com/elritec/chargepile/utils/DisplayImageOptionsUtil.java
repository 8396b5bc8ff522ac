package com.elritec.chargepile.utils;

import com.elritec.chargepile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * universal-image-loader 的显示参数
 */
public class DisplayImageOptionsUtil {

    /** 头像：加载中、无地址、失败时都显示默认头像 */
    public static DisplayImageOptions getdefaultFaceOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_portrait)
                .showImageForEmptyUri(R.drawable.img_portrait)
                .showImageOnFail(R.drawable.img_portrait)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
