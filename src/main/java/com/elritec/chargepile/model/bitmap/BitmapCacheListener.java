/*
 * Callbacks for when bitmap cache work finishes: clearing, closing, flushing and initialising
 * memory and disk caches, plus per-uri variants for clearing one entry.
 */
package com.elritec.chargepile.model.bitmap;

public interface BitmapCacheListener {
    void onClearCacheFinished();

    void onClearMemoryCacheFinished();

    void onClearDiskCacheFinished();

    void onClearCacheFinished(String uri);

    void onClearMemoryCacheFinished(String uri);

    void onClearDiskCacheFinished(String uri);

    void onCloseCacheFinished();

    void onFlushCacheFinished();

    void onInitMemoryCacheFinished();

    void onInitDiskFinished();
}
