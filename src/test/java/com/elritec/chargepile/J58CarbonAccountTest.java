/*
 * Logs in an existing user whose carbon account is open and checks the allowance on the main
 * screen and the account page. The account page's bind button is disabled, and its top button
 * opens the records page in carbon-point mode, type 1.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionRecordsActivity;

import org.junit.Test;

public class J58CarbonAccountTest extends JobTestBase {

    @Test
    public void openAccountShowsAllowanceAndLeadsToItsBill() {
        Activity main = mainAs("13800000001");
        Activity c = mine(main, R.id.frag_integral_btn, CarbonIntegralDetailsActivity.class);
        // The allowance is already shown on the main screen before the account page loads
        // anything.
        assertTrue(screen(main), screen(main).contains("￥15.00 | 可用补贴"));
        waitFor("account status", () -> screen(c).contains("已开通碳账户"));
        // screen joins the visible texts with " | ", so this checks the whole page in its
        // on-screen order.
        assertEquals("碳账户 | 账单 | 碳积分补贴余额 | ￥15.00 | 已开通碳账户", screen(c));
        // An opened account leaves the bind button disabled.
        assertEquals(false, c.findViewById(R.id.bind_btn).isEnabled());
        c.findViewById(R.id.top_control_btn).performClick();
        assertEquals(1, follow(MyTransactionRecordsActivity.class).getIntent().getIntExtra("type", -1));
    }
}
