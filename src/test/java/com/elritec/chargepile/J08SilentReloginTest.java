/*
 * Checks that a MainActivity started after the in-memory session is lost logs the user back in
 * without the login form.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class J08SilentReloginTest extends JobTestBase {

    @Test
    public void restoredMainLogsInAgainWithSavedPassword() throws Exception {
        String phone = newUser();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        login(first.get(), phone, "abc12345");
        // The first activity is stopped with its state saved, and then the static login fields are
        // cleared by hand. Only what the first login stored elsewhere can restore the session.
        first.pause().saveInstanceState(new Bundle()).stop();
        SysApplication.isLogin = false;
        SysApplication.user = null;
        open(new Intent(app, MainActivity.class));
        waitFor("silent re-login", () -> SysApplication.isLogin);
        assertEquals(phone, SysApplication.user.getMemberName());
    }
}
