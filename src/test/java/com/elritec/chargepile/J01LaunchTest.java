/*
 * Robolectric tests of app start-up driven by phone, password and app type saved in preferences
 * before the splash launches. With a correct saved password the splash logs in, loads a welcome
 * page from the test server and hands off to MainActivity. A wrong password leads to LoginActivity
 * instead. A separate test checks that a finished splash is dropped from SysApplication's static
 * activity list once destroyed. SysApplication.isLogin and SysApplication.user are static, so each
 * check reads state shared across the app.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.elritec.chargepile.config.Constr;
import com.elritec.chargepile.controller.activity.InitActivity;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.utils.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class J01LaunchTest extends JobTestBase {

    @Test
    public void splashShowsWelcomePageLogsInWithSavedPasswordAndOpensMain() throws Exception {
        String phone = newUser();
        PreferencesUtils.putString(app, Constr.PREFERENCE_PHONENAME, phone);
        PreferencesUtils.putString(app, Constr.PREFERENCE_PHONEPWD, "abc12345");
        PreferencesUtils.putString(app, Constr.PREFERENCE_APPTYPE, "1");
        // Written before launch() so the splash finds it when it starts.
        app.getSharedPreferences("appdata", 0).edit().putInt("version", 1).commit();
        Activity splash = launch();
        WebView page = (WebView) splash.findViewById(R.id.init_webview);
        // Login and page loading finish asynchronously, so both conditions are polled together
        // rather than asserted right after launch.
        waitFor("login and welcome page", () -> SysApplication.isLogin
                && shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(phone, SysApplication.user.getMemberName());
        // The welcome page comes from the test server, so its URL must begin with the server's
        // base URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.getBaseUrl()));
        waitFor("the splash to end", splash::isFinishing);
        follow(MainActivity.class);
    }

    @Test
    public void theEndedSplashIsLetGoOnceDestroyed() throws Exception {
        ActivityController<InitActivity> splash = Robolectric.buildActivity(InitActivity.class).setup();
        waitFor("the splash to end", splash.get()::isFinishing);
        // Only running the full pause, stop and destroy lifecycle should remove the activity;
        // isFinishing alone is not enough.
        splash.pause().stop().destroy();
        // The list is a private static field, read through reflection, and get(null) is used
        // because no instance is needed.
        Field open = SysApplication.class.getDeclaredField("activityList");
        open.setAccessible(true);
        assertFalse(((List<?>) open.get(null)).contains(splash.get()));
    }

    @Test
    public void wrongSavedPasswordLeadsToTheLoginScreen() throws Exception {
        PreferencesUtils.putString(app, Constr.PREFERENCE_PHONENAME, newUser());
        PreferencesUtils.putString(app, Constr.PREFERENCE_PHONEPWD, "wrong1234");
        Activity splash = launch();
        Activity login = follow(LoginActivity.class);
        // The login screen is expected to receive "1" in its "logout" extra when the saved
        // password fails.
        assertEquals("1", login.getIntent().getStringExtra("logout"));
        assertTrue(splash.isFinishing());
    }
}
