/*
 * Cancels a paid order that is waiting for its gun from the charging tab. The tab then returns to
 * the scan view, and the server sets the order to status 12.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

public class J22CancelWaitingOrderTest extends ChargeJobBase {

    @Test
    public void cancelTheOrderWaitingForTheGun() throws Exception {
        Activity main = mainAsNewUser();
        String no = paidOrder("P0001003");
        click(main, R.id.rb_state);
        waitShown(main, R.id.c_wait_scroll);
        TextView count = (TextView) main.findViewById(R.id.c_cancelCharge_tv);
        waitFor("countdown", () -> count.getText().toString().startsWith("请在"));
        String first = count.getText().toString();
        // Waits for one tick of the countdown, so the timer is running before the cancel.
        waitFor("a second", () -> !first.equals(count.getText().toString()));
        click(main, R.id.c_cancelCharge_tv);
        inDialog(R.id.tv_cancle);
        waitToast("取消成功");
        assertEquals(true, main.findViewById(R.id.c_scan_relative).isShown());
        waitStatus(no, "12");
    }
}
