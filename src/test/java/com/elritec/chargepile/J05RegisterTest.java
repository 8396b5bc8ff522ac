/*
 * Walks registration from the login screen: the agreement page loads from the test server, an SMS
 * code read back from the server completes sign-up, and the new user is logged in with the main
 * screen opened. It then checks that the login screen closes on the registration result and that a
 * marked restart logs the user back in.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.RegeditActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;

public class J05RegisterTest extends JobTestBase {

    @Test
    public void registerWithSmsCodeLogsInAndOpensMain() {
        Activity login = mine(open(new Intent(app, MainActivity.class)), R.id.frag_order_btn, LoginActivity.class);
        login.findViewById(R.id.top_control_btn).performClick();
        Activity reg = follow(RegeditActivity.class);
        reg.findViewById(R.id.tv_agreement).performClick();
        WebView page = (WebView) follow(WebViewActivity.class).findViewById(R.id.wv_show);
        waitFor("agreement page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(server.getBaseUrl()));
        // A fresh 11-digit phone on each run: 1371 plus the last seven digits of the microsecond
        // clock, so 123456789012 µs gives 13716789012.
        String phone = String.format("1371%07d", System.nanoTime() / 1000 % 10000000);
        ((EditText) reg.findViewById(R.id.edit_phone)).setText(phone);
        reg.findViewById(R.id.tv_getcode).performClick();
        waitToast("验证码已发送至指定手机，请注意查收");
        ((EditText) reg.findViewById(R.id.edit_code)).setText(server.lastSmsCode(phone));
        ((EditText) reg.findViewById(R.id.edit_pwd)).setText("pass1234");
        ((CheckBox) reg.findViewById(R.id.register_agreement_cb)).setChecked(true);
        reg.findViewById(R.id.tv_register).performClick();
        waitFor("auto login", () -> SysApplication.isLogin);
        assertEquals(phone, SysApplication.user.getMemberName());
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        follow(MainActivity.class);
        assertTrue(reg.isFinishing());
        // Hands the login screen the registration's OK result, which closes it.
        shadowOf(login).receiveResult(new Intent(app, RegeditActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        // Marks a saved state and clears the in-memory user, as after the process was killed, so
        // opening the main screen must log in again without a login screen.
        PreferencesUtils.putString(app, "Sys_onSaveInstanceState", "1");
        SysApplication.user = null;
        SysApplication.isLogin = false;
        open(new Intent(app, MainActivity.class));
        waitFor("re-login after a restart", () -> SysApplication.isLogin);
        assertEquals("1", SysApplication.user.getAppType());
    }
}
