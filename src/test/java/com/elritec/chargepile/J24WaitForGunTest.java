/*
 * Opens the gun-wait screen for a paid order from the order list and asks twice whether the gun is
 * in. It checks that the live charging screen follows, showing power 60.0.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.scan.ChargingActivity;
import com.elritec.chargepile.controller.activity.scan.InsertChargingGunActivity;

import org.junit.Test;

public class J24WaitForGunTest extends ChargeJobBase {

    @Test
    public void insertingTheGunOpensTheLiveChargingScreen() throws Exception {
        Activity main = mainAsNewUser();
        String no = paidOrder("P0001002");
        Activity gun = fromOrders(main, InsertChargingGunActivity.class);
        assertEquals(no, gun.getIntent().getStringExtra("chargeOrderNo"));
        click(gun, R.id.insert_chargin_see);
        // The second check, made while the first query is pending, is answered with a wait toast.
        click(gun, R.id.insert_chargin_see);
        waitToast("正在查询请耐心等待");
        server.setTimeScale(100);
        Activity c = follow(ChargingActivity.class);
        assertTrue(gun.isFinishing());
        waitFor("live data", () -> text(c, R.id.c_currentP_tv).equals("60.0"));
        assertTrue(c.findViewById(R.id.c_stop_btn).isShown());
        // Only one start of ChargingActivity is allowed.
        noLaterStartOf(ChargingActivity.class);
    }
}
