/*
 * Opens the web page screen three ways and checks the title and the loaded URL each time. The
 * three ways are the status tab's top button, a type extra alone, and an explicit title and url.
 * Each case goes through loaded, which waits for the WebView to finish on the fake server's page
 * before it reads the title bar.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.elritec.chargepile.controller.activity.my.WebViewActivity;

import org.junit.Test;

public class J28WebPageTest extends ChargeJobBase {

    @Test
    public void pagesLoadTheAddressTheBackendGives() throws Exception {
        Activity main = mainAsNewUser();
        click(main, R.id.rb_state);
        waitShown(main, R.id.top_control_btn);
        click(main, R.id.top_control_btn);
        // The status tab's top button starts WebViewActivity itself, so follow picks it up instead
        // of open starting it.
        assertEquals("充电助手", loaded(follow(WebViewActivity.class), "/page/assistant"));
        assertEquals("深圳充用户协议", loaded(open(new Intent(app, WebViewActivity.class).putExtra("type", 4)), "/page/agreement"));
        assertEquals("深圳通卡使用协议", loaded(open(new Intent(app, WebViewActivity.class).putExtra("type", 5)), "/page/szt"));
        assertEquals("详情", loaded(open(new Intent(app, WebViewActivity.class).putExtra("type", 0).putExtra("title", "详情")
                .putExtra("url", server.getBaseUrl() + "/page/agreement")), "/page/agreement"));
    }

    private String loaded(Activity web, String page) {
        WebView wv = (WebView) web.findViewById(R.id.wv_show);
        // The URL to wait for is the server's base URL plus the page path, so both must match
        // before the title is read.
        waitFor("page " + page, () -> (server.getBaseUrl() + page).equals(shadowOf(wv).getLastLoadedUrl()));
        return text(web, R.id.top_title_tv);
    }
}
