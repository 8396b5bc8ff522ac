package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.MessageListActivity;
import com.elritec.chargepile.controller.activity.my.MessageNotificationActivity;
import com.elritec.chargepile.controller.activity.my.NoticeActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;

public class J37MessageCentreTest extends JobTestBase {

    @Test
    public void hubRowsLeadOn() throws Exception {
        String phone = newUser();
        Activity main = open(new Intent(app, MainActivity.class));
        login(main, phone, "abc12345");
        SysApplication.allowReloadmyinfo = false; // a new process
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("my tab", () -> main.findViewById(R.id.frag_msg_iv) != null && !SysApplication.allowReloadmyinfo);
        main.findViewById(R.id.frag_msg_iv).performClick();
        Activity hub = follow(MessageNotificationActivity.class);
        assertTrue(screen(hub), screen(hub).startsWith("消息中心"));
        hub.findViewById(R.id.mn_message_Relative).performClick();
        Activity list = follow(MessageListActivity.class);
        waitFor("empty list", () -> list.findViewById(R.id.mn_empty_linear).isShown());
        hub.findViewById(R.id.mn_notice_Relative).performClick();
        follow(NoticeActivity.class);
    }
}
