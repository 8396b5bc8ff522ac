/*
 * Stops a charging order in two ways: from the charging tab, and from a ChargingActivity started
 * directly. In both cases it waits for the server to set the order to status 11.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.scan.ChargingActivity;

import org.junit.Test;

public class J23StopChargingTest extends ChargeJobBase {

    @Test
    public void stopFromTheChargingTab() throws Exception {
        Activity main = mainAsNewUser();
        String no = charging("P0002001");
        click(main, R.id.rb_state);
        waitShown(main, R.id.c_stop_btn);
        click(main, R.id.c_stop_btn);
        inDialog(R.id.tv_cancle);
        // From the tab, the toast only says that data is syncing; the status check shows that the
        // stop took effect.
        waitToast("请您耐心等候，数据正在同步中...");
        waitStatus(no, "11");
    }

    @Test
    public void stopFromTheChargingScreen() throws Exception {
        mainAsNewUser();
        String no = charging("P0001003");
        Activity c = open(new Intent(app, ChargingActivity.class).putExtra("chargeOrderNo", no).putExtra("isSupportAppOver", "1"));
        waitShown(c, R.id.c_stop_btn);
        click(c, R.id.c_stop_btn);
        inDialog(R.id.tv_cancle);
        waitToast("结束充电成功");
        assertTrue(c.isFinishing());
        // The screen closes with RESULT_OK, so its caller learns that the charge ended.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        waitStatus(no, "11");
    }
}
