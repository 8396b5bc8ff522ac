/*
 * Opens the main screen on the discovery tab and checks the banner built from the backend's two
 * images. It expects one dot per image, find_lz_iv hidden, the pager moving on by itself, and a
 * click on the current page opening that page's web screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;

import org.junit.Test;

public class J29DiscoveryBannerTest extends JobTestBase {

    @Test
    public void bannerShowsBackendImagesWithDotsAdvancesAndOpensItsPage() {
        Activity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_discovery).performClick();
        // The pager view exists only after the discovery tab's content is built, so the test waits
        // before looking it up.
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_imgs_vp) != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.find_imgs_vp);
        waitFor("the banner", () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.pointGroup);
        assertEquals(2, dots.getChildCount());
        assertEquals(ViewGroup.VISIBLE, dots.getVisibility());
        // With backend images present, find_lz_iv must stay gone.
        assertEquals(ViewGroup.GONE, main.findViewById(R.id.find_lz_iv).getVisibility());
        // No swipe is made, so reaching item 1 proves the pager moves on by itself. The dots are
        // checked only after that, so the focused dot must follow the current page.
        waitFor("the auto-advance", () -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.dot_focused, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot_normal, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        pager.getChildAt(pager.getCurrentItem()).performClick();
        Activity web = follow(WebViewActivity.class);
        assertEquals("详情", ((TextView) web.findViewById(R.id.top_title_tv)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.wv_show)).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/page/banner2", url);
    }
}
