/*
 * Opens the message centre from the My tab for a fresh user and checks its title. The messages row
 * must lead to an empty list and the notices row to the notice screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.my.MessageListActivity;
import com.elritec.chargepile.controller.activity.my.MessageNotificationActivity;
import com.elritec.chargepile.controller.activity.my.NoticeActivity;

import org.junit.Test;

public class J37MessageCentreTest extends JobTestBase {

    @Test
    public void hubRowsLeadOn() throws Exception {
        String phone = newUser();
        Activity hub = mine(mainAs(phone), R.id.frag_msg_iv, MessageNotificationActivity.class);
        assertTrue(screen(hub), screen(hub).startsWith("消息中心"));
        hub.findViewById(R.id.mn_message_Relative).performClick();
        Activity list = follow(MessageListActivity.class);
        // A fresh user has no messages, so the empty view must become shown.
        waitFor("empty list", () -> list.findViewById(R.id.mn_empty_linear).isShown());
        hub.findViewById(R.id.mn_notice_Relative).performClick();
        follow(NoticeActivity.class);
    }
}
