/*
 * Image loading helpers. loadpic hands the work to the universal-image-loader singleton.
 * BitmapLoadTask carries what a Downloader needs while it runs: a weak link to the target view and
 * a cancel flag.
 */
package com.elritec.chargepile.utils;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 图片加载
 */
public class BitmapUtils {

    /** 用 universal-image-loader 把 url 的图片显示到 imageView */
    public static void loadpic(String url, ImageView imageView, DisplayImageOptions options) {
        // ImageLoader.getInstance() must already be configured before this is called.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 一次图片加载：目标控件（弱引用，控件回收后不再加载）与取消标志，供 Downloader 下载时检查
     */
    public static class BitmapLoadTask<T extends View> {

        /**
         * A weak reference, so an in-flight download does not keep a finished screen's view in
         * memory; getTargetContainer then returns null.
         */
        private final WeakReference<T> containerReference;
        /**
         * Volatile because cancel is typically called on the UI thread while the download thread
         * polls isCancelled.
         */
        private volatile boolean cancelled;

        public BitmapLoadTask(T container) {
            containerReference = new WeakReference<T>(container);
        }

        public T getTargetContainer() {
            return containerReference.get();
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** 下载进度（总长度，已下载） */
        public void updateProgress(long total, long current) {
        }
    }
}
