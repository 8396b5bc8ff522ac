/*
 * Checks the first run: with no stored version the splash leads to three guide pages, the last of
 * which offers the button into the main screen; version 1 is then stored, so the next launch skips
 * the guide.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.elritec.chargepile.controller.activity.GuideActivity;
import com.elritec.chargepile.controller.activity.MainActivity;

import org.junit.Test;

public class J02GuideTest extends JobTestBase {

    @Test
    public void firstRunShowsTheGuideThenMainAndNotAgain() {
        Activity splash = launch();
        waitFor("the splash to end", splash::isFinishing);
        Activity guide = follow(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // The confirm button exists only once the last page has been built, so it is waited for
        // after the jump.
        waitFor("last page", () -> guide.findViewById(R.id.btn_confirm) != null);
        guide.findViewById(R.id.btn_confirm).performClick();
        follow(MainActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(1, app.getSharedPreferences("appdata", 0).getInt("version", 0));

        Activity again = launch();
        waitFor("the splash to end", again::isFinishing);
        follow(MainActivity.class);
    }
}
