/*
 * Runs one finished charge prepaid with 1 yuan, opens its detail from the order list and checks
 * each field of it against the tariff. The fields are read in one fixed order and compared as one
 * list, so a change to any field shows which one differed.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class J55ChargeOrderDetailTest extends ChargeJobBase {

    @Test
    public void detailShowsEnergyAndFeesOfTheFinishedCharge() throws Exception {
        Activity orders = ordersAfterCharge(false, 1);
        ((ListView) orders.findViewById(R.id.order_list)).performItemClick(null, 1, 1);
        Activity d = follow(MyChargeDetailActivity.class);
        // The top button is shown only once the detail reply has arrived, so the fields are read
        // after that.
        waitFor("the detail", () -> d.findViewById(R.id.top_control_btn).isShown());
        // 1 元 at 1.30 元/度 (0.80 power + 0.50 service): 0.77 度, all of the prepayment used
        int[] ids = {R.id.d_name_tv, R.id.d_cType_tv, R.id.d_power_tv, R.id.d_pFee_tv, R.id.d_fFee_tv, R.id.d_hFee_tv,
                R.id.d_oFee_tv, R.id.d_tFee_tv, R.id.d_tjf_tv, R.id.d_ysq_tv, R.id.d_sjFee_tv, R.id.top_control_btn};
        List<String> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(((TextView) d.findViewById(id)).getText().toString());
        }
        // At 1.30 a unit, 1.00 buys 1.00 / 1.30 ≈ 0.77 units. The power part is 0.77 × 0.80 ≈
        // 0.62, and 0.62 + 0.38 make up the 1.00 total, with the prepayment spent exactly.
        assertEquals(Arrays.asList("香蜜湖社区充电站", "充电金额", "0.77度", "0.62元", "0.38元", "0.00元", "0.00元", "1.00元",
                "0.00元", "0.00元", "1.00元", "去评价"), shown);
    }
}
