/*
 * Ends a paid order through the API while its gun-wait screen is open. It checks that the finished
 * screen appears once and that its button leads back to MainActivity.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.scan.ChargingEndActivity;
import com.elritec.chargepile.controller.activity.scan.InsertChargingGunActivity;

import org.junit.Test;

public class J26ChargingEndTest extends ChargeJobBase {

    @Test
    public void orderEndingWhileWaitingShowsTheFinishedScreen() throws Exception {
        Activity main = mainAsNewUser();
        String no = paidOrder("P0001001");
        fromOrders(main, InsertChargingGunActivity.class);
        // BO0013 is called while the gun-wait screen is showing, and that screen must switch to
        // the end screen on its own.
        call("BO0013", "chargeOrderNo", no);
        Activity end = follow(ChargingEndActivity.class);
        assertEquals("充电结束", text(end, R.id.tv_top_title));
        noLaterStartOf(ChargingEndActivity.class);
        click(end, R.id.iv_pay_spec);
        follow(MainActivity.class);
    }
}
