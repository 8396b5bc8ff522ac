/*
 * Checks the main screen's four tabs, each recognised by a view from its own fragment, and then
 * the double-back exit. The first back only shows a hint; the second calls System.exit, which a
 * temporary SecurityManager turns into a SecurityException so the test can read the status and go
 * on.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J03MainTabsTest extends JobTestBase {

    @Test
    public void tabsShowTheirFragmentsOperatorsLoadAndDoubleBackExits() {
        FragmentActivity main = (FragmentActivity) open(new android.content.Intent(app, MainActivity.class));
        assertShown(main, 0);
        int[] tabs = {R.id.rb_state, R.id.rb_discovery, R.id.rb_mine, R.id.rb_home};
        // The tab expected on screen after each click, in the order of tabs: the charging tab is
        // view 1 of assertShown, home is 0.
        int[] shown = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // A condition that holds at once, giving waitFor a pass before the views are checked.
            waitFor("tab " + i, () -> true);
            assertShown(main, shown[i]);
        }
        waitFor("the operator list", () -> SysApplication.dataList.size() > 0);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, including putting the old manager back, while
        // checkExit throws with the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
            throw new AssertionError("second back did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
    }

    /** Each fragment is told by a view of its own layout; only the shown tab's view is on screen. */
    private static void assertShown(FragmentActivity main, int tab) {
        // Views 0 to 3 belong to the home, charging, discovery and my fragments, matching the tab
        // indexes used above.
        int[] views = {R.id.main_map, R.id.c_scan_iv, R.id.find_imgs_vp, R.id.frag_setting_iv};
        for (int i = 0; i < views.length; i++) {
            android.view.View v = main.findViewById(views[i]);
            assertEquals("view " + i, i == tab, v != null && v.isShown());
        }
        assertFalse(main.isFinishing());
    }
}
