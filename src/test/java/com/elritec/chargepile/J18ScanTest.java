/*
 * Feeds codes to the scan screen. An unknown code leaves it open with an error toast, while a
 * known port code opens that port's detail with its code and station name.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.scan.CaptureActivity;
import com.elritec.chargepile.controller.activity.scan.PostStationActivity;

import org.junit.Test;

public class J18ScanTest extends ChargeJobBase {

    @Test
    public void scanningAPilesCodeOpensItsPortDetail() throws Exception {
        CaptureActivity capture = capture(mainAsNewUser());
        show(capture, "P9999999");
        waitToast("未找到该充电口");
        // The scanner stays open after a miss, so another code can be shown to it.
        assertFalse(capture.isFinishing());
        show(capture, "P0001003");
        Activity port = follow(PostStationActivity.class);
        assertEquals("P0001003", port.getIntent().getStringExtra("m_stakeCode"));
        assertEquals("P0001003", text(port, R.id.fDetail_no_tv));
        assertEquals("福田中心充电站", text(port, R.id.d_name_tv));
    }
}
