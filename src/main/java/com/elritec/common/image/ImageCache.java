/*
 * Entries are sized by bitmap byte count, so the limit is a byte budget: a 64 MB memory class
 * gives 8 MB, and LruCache evicts the least recently used URLs beyond that.
 */
package com.elritec.common.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 应用级图片内存缓存（url → Bitmap），容量为应用可用内存的 1/8
 */
public class ImageCache extends LruCache<String, Bitmap> {

    public ImageCache(Context context) {
        super(((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
