/*
 * Changes a fresh user's login password through settings and account security. It checks the
 * success toast and the new password saved in preferences, then confirms the backend accepts a
 * BM0001 request with the new password.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.AccountSecurityActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.activity.my.SettingPayPwdActivity;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J44LoginPasswordTest extends JobTestBase {

    @Test
    public void changeLoginPassword() throws Exception {
        String phone = newUser();
        Activity set = open(new Intent(app, SettingActivity.class));
        login(set, phone, "abc12345");
        set.findViewById(R.id.set_http_tv).performClick();
        follow(AccountSecurityActivity.class).findViewById(R.id.tv_l_title).performClick();
        // The tv_l_title row leads to SettingPayPwdActivity, which holds the old, new and confirm
        // fields filled below.
        Activity pwd = follow(SettingPayPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.old_pwd_et)).setText("abc12345");
        ((EditText) pwd.findViewById(R.id.old_newPwd_et)).setText("xyz98765");
        ((EditText) pwd.findViewById(R.id.old_confirmNewPwd_et)).setText("xyz98765");
        pwd.findViewById(R.id.confirm_btn).performClick();
        // The screen closing marks completion, so the toast is read only after that.
        waitFor("changed", pwd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz98765", PreferencesUtils.getString(app, "pre_pwd"));
        // An empty errorCode means the backend accepted the new password.
        assertTrue(post("{\"serviceNo\":\"BM0001\",\"loginAccount\":\"" + phone
                + "\",\"password\":\"xyz98765\",\"appType\":\"1\"}").contains("\"errorCode\":\"\""));
    }
}
