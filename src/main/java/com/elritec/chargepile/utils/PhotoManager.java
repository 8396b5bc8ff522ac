/*
 * Starts the camera or the gallery from the given activity and turns the results into files. The
 * activity must route onActivityResult by the request codes below and then call takePhoto or
 * selectPhoto.
 */
package com.elritec.chargepile.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、从相册选图；请求码 10 相册、11 拍照（SelectPicActivity.onActivityResult 按此区分）
 */
public class PhotoManager {

    private static final int REQUEST_GALLERY = 10;
    private static final int REQUEST_CAMERA = 11;

    private final Activity activity;
    /** 相机照片的保存位置 */
    private final File photoFile = new File(BitmapHelper.tempPath, "photo.jpg");

    public PhotoManager(Activity activity) {
        this.activity = activity;
    }

    /** 打开相机 */
    public void photograph() {
        // The camera app writes to EXTRA_OUTPUT, so the directory must exist first; the same
        // photo.jpg is overwritten on every capture.
        photoFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** 打开相册 */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** 相册返回的图片文件，取不到路径时为 null */
    public File selectPhoto(Uri uri) {
        String path = Tools.getFilePath(activity, uri);
        return path == null ? null : new File(path);
    }

    /** 相机拍下的图片文件 */
    public File takePhoto() {
        // Returns the fixed path whether or not a capture succeeded, so it is only meaningful
        // after a successful camera result.
        return photoFile;
    }
}
