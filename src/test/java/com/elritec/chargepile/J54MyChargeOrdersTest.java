package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.model.bean.ChargeBean;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

public class J54MyChargeOrdersTest extends JobTestBase {

    @Test
    public void finishedChargeListedUnderThisMonthAndOpensItsDetail() throws Exception {
        Activity orders = ordersAfterCharge(this, false);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        String no = ((ChargeBean) list.getItemAtPosition(1)).getChargeOrderNo();
        String row = String.join(" ", texts(list.getAdapter().getView(1, null, list)));
        assertTrue(row, row.matches("本月 鹏城充电 已完成 \\S+ \\S+ 订单编号 " + no + " 充电桩编号 P000400[12] 充电方式 充电金额"));

        list.performItemClick(null, 1, 1);
        Activity detail = follow(MyChargeDetailActivity.class);
        assertEquals(no, detail.getIntent().getStringExtra("intent_chargeorderno"));
        detail.findViewById(R.id.top_back_btn).performClick();
        back(orders, detail);
        assertEquals("1", ((ChargeBean) list.getItemAtPosition(1)).getIsComment());
    }

    static void back(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** 我的 tab ▸ the given button, and the screen it opens. */
    static Activity mine(JobTestBase t, Activity main, int button, Class<? extends Activity> cls) {
        main.findViewById(R.id.rb_mine).performClick();
        t.waitFor("mine tab", () -> main.findViewById(button) != null);
        main.findViewById(button).performClick();
        return t.follow(cls);
    }

    /** A fresh user tops up, pays a 1-yuan charge at station U0004, lets the pile finish it (or cancels it); 我的订单. */
    static Activity ordersAfterCharge(JobTestBase t, boolean cancel) throws Exception {
        Activity main = t.open(new Intent(t.app, MainActivity.class));
        t.login(main, t.newUser(), "abc12345");
        String s = "{\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\",\"serviceNo\":";
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/bank/bind").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("orderId=" + biz(t.post(s + "\"BR0001\",\"orderType\":\"3\",\"cardNo\":\"6225880000001111\","
                + "\"name\":\"张三\",\"amt\":\"1000\"}")).getString("payOrderNo")).getBytes());
        c.getInputStream().close();
        t.post(s + "\"BM0025\",\"newPayPassword\":\"123456\"}");
        String no = null;
        for (String stake : new String[] {"P0004002", "P0004001"}) {
            no = biz(t.post(s + "\"BO0009\",\"stakeNo\":\"" + stake + "\",\"chargeType\":\"0006002\",\"chargeTypeValue\":\"1\"}"))
                    .getString("chargeOrderNo");
            if (no != null) break;
        }
        String q = s + "\"BO0007\",\"chargeOrderNo\":\"" + no + "\"}";
        t.post(s + "\"BO0008\",\"payType\":\"7\",\"payPassword\":\"123456\",\"amt\":\"100\",\"chargeOrderNo\":\"" + no + "\"}");
        if (cancel) {
            t.post(s + "\"BO0013\",\"chargeOrderNo\":\"" + no + "\"}");
        } else {
            server.setTimeScale(1000);
            try {
                t.waitFor("the charge to finish", () -> "11".equals(status(t, q)));
            } finally {
                server.setTimeScale(1);
            }
        }
        Activity orders = mine(t, main, R.id.frag_order_btn, MyChargeActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        t.waitFor("my orders", () -> list.getAdapter().getCount() > 2);
        return orders;
    }

    private static JSONObject biz(String answer) {
        return JSON.parseObject(answer).getJSONObject("bizResponse");
    }

    private static String status(JobTestBase t, String q) {
        try {
            return biz(t.post(q)).getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
