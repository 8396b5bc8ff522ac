/*
 * Drives the hand-held photo step from the vehicle screen to review. It starts the camera, writes
 * the photo itself where the test expects it, and hands back a camera result. It then submits and
 * checks what the backend stored. Afterwards it deletes the compressed copies the app leaves in
 * its temp folder.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.elritec.chargepile.controller.activity.my.IdCardUploadActivity;
import com.elritec.chargepile.utils.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class J64HandHeldPhotoTest extends AuthJobBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: decoding the shot needs java.io opened
    public void aCameraShotIsUploadedAndSubmittedForReview() throws Exception {
        // Without a mounted external storage state, the external storage directory that the shot
        // file is written to below would not be usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        vehicle(authUser(true, true)).findViewById(R.id.car_next_btn).performClick();
        Activity up = follow(IdCardUploadActivity.class);
        up.findViewById(R.id.u_next_btn).performClick();
        // Pressing next before any picture is chosen only raises the toast asking for an image;
        // nothing is sent.
        assertEquals("请选择上传的图片", ShadowToast.getTextOfLatestToast());
        up.findViewById(R.id.u_upload_btn).performClick();
        popup().findViewById(R.id.info_shot_btn).performClick();
        // The condition is true at once, so this just idles the main looper a single time, letting
        // the camera start posted there happen.
        waitFor("camera", () -> true);
        Intent cam = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // No camera runs, so the test writes a small 40×30 JPEG at quality 90 under the external
        // storage directory with the name the flow uses.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "fault_image.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with no data intent, as a camera that saved its picture to a file
        // would.
        shadowOf(up).receiveResult(cam, Activity.RESULT_OK, null);
        up.findViewById(R.id.u_next_btn).performClick();
        inDialog(R.id.tv_cancle);
        waitFor("review", () -> up.isFinishing());
        assertEquals("照片上传成功，请等待审核结果", ShadowToast.getTextOfLatestToast());
        // The backend keeps the uploaded photo under a path beginning with /upload/.
        assertTrue(record("BM0034").getString("peoplePic").startsWith("/upload/"));
        // After the submission, BM0006 reports a status of 5.
        assertEquals("5", record("BM0006").getString("cpointStatus"));
        for (File f : new File(BitmapHelper.tempPath).listFiles((d, n) -> n.startsWith("upload_"))) {
            f.delete(); // the compressed shot stays in the cache folder that SettingActivity measures
        }
    }
}
