/*
 * Contract for producing a Bitmap from an existing one, plus cloneNew, which returns a
 * BitmapFactory.
 */
package com.elritec.chargepile.model.bitmap.factory;

import android.graphics.Bitmap;

/**
 * Bitmap工厂
 */
public interface BitmapFactory {

    Bitmap createBitmap(Bitmap oldBitmap);
    
    public BitmapFactory cloneNew();
}
