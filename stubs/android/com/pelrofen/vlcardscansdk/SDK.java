// Stand-in for the card-scan SDK's SDK base class (a device behind a licence): the image
// helpers of the recogniser, and recognizeEnabled, which stays false because the licence check
// always refuses (so VLCardScanSDK never reaches the native library VLCardScan).
package com.pelrofen.vlcardscansdk;

import android.graphics.Bitmap;

import com.pelrofen.nativelib.VLCardScan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDK {

    protected boolean recognizeEnabled = false;

    private static int imageCount;

    /** I420 帧（Y 平面，再 U、V 各四分之一）转成 ARGB 位图；数据不足时返回 null */
    protected Bitmap toBitmap(byte[] data, int width, int height) {
        int frame = width * height;
        if (width <= 0 || height <= 0 || data == null || data.length < frame * 3 / 2) {
            return null;
        }
        int[] argb = new int[frame];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = (y / 2) * (width / 2) + x / 2;
                int yy = (data[y * width + x] & 0xff) - 16;
                int u = (data[frame + c] & 0xff) - 128;
                int v = (data[frame + frame / 4 + c] & 0xff) - 128;
                int r = clamp((298 * yy + 409 * v + 128) >> 8);
                int g = clamp((298 * yy - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * yy + 516 * u + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    /** 切边图：识别结果里处理后的图像（与输入同为 I420）；没有时返回 null */
    protected Bitmap trimBitmap(byte[] data, int width, int height, VLCardScan.Result result) {
        return toBitmap(result.processedImage, result.newWidth, result.newHeight);
    }

    protected synchronized String newImageName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "_" + (++imageCount);
    }

    /** 以 JPEG 存入 folder/name，目录不存在时先建 */
    protected void saveBitmap(String folder, String name, Bitmap bitmap) {
        File dir = new File(folder);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
