/*
 * Recharges a fresh user, then follows the message centre to the recharge messages. Clicking one
 * must open the transaction detail for that recharge's order number, after which the backend marks
 * the message read.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.MessageActivity;
import com.elritec.chargepile.controller.activity.my.MessageListActivity;
import com.elritec.chargepile.controller.activity.my.MessageNotificationActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionDetailActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;

public class J38NotificationsTest extends WalletJobBase {

    @Test
    public void rechargeMessageOpensTransaction() throws Exception {
        String phone = newUser();
        Activity hub = open(new Intent(app, MessageNotificationActivity.class));
        login(hub, phone, "abc12345");
        // recharge returns the order number that the message must carry into the detail intent.
        String key = SysApplication.user.getSessionKey(), no = recharge(key, 1000);
        hub.findViewById(R.id.mn_message_Relative).performClick();
        Activity list = follow(MessageListActivity.class);
        waitFor("recharge row", () -> screen(list).contains("充值消息 | 您已成功充值￥10.00"));
        // Only the recharge row should show; the orders row stays hidden for this user.
        assertFalse(list.findViewById(R.id.mm_orderS_relative).isShown());
        list.findViewById(R.id.mn_cz_Relative).performClick();
        Activity msgs = follow(MessageActivity.class);
        ListView lv = (ListView) msgs.findViewById(R.id.msg_list);
        waitFor("messages", () -> lv.getAdapter().getCount() == 3);
        // No view is passed, so only position 1 and id 1 reach the handler that starts the detail
        // screen.
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("intent_chargeorderno"));
        assertEquals(1, detail.getIntExtra("type", 0));
        // Polls BM0051 until its response has isRead2 set to 1, which shows the click was reported
        // as read.
        waitFor("read", () -> post("{\"serviceNo\":\"BM0051\",\"sessionKey\":\"" + key + "\"}").contains("\"isRead2\":\"1\""));
    }
}
