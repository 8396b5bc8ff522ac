package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class J07LogoutTest extends JobTestBase {

    @Test
    public void exitFromSettingsClearsSessionAndShowsLoginForm() throws Exception {
        String phone = newUser();
        Activity main = open(new Intent(app, MainActivity.class));
        login(main, phone, "abc12345");
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("my tab and its account info", () -> main.findViewById(R.id.frag_setting_iv) != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "HttpUtils".equals(t.getName())));
        main.findViewById(R.id.frag_setting_iv).performClick();
        Activity settings = follow(SettingActivity.class);
        settings.findViewById(R.id.set_exit_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancle).performClick();
        Activity login = follow(LoginActivity.class);
        assertFalse(SysApplication.isLogin);
        assertNull(SysApplication.user);
        assertEquals("", PreferencesUtils.getString(app, Constr.PREFERENCE_PHONEPWD));
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals(phone, ((EditText) login.findViewById(R.id.input_uname)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
