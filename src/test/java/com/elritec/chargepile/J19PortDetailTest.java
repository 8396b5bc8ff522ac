/*
 * Opens free port P0001002 for a new user and checks its type, status, gun, operator, fees and
 * payment methods. It then commits and checks the pay screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritec.chargepile.controller.activity.scan.PayActivity;

import org.junit.Test;

public class J19PortDetailTest extends ChargeJobBase {

    @Test
    public void freePortShowsItsDetailAndLeadsToPayment() throws Exception {
        Activity port = port(mainAsNewUser(), "P0001002");
        assertEquals("充电桩类型: 快充(直流) | 空闲 | 有充电枪 | 鹏城充电 | 1.00元/度 | 0.80元/度 | 免费", String.join(" | ",
                text(port, R.id.d_cdType_tv), text(port, R.id.fDetail_status_tv),
                text(port, R.id.fDetail_sb_tv), text(port, R.id.fDetail_yys_tv),
                text(port, R.id.fDetail_cdf_tv), text(port, R.id.fDetail_fwf_tv),
                text(port, R.id.fDetail_tcf_tv)));
        assertEquals("可使用APP支付、拍卡支付", text(port, R.id.fDetail_payType_tv));
        click(port, R.id.btn_commit);
        Activity pay = follow(PayActivity.class);
        // Committing replaces the port screen with the pay screen rather than stacking it.
        assertTrue(port.isFinishing());
        assertEquals("￥72.00", text(pay, R.id.pay_money_tv));
        // The pay screen shows the amount to pay and the new user's balance of 500.00.
        assertEquals("￥500.00", text(pay, R.id.pay_balance_tv));
    }
}
