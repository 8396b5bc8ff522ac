/*
 * Walks the settings screen. It toggles message receiving, clears a seeded image cache file, and
 * checks the size label and toasts. It then checks the version label and update toast, and exits
 * through a security manager that turns System.exit into an exception. Afterwards the saved
 * password must be empty and a fresh init must read the configured API host.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.utils.BitmapHelper;
import com.elritec.chargepile.utils.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;

public class J41SettingsTest extends JobTestBase {

    @Test
    public void settings() throws Exception {
        File cached = new File(BitmapHelper.tempPath, "a.jpg");
        cached.getParentFile().mkdirs();
        // A 2048-byte file gives the cache size label a KB value before clearing.
        Files.write(cached.toPath(), new byte[2048]);
        Activity set = mine(mainAs(newUser()), R.id.frag_setting_iv, SettingActivity.class);

        set.findViewById(R.id.set_msg_tb).performClick();
        assertEquals("1", PreferencesUtils.getString(app, "pre_isopenrecevier"));

        TextView size = (TextView) set.findViewById(R.id.set_size_tv);
        assertTrue(size.getText().toString().endsWith("KB"));
        set.findViewById(R.id.set_eliminate_relative).performClick();
        waitToast("清除缓存成功");
        waitFor("size label", () -> size.getText().length() == 0);
        assertFalse(cached.exists());

        assertEquals("版本更新  V1.0.0", ((TextView) set.findViewById(R.id.set_version_tv)).getText().toString());
        set.findViewById(R.id.set_version_tv).performClick();
        waitToast("当前已是最新版本");

        // checkExit throws so System.exit cannot end the test JVM. checkPermission is empty, so
        // every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            set.findViewById(R.id.jc_cb).performClick();
            fail("the app should exit");
        } catch (SecurityException e) {
            // The message carries the status, so this proves exit was called with 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally restores normal exit handling for later tests.
            System.setSecurityManager(null);
        }
        assertEquals("", PreferencesUtils.getString(app, "pre_pwd"));
        HttpConstants.init(app); // the next start
        assertEquals("https://ci-apps.chargehub.example:21443/pcmp-server", HttpConstants.API_HOST);
    }
}
