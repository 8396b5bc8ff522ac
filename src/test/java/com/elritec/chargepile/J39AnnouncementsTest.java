/*
 * Logs a fresh user in from the message centre and opens the notices list. Clicking the second
 * notice must open its page on the web screen, and the test then polls the backend until that
 * notice is marked read.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.MessageNotificationActivity;
import com.elritec.chargepile.controller.activity.my.NoticeActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;

public class J39AnnouncementsTest extends JobTestBase {

    @Test
    public void noticeOpensPage() throws Exception {
        String phone = newUser();
        Activity hub = open(new Intent(app, MessageNotificationActivity.class));
        login(hub, phone, "abc12345");
        hub.findViewById(R.id.mn_notice_Relative).performClick();
        Activity notices = follow(NoticeActivity.class);
        ListView lv = (ListView) notices.findViewById(R.id.notice_list);
        waitFor("notices", () -> screen(notices).contains("系统维护通知 | 2024-05-03 10:00:00 | 充电服务费调整公告"));
        // Position 2 is the second notice, whose page path ends in notice2.
        lv.performItemClick(null, 2, 2);
        Activity web = follow(WebViewActivity.class);
        assertTrue(screen(web), screen(web).contains("公告详情"));
        assertEquals(server.getBaseUrl() + "/page/notice2", web.getIntent().getStringExtra("url"));
        String key = SysApplication.user.getSessionKey();
        // The match includes the page path, so only the clicked notice's read flag counts.
        waitFor("read", () -> post("{\"serviceNo\":\"BJ0006\",\"sessionKey\":\"" + key + "\"}").contains("/page/notice2\",\"isRead\":\"1\""));
    }
}
