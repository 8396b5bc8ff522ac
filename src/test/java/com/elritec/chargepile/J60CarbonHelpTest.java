/*
 * Logs in an enterprise user through the login form, with the third argument 3. The carbon account
 * page shows the bind button disabled and labelled 未分配, and its top button leads to a help page
 * telling how such an account applies.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralDetailsActivity;
import com.elritec.chargepile.controller.activity.my.CarbonIntegralHelpActivity;

import org.junit.Test;

public class J60CarbonHelpTest extends JobTestBase {

    @Test
    public void enterpriseAccountIsUnassignedAndItsHelpTellsHowToApply() {
        Activity main = open(new Intent(app, MainActivity.class));
        login(main, "13900000003", "abc12345", "3");
        Activity c = mine(main, R.id.frag_integral_btn, CarbonIntegralDetailsActivity.class);
        Button bind = (Button) c.findViewById(R.id.bind_btn);
        // The button is disabled only after the status reply, which also gives it its label.
        waitFor("account status", () -> !bind.isEnabled());
        assertEquals("未分配", bind.getText().toString());
        c.findViewById(R.id.top_control_btn).performClick();
        Activity help = follow(CarbonIntegralHelpActivity.class);
        // The help page shows only its title and a single paragraph.
        assertEquals("关于碳积分 | 登录企业用户管理平台提交相应资料申请认证，审核通过后即可开通账户，满足条件同时将获得碳积分。", screen(help));
    }
}
