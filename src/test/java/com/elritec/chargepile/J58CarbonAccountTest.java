package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionRecordsActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.commonbiz.LoginHelper;

import org.junit.Test;

public class J58CarbonAccountTest extends JobTestBase {

    @Test
    public void openAccountShowsAllowanceAndLeadsToItsBill() {
        Activity c = carbon(this, "13800000001", "1");
        waitFor("account status", () -> screen(c).contains("已开通碳账户"));
        assertEquals("碳账户 | 账单 | 碳积分补贴余额 | ￥0.00 | 已开通碳账户", screen(c));
        assertEquals(false, c.findViewById(R.id.bind_btn).isEnabled());
        c.findViewById(R.id.top_control_btn).performClick();
        assertEquals(1, follow(MyTransactionRecordsActivity.class).getIntent().getIntExtra("type", -1));
    }

    /** Logs the user (of the app type) in on MainActivity and opens the carbon account from the "my" tab. */
    static Activity carbon(JobTestBase t, String phone, String appType) {
        Activity main = t.open(new Intent(t.app, MainActivity.class));
        new LoginHelper(main, phone, "abc12345", appType, false, false).processlogin(false);
        t.waitFor("login", () -> SysApplication.isLogin);
        main.findViewById(R.id.rb_mine).performClick();
        t.waitFor("my tab", () -> main.findViewById(R.id.frag_integral_btn) != null);
        main.findViewById(R.id.frag_integral_btn).performClick();
        return t.follow(CarbonIntegralDetailsActivity.class);
    }
}
