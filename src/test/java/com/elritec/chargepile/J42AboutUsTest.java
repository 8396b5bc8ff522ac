/*
 * Opens settings and follows the about row to the about screen. It checks the title text and that
 * the back button finishes the screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.my.AboutUsActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;

import org.junit.Test;

public class J42AboutUsTest extends JobTestBase {

    @Test
    public void aboutPage() {
        Activity set = open(new Intent(app, SettingActivity.class));
        set.findViewById(R.id.set_about_tv).performClick();
        Activity about = follow(AboutUsActivity.class);
        assertTrue(screen(about), screen(about).startsWith("关于我们"));
        about.findViewById(R.id.top_back_btn).performClick();
        // isFinishing is checked right after the click with no wait, so the back button must
        // finish the screen at once.
        assertTrue(about.isFinishing());
    }
}
