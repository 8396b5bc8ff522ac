package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.scan.ChargingModeActivity;
import com.elritec.chargepile.controller.activity.scan.PayActivity;

import org.junit.Test;

public class J20ChargingModeTest extends ChargeJobBase {

    @Test
    public void chooseChargingByAmountThenPay() throws Exception {
        mainAsNewUser();
        Activity mode = open(new Intent(app, ChargingModeActivity.class).putExtra("stakeCode", "P0002001").putExtra("carId", ""));
        waitShown(mode, R.id.ed_input);
        assertTrue(mode.findViewById(R.id.cb_commit).isShown());
        assertFalse(mode.findViewById(R.id.ed_input_s).isShown());
        EditText amount = (EditText) mode.findViewById(R.id.ed_input);
        amount.requestFocus();
        amount.setText("30");
        click(mode, R.id.tv_next);
        Activity pay = follow(PayActivity.class);
        assertEquals("￥30.00", text(pay, R.id.pay_money_tv));
        assertEquals(Activity.RESULT_OK, shadowOf(mode).getResultCode());
        assertTrue(mode.isFinishing());
    }
}
