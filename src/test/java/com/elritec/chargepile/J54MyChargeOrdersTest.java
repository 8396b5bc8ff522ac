/*
 * Runs two finished charges and checks their rows in the order list and the first row's detail
 * page. Only the first row of a month carries the 本月 label. The order number opens the detail
 * through an intent extra, and after coming back from the detail the first order's isComment flag
 * must read 1.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;
import com.elritec.chargepile.model.bean.ChargeBean;

import org.junit.Test;

public class J54MyChargeOrdersTest extends ChargeJobBase {

    @Test
    public void finishedChargesListedUnderThisMonthAndOpenTheirDetail() throws Exception {
        // Two charges are run; the flag false is passed as ordersAfterCharge's first argument.
        Activity orders = ordersAfterCharge(false, 2);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        // Position 1 is read as the first order; its number is matched in the row text and the
        // detail intent.
        String no = ((ChargeBean) list.getItemAtPosition(1)).getChargeOrderNo();
        String row = String.join(" ", texts(list.getAdapter().getView(1, null, list)));
        // The \S+ parts leave the time and amount fields open. The pile number may end in 1 or 2,
        // depending on which pile took the charge.
        assertTrue(row, row.matches("本月 鹏城充电 已完成 \\S+ \\S+ 订单编号 " + no + " 充电桩编号 P000400[12] 充电方式 充电金额"));
        String second = String.join(" ", texts(list.getAdapter().getView(2, null, list)));
        // The second order has no month label, because that label is printed only above the first
        // order of the month.
        assertTrue(second, second.matches("鹏城充电 已完成 \\S+ \\S+ 订单编号 \\S+ 充电桩编号 P000400[12] 充电方式 充电金额"));

        list.performItemClick(null, 1, 1);
        Activity detail = follow(MyChargeDetailActivity.class);
        assertEquals(no, detail.getIntent().getStringExtra("intent_chargeorderno"));
        // Closing the detail with its back button is what lets the list refresh on return.
        detail.findViewById(R.id.top_back_btn).performClick();
        back(orders, detail);
        assertEquals("1", ((ChargeBean) list.getItemAtPosition(1)).getIsComment());
    }
}
