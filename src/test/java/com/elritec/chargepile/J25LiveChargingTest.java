/*
 * Opens a charging order's live screen from the order list and checks its readings. It then ends
 * the charge through the API and expects the screen to close with RESULT_OK.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.scan.ChargingActivity;

import org.junit.Test;

public class J25LiveChargingTest extends ChargeJobBase {

    @Test
    public void liveScreenShowsTheChargeUntilItEnds() throws Exception {
        Activity main = mainAsNewUser();
        String no = charging("P0002001");
        Activity c = fromOrders(main, ChargingActivity.class);
        waitFor("live data", () -> text(c, R.id.c_currentU_tv).equals("220"));
        assertEquals("31.8", text(c, R.id.c_currentI_tv));
        // Power agrees with the other readings: 220 V times 31.8 A is 6996 W, shown as 7.0 kW.
        assertEquals("7.0", text(c, R.id.c_currentP_tv));
        assertEquals("￥60.00", text(c, R.id.c_preAuthAmt_tv));
        assertTrue(text(c, R.id.c_alreadyPower_tv).endsWith("度"));
        call("BO0010", "chargeOrderNo", no);
        waitFor("end of charge", c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
    }
}
