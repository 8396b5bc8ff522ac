/*
 * Checks the charging tab: a scan view with no order, a plug-in countdown for a paid order, and
 * live readings with a stop button once the order reaches status 15. A second test checks that an
 * expired session is reported only once within a short wait.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J17ChargingTabTest extends ChargeJobBase {

    @Test
    public void tabShowsScanThenWaitingThenLiveCharge() throws Exception {
        Activity main = mainAsNewUser();
        click(main, R.id.rb_state);
        waitShown(main, R.id.c_scan_relative);
        String no = paidOrder("P0002002");
        click(main, R.id.rb_home);
        click(main, R.id.rb_state);
        waitShown(main, R.id.c_wait_scroll);
        TextView count = (TextView) main.findViewById(R.id.c_cancelCharge_tv);
        // The pattern accepts 200 to 299 seconds left, so the countdown has started but has not
        // run far.
        waitFor("countdown", () -> count.getText().toString().matches("请在 2\\d\\ds 内插枪充电"));
        server.setTimeScale(60);
        waitStatus(no, "15");
        TextView volt = (TextView) main.findViewById(R.id.c_currentU_tv);
        waitFor("live data", () -> volt.getText().toString().equals("220 V"));
        assertTrue(main.findViewById(R.id.c_scroll_view).isShown());
        assertEquals("7.0 kw", text(main, R.id.c_currentP_tv));
        assertEquals("￥60.00", text(main, R.id.c_preAuthAmt_tv));
        assertTrue(main.findViewById(R.id.c_stop_btn).isShown());
    }

    @Test
    public void anExpiredSessionIsAskedAgainOnlyAfterThePollInterval() throws Exception {
        Activity main = mainAsNewUser();
        SysApplication.user.setSessionKey("expired");
        ShadowToast.reset();
        click(main, R.id.rb_state);
        waitToast("登录已失效，请重新登录");
        // After 1.5 s there is still only one toast, so the state query is not repeated within
        // that time.
        pause(1500);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
