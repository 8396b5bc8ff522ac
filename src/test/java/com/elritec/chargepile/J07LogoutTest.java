/*
 * Logs a new user in, opens settings from the main screen and exits, then checks that the whole
 * session is gone.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;

public class J07LogoutTest extends JobTestBase {

    @Test
    public void exitFromSettingsClearsSessionAndShowsLoginForm() throws Exception {
        String phone = newUser();
        Activity main = mainAs(phone);
        Activity settings = mine(main, R.id.frag_setting_iv, SettingActivity.class);
        settings.findViewById(R.id.set_exit_tv).performClick();
        // The dialog button with this id is the one that confirms the exit, since the login screen
        // must follow it.
        inDialog(R.id.tv_cancle);
        Activity login = follow(LoginActivity.class);
        assertFalse(SysApplication.isLogin);
        assertNull(SysApplication.user);
        // The saved phone-and-password preference is emptied, not only the in-memory user.
        assertEquals("", PreferencesUtils.getString(app, Constr.PREFERENCE_PHONEPWD));
        assertTrue(main.isFinishing() && settings.isFinishing());
        // The phone stays filled in on the login form after logout.
        assertEquals(phone, ((EditText) login.findViewById(R.id.input_uname)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
