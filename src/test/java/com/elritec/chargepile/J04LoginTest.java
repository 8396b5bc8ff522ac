/*
 * Checks logging in from the my tab while logged out: the orders entry opens the login screen, and
 * a good password fills the app's user with a session key and app type 1, saves phone, password
 * and app type in preferences, and closes the login screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;

public class J04LoginTest extends JobTestBase {

    @Test
    public void loginFromMyTabKeepsUserAndSavesPassword() throws Exception {
        String phone = newUser();
        // Tapping my orders while logged out is what leads to the login screen.
        Activity login = mine(open(new Intent(app, MainActivity.class)), R.id.frag_order_btn, LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_uname)).setText(phone);
        ((EditText) login.findViewById(R.id.input_pwd)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        // The flag is waited on because login completes after the click returns.
        waitFor("login", () -> SysApplication.isLogin);
        assertEquals(phone, SysApplication.user.getMemberName());
        assertEquals("1", SysApplication.user.getAppType());
        assertFalse(SysApplication.user.getSessionKey().isEmpty());
        assertEquals(phone, PreferencesUtils.getString(app, Constr.PREFERENCE_PHONENAME));
        assertEquals("abc12345", PreferencesUtils.getString(app, Constr.PREFERENCE_PHONEPWD));
        assertEquals("1", PreferencesUtils.getString(app, Constr.PREFERENCE_APPTYPE));
        assertTrue(login.isFinishing());
    }
}
