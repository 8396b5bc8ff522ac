/*
 * Builds the global universal-image-loader configuration and installs it on the ImageLoader
 * singleton, so this must run before any image is displayed.
 */
package com.elritec.chargepile.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * universal-image-loader 初始化（应用启动时调用一次）
 */
public class ImageLoaderUtil {

    /** 磁盘缓存放在 BitmapHelper.tempPath，设置页的“清除缓存”即清除它 */
    public static void initImageLoaderConfig(Context context) {
        // Loader threads run two steps below normal priority to keep the UI thread responsive, and
        // only one decoded size per image is kept in memory. LIFO loads the most recently
        // requested image first, such as rows just scrolled into view. The disk cache shares
        // BitmapHelper.tempPath with the camera photo file.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(new File(BitmapHelper.tempPath)))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
