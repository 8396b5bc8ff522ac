/*
 * Checks the discovery tab's rules for three situations: a logged-out user, a lost network and an
 * unreachable server. Logged out, every entry but the news list starts the login screen, and even
 * a news item needs login. With no active network the banner gets no adapter, a fallback image
 * shows and the operator phone screen toasts the network tip. With a bad server address the news
 * screen toasts the request error.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.discovery.InformationActivity;
import com.elritec.chargepile.controller.activity.discovery.OperatorPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiscoveryRulesTest extends JobTestBase {

    /**
     * Opens the main screen logged out and switches to discovery, waiting until the tab's views
     * exist.
     */
    private Activity discovery() {
        Activity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_discovery).performClick();
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_new_tv) != null);
        return main;
    }

    @Test
    public void loggedOutUserGoesToLoginExceptForTheNewsList() {
        Activity main = discovery();
        main.findViewById(R.id.find_repair_tv).performClick();
        // The repair entry starts the login screen itself, checked as the next started intent
        // without building it.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.find_new_tv).performClick();
        Activity news = follow(InformationActivity.class);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        waitFor("the news", () -> list.getAdapter().getCount() > 2);
        list.performItemClick(list.getChildAt(1), 1, 0);
        follow(LoginActivity.class);
    }

    @Test
    public void withoutNetworkNoBannerIsAskedAndListsShowTheTip() {
        Activity main = mainAs("13800000001");
        // The network is cleared after login but before the tab opens, so the tab's requests see
        // no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.rb_discovery).performClick();
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_phone_tv) != null);
        assertNull(((ViewPager) main.findViewById(R.id.find_imgs_vp)).getAdapter());
        assertEquals(View.VISIBLE, main.findViewById(R.id.find_lz_iv).getVisibility());
        main.findViewById(R.id.find_phone_tv).performClick();
        Activity phones = follow(OperatorPhoneActivity.class);
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        // The operator list still holds two entries with the network gone.
        assertEquals(2, ((ListView) phones.findViewById(R.id.operator_list)).getAdapter().getCount());
    }

    @Test
    public void unreachableServerShowsTheRequestError() {
        // Port 9 on the loopback address is expected to refuse the connection; the address is
        // written before HttpConstants.init(app) runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("serverUrl", "http://127.0.0.1:9").commit();
        HttpConstants.init(app);
        Activity news = open(new Intent(app, InformationActivity.class));
        waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(news.getString(R.string.request_error_title), ShadowToast.getTextOfLatestToast());
    }
}
