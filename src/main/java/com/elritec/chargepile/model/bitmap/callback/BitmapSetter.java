/*
 * Lets image code put a bitmap or drawable into any view type, and read back that view's current
 * drawable.
 */
package com.elritec.chargepile.model.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 设置Bitmap, Drawable的接口
 */
public interface BitmapSetter<T extends View> {

    void setBitmap(T container, Bitmap bitmap);

    void setDrawable(T container, Drawable drawable);

    Drawable getDrawable(T container);
}
