/*
 * Takes a fresh user's pay password through three flows on UpdateLoginPwdActivity. It sets the
 * password first, changes it by entering the old one then the new one, and recovers it with an SMS
 * code from the fake server. Finally a BM0028 request asks the backend to check the recovered
 * password.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.AccountSecurityActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.activity.my.UpdateLoginPwdActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J45PayPasswordTest extends JobTestBase {

    @Test
    public void setChangeRecover() throws Exception {
        String phone = newUser();
        Activity set = open(new Intent(app, SettingActivity.class));
        login(set, phone, "abc12345");
        set.findViewById(R.id.set_http_tv).performClick();
        Activity sec = follow(AccountSecurityActivity.class);

        sec.findViewById(R.id.rl_setPay_pwd).performClick();
        Activity first = follow(UpdateLoginPwdActivity.class);
        keys(first.findViewById(R.id.pwd_gv), "123456");
        waitFor("set", first::isFinishing);
        back(sec, first);
        // Once a pay password exists, the set row is no longer shown.
        assertFalse(sec.findViewById(R.id.rl_setPay_pwd).isShown());

        sec.findViewById(R.id.rl_pay_pwd).performClick();
        Activity change = follow(UpdateLoginPwdActivity.class);
        keys(change.findViewById(R.id.pwd_gv), "123456");
        // The same keypad is used twice. new_linear showing means the old password was accepted,
        // so the next digits become the new one.
        waitFor("old checked", () -> change.findViewById(R.id.new_linear).isShown());
        keys(change.findViewById(R.id.pwd_gv), "654321");
        waitFor("changed", change::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        sec.findViewById(R.id.rl_findPay_pwd).performClick();
        Activity find = follow(UpdateLoginPwdActivity.class);
        find.findViewById(R.id.new_getCode_tv).performClick();
        waitToast("验证码已发送至指定手机，请注意查收");
        ((EditText) find.findViewById(R.id.new_code_et)).setText(server.lastSmsCode(phone));
        // The code entered is the fake server's last SMS for this phone, and the next button leads
        // to the keypad for the new password.
        find.findViewById(R.id.new_next_btn).performClick();
        keys(find.findViewById(R.id.pwd_gv), "112233");
        waitFor("recovered", find::isFinishing);
        // An empty errorCode shows the backend accepts 112233 for this session.
        assertTrue(post("{\"serviceNo\":\"BM0028\",\"password\":\"112233\",\"sessionKey\":\""
                + SysApplication.user.getSessionKey() + "\"}").contains("\"errorCode\":\"\""));
    }
}
