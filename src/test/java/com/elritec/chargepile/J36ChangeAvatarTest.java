/*
 * Changes a fresh user's avatar through the pick screen opened from the My tab. A generated JPEG
 * is returned as the gallery result and the pick screen closes. The test then polls the backend
 * until the head URL points at an upload, and waits for that URL's bitmap to reach the image
 * loader's memory cache.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.my.SelectPicActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;

public class J36ChangeAvatarTest extends JobTestBase {

    @Test
    public void avatarFromGallery() throws Exception {
        String phone = newUser();
        Activity main = mainAs(phone);
        Activity pick = mine(main, R.id.iv_myhead, SelectPicActivity.class);
        pick.findViewById(R.id.btn_gallery).performClick();
        File img = File.createTempFile("head", ".jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", img);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(img)));
        // The pick screen finishes as soon as the result arrives, so the saving is waited for
        // afterwards.
        assertTrue(pick.isFinishing());
        back(main, pick);
        // head is a one-element array so the lambda can keep the URL it read for the next wait.
        String key = SysApplication.user.getSessionKey(), head[] = {null};
        waitFor("avatar saved", () -> {
            head[0] = JSON.parseObject(post("{\"serviceNo\":\"BM0006\",\"sessionKey\":\"" + key + "\"}"))
                    .getJSONObject("bizResponse").getString("headUrl");
            return head[0].contains("/upload/");
        });
        // A cached bitmap under the new URL shows the new picture was loaded, not the old one.
        waitFor("new picture shown", () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(head[0],
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }
}
