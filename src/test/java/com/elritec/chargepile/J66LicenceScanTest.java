/*
 * Runs the same refused-scan path as the ID-card case, but from the vehicle screen's licence
 * scanner. It checks the scanner's prompt and the error toast. It also checks that next still asks
 * for a scan.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelrofen.vlcardscansdk.ISCardScanActivity;
import com.pelrofen.vlcardscansdkcaller.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J66LicenceScanTest extends AuthJobBase {

    @Test
    public void theRefusedLicenceEndsTheScanAndLeavesTheFormAsItWas() throws Exception {
        Activity car = vehicle(authUser(true, false));
        car.findViewById(R.id.car_camera_iv).performClick();
        Activity demo = follow(MainActivity.class);
        Activity scanner = follow(ISCardScanActivity.class);
        assertEquals("请将行驶证放在框内识别", scanner.getIntent().getStringExtra("EXTRA_KEY_TIPS"));
        // The scanner's result goes to the caller screen, which shows only the error code and
        // finishes.
        back(demo, scanner);
        assertEquals("Error >>> -10", ShadowToast.getTextOfLatestToast());
        assertTrue(demo.isFinishing());
        back(car, demo);
        car.findViewById(R.id.car_next_btn).performClick();
        // The form was left unscanned, so next asks for the licence to be scanned.
        assertEquals("请点击图片扫描行驶证", ShadowToast.getTextOfLatestToast());
    }
}
