/*
 * Follows the ID-card scan from the camera icon, through the caller screen, to the scanner. It
 * checks that the scanner finishes at once with an authorisation error, and that the form stays
 * locked with nothing filled in.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrofen.idcardscan.sdk.ISCardScanActivity;
import com.pelrofen.idcardscancaller.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J65IdCardScanTest extends AuthJobBase {

    @Test
    public void theRefusedLicenceEndsTheScanAndLeavesTheFormAsItWas() throws Exception {
        Activity id = idCard(authUser(false, false));
        id.findViewById(R.id.c_camera_iv).performClick();
        Activity demo = follow(MainActivity.class);
        Activity scanner = follow(ISCardScanActivity.class);
        assertEquals("请将身份证放在框内识别", scanner.getIntent().getStringExtra("EXTRA_KEY_TIPS"));
        // The scanner is already finishing right after creation, before any frame could be
        // scanned.
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent to the caller screen, which reports the error
        // as a toast and finishes too.
        back(demo, scanner);
        assertEquals("Error:-10\nMsg:授权失败，AppKey无效", ShadowToast.getTextOfLatestToast());
        assertTrue(demo.isFinishing());
        back(id, demo);
        // The name field is still disabled, since no scan filled the form.
        assertFalse(id.findViewById(R.id.c_name_tv).isEnabled());
        id.findViewById(R.id.c_next_btn).performClick();
        // Next refuses with the toast asking the user to tap the picture and scan the front side.
        assertEquals("请点击图片扫描身份证正面", ShadowToast.getTextOfLatestToast());
    }
}
