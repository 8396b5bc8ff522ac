/*
 * Covers the my-orders list and the order detail: an empty list for a new user, a cancelled order
 * shown as refunded to balance with nothing to rate, and the rating screen's local and backend
 * refusals. Orders come from ChargeJobBase.ordersAfterCharge, and the first order row is read at
 * adapter position 1.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.AddMyEvaluationActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChargeOrderRulesTest extends ChargeJobBase {

    @Test
    public void noOrdersShowsTheEmptyView() throws Exception {
        Activity orders = mine(mainAs(newUser()), R.id.frag_order_btn, MyChargeActivity.class);
        waitFor("the empty view", () -> orders.findViewById(R.id.order_empty_relative).isShown());
    }

    @Test
    public void cancelledOrderIsRefundedAndCannotBeRated() throws Exception {
        ListView list = (ListView) ordersAfterCharge(true, 1).findViewById(R.id.order_list);
        String row = String.join(" ", texts(list.getAdapter().getView(1, null, list)));
        // The joined row text must read as this month, refunded, then refund method balance; the
        // row itself is the failure message.
        assertTrue(row, row.matches("本月 已退款 .* 退款方式 余额"));
        list.performItemClick(null, 1, 1);
        Activity d = follow(MyChargeDetailActivity.class);
        TextView refund = (TextView) d.findViewById(R.id.d_ysq_tv);
        waitFor("the detail", () -> refund.getText().length() > 0);
        // The whole 1-yuan payment shows in the refund field and the actual fee is zero; a
        // cancelled order offers no rate button.
        assertEquals("1.00元", refund.getText().toString());
        assertEquals("0.00元", ((TextView) d.findViewById(R.id.d_sjFee_tv)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.top_control_btn).getVisibility());
    }

    @Test
    public void ratingNeedsStarsAndShowsTheBackendRefusal() throws Exception {
        ListView list = (ListView) ordersAfterCharge(false, 1).findViewById(R.id.order_list);
        list.performItemClick(null, 1, 1);
        Activity d = follow(MyChargeDetailActivity.class);
        waitFor("the detail", () -> d.findViewById(R.id.top_control_btn).isShown());
        d.findViewById(R.id.top_control_btn).performClick();
        Activity add = follow(AddMyEvaluationActivity.class);
        // Submitting with no stars is refused on the phone with a toast.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("您还没有为星级打分", ShadowToast.getTextOfLatestToast());

        // Rates the same order directly at the backend with BM0019, so the later submit from this
        // screen meets an order that is already rated.
        post("{\"serviceNo\":\"BM0019\",\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\",\"chargeOrderNo\":\""
                + add.getIntent().getStringExtra("chargeOrderNo") + "\",\"chargeStar\":\"5\"}"); // rated on another phone
        ((RatingBar) add.findViewById(R.id.evacharge_star)).setRating(3);
        add.findViewById(R.id.btn_commit).performClick();
        waitToast("该订单已评价");
        assertFalse(add.isFinishing());
    }
}
