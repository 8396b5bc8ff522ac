/*
 * Walks a new user through the forgotten-password flow, then proves the change on the same login
 * screen. The reset activity is opened from login, so the login activity stays alive and is reused
 * once reset finishes.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.ResetLoginPwdActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J06ResetPwdTest extends JobTestBase {

    @Test
    public void resetBySmsCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
        String phone = newUser();
        Activity login = mine(open(new Intent(app, MainActivity.class)), R.id.frag_order_btn, LoginActivity.class);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity reset = follow(ResetLoginPwdActivity.class);
        ((EditText) reset.findViewById(R.id.edit_newreset_phone)).setText(phone);
        reset.findViewById(R.id.tv_getcode).performClick();
        // The code button turns disabled once the request is sent, so the server holds a code for
        // this phone before it is read back.
        waitFor("code sent", () -> !reset.findViewById(R.id.tv_getcode).isEnabled());
        ((EditText) reset.findViewById(R.id.edit_code)).setText(server.lastSmsCode(phone));
        ((EditText) reset.findViewById(R.id.ed_new_pwd)).setText("new54321");
        reset.findViewById(R.id.next_btn).performClick();
        waitFor("reset", reset::isFinishing);
        assertEquals("修改登录密码成功", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.input_uname)).setText(phone);
        ((EditText) login.findViewById(R.id.input_pwd)).setText("abc12345");
        // The password that the other tests log new users in with must now be refused.
        login.findViewById(R.id.btn_login).performClick();
        waitToast("账号或密码错误");
        assertFalse(SysApplication.isLogin);
        ((EditText) login.findViewById(R.id.input_pwd)).setText("new54321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login with the new password", () -> SysApplication.isLogin);
    }
}
