/*
 * Checks two push rules against the app running under Robolectric. The first sends the
 * notification-opened broadcast with a charge-order payload while no main screen exists, and
 * expects the main screen to start with ACTION_MAIN and the new-notice flag to stay unset. The
 * second logs a new user in, starts SysServer and tops the wallet up, so that a push arrives over
 * the app's own channel. It expects the flag to be set but no system notification to be posted.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.controller.core.SysServer;
import com.elritec.chargepile.model.task.PushClient;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

public class PushRulesTest extends WalletJobBase {

    @Test
    public void openedWithoutMainScreenLaunchesIt() {
        MainActivity.instance = null; // a new process
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":{\"bizType\":\"7\",\"bizResponse\":{\"chargeOrderNo\":\"CO1\"}}}"));
        // The broadcast is handled later, so the test waits until some activity has been started
        // before it takes that activity.
        waitFor("launch", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, i.getAction());
        assertFalse(PreferencesUtils.getBoolean(app, "new_notice"));
    }

    @Test
    public void ownChannelWithSettingOffPostsNothing() throws Exception {
        login(open(new Intent(app, SettingActivity.class)), newUser(), "abc12345");
        Robolectric.buildService(SysServer.class).create().startCommand(0, 1);
        recharge(SysApplication.user.getSessionKey(), 1000);
        waitFor("push", () -> PreferencesUtils.getBoolean(app, "new_notice"));
        PushClient.disConnected();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
