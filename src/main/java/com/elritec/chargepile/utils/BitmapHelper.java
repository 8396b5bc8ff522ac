/*
 * Writes bitmaps as JPEG files. Upload pictures go to tempPath with a timestamped name; drawable
 * resources go to the public Pictures folder. Both go through writeJpeg, which creates any missing
 * folders and returns false on any exception.
 */
package com.elritec.chargepile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件：上传前压缩、保存图片资源到相册目录；tempPath 为图片缓存目录（设置页显示并清除）
 */
public class BitmapHelper {

    /**
     * Public and mutable, so anything that reassigns it changes where later uploads are written.
     */
    public static String tempPath = Environment.getExternalStorageDirectory() + "/ChargePile/cache/";

    /**
     * 把图片缩小到边长不超过 800 像素并压成 JPEG，写入缓存目录；读不出图片时返回 null
     */
    public static File compressImageFromFile(String srcPath) {
        // Decoding is left to Tools.loadBitmap; a null result (for example, an unreadable file)
        // makes this method return null without writing anything.
        Bitmap bitmap = Tools.loadBitmap(srcPath);
        if (bitmap == null) {
            return null;
        }
        // The millisecond timestamp gives each call a new file name, so earlier upload files stay
        // in the folder until the cache is cleared.
        File file = new File(tempPath, "upload_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file : null;
    }

    /**
     * 把图片资源（如二维码）保存到相册目录并提示
     */
    public static void saveImage(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The name comes from the resource id, so saving the same resource again overwrites the
        // earlier file.
        File file = new File(dir, "img_" + resId + ".jpg");
        if (bitmap != null && writeJpeg(bitmap, file)) {
            Tools.showToast(context, "图片已保存至" + file.getAbsolutePath());
        } else {
            Tools.showToast(context, "图片保存失败");
        }
    }

    /** 解码时的缩小倍数，使长边不超过 maxSide */
    static int sampleSize(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is read and no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Doubles the factor until the long side fits. Example: 3000×2000 with maxSide 800 checks
        // 3000, then 1500, then 750, and returns 4. If the file cannot be read, outWidth and
        // outHeight are -1, so the result is 1.
        while (side / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            // Creates missing parent folders first, because FileOutputStream fails if the folder
            // does not exist.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            // JPEG at quality 80; the returned value is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }
}
