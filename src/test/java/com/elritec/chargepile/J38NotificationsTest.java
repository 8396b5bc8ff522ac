package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.my.MessageActivity;
import com.elritec.chargepile.controller.activity.my.MessageListActivity;
import com.elritec.chargepile.controller.activity.my.MessageNotificationActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionDetailActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

public class J38NotificationsTest extends JobTestBase {

    @Test
    public void rechargeMessageOpensTransaction() throws Exception {
        String phone = newUser();
        Activity hub = open(new Intent(app, MessageNotificationActivity.class));
        login(hub, phone, "abc12345");
        String key = SysApplication.user.getSessionKey(), no = recharge(this, key);
        hub.findViewById(R.id.mn_message_Relative).performClick();
        Activity list = follow(MessageListActivity.class);
        waitFor("recharge row", () -> screen(list).contains("充值消息 | 您已成功充值￥10.00"));
        assertFalse(list.findViewById(R.id.mm_orderS_relative).isShown());
        list.findViewById(R.id.mn_cz_Relative).performClick();
        Activity msgs = follow(MessageActivity.class);
        ListView lv = (ListView) msgs.findViewById(R.id.msg_list);
        waitFor("messages", () -> lv.getAdapter().getCount() == 3);
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("intent_chargeorderno"));
        assertEquals(1, detail.getIntExtra("type", 0));
        waitFor("read", () -> {
            try {
                return post("{\"serviceNo\":\"BM0051\",\"sessionKey\":\"" + key + "\"}").contains("\"isRead2\":\"1\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Binds a bank card with a 10 yuan top-up at the backend's bank page; returns the pay order. */
    static String recharge(JobTestBase t, String key) throws Exception {
        String r = t.post("{\"serviceNo\":\"BR0001\",\"sessionKey\":\"" + key
                + "\",\"orderType\":\"3\",\"cardNo\":\"6225880012345678\",\"name\":\"张三\",\"amt\":\"1000\"}");
        String no = JSON.parseObject(r).getJSONObject("bizResponse").getString("payOrderNo");
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/bank/bind").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("orderId=" + no).getBytes());
        c.getInputStream().close();
        return no;
    }
}
