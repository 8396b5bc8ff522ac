/*
 * Robolectric test of profile editing for a fresh user, opened from the main screen's head area.
 * It picks "album" for the head photo and answers the gallery request with a generated JPEG. It
 * waits until the server's profile contains an upload path, then edits the nickname through
 * InputActivity and checks the saved value. The server copy is read by profile(), which posts a
 * BM0015 request with the current session key and returns the raw answer that the waits search.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.InputActivity;
import com.elritec.chargepile.controller.activity.my.MyInfoActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;

public class J35EditProfileTest extends JobTestBase {

    @Test
    public void nicknameAndHeadPhoto() throws Exception {
        String phone = newUser();
        Activity info = mine(mainAs(phone), R.id.frag_head_relative, MyInfoActivity.class);
        waitFor("profile", () -> screen(info).contains(phone));

        info.findViewById(R.id.info_head_relative).performClick();
        popup().findViewById(R.id.info_album_btn).performClick();
        waitFor("gallery", () -> shadowOf(info).peekNextStartedActivityForResult() != null);
        File img = File.createTempFile("head", ".jpg");
        // A blank 64x64 RGB image is enough, since only a readable JPEG file is needed.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", img);
        // Delivers the result to the exact intent the activity started, as if the gallery returned
        // the picked file's URI.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(img)));
        waitFor("head saved", () -> profile().contains("/upload/"));
        settleAnswers(); // the app has the head-save answer before the nickname save starts
        // Saving the head photo must leave the profile screen open.
        assertFalse(info.isFinishing());

        info.findViewById(R.id.edit_myinfo_nick).performClick();
        Activity input = follow(InputActivity.class);
        ((EditText) input.findViewById(R.id.value_et)).setText("小明");
        input.findViewById(R.id.top_control_btn).performClick();
        back(info, input);
        waitFor("nickname saved", () -> profile().contains("\"nickname\":\"小明\""));
        info.findViewById(R.id.info_save_btn).performClick();
        waitFor("closed", info::isFinishing);
    }

    private String profile() {
        // The session key comes from the static logged-in user, so this works only after mainAs
        // has logged in.
        return post("{\"serviceNo\":\"BM0015\",\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\"}");
    }
}
