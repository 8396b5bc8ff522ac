/*
 * Pays a new user's order for P0002002 in two ways, each ending with the pay screen closed and the
 * payment visible on the server. One uses the balance with the six-digit pay password; the other
 * uses a bound card with the SMS code the server recorded.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.scan.PayActivity;

import org.junit.Test;

public class J21PayTest extends ChargeJobBase {

    @Test
    public void payByBalanceWithThePayPassword() throws Exception {
        Activity main = mainAsNewUser();
        PayActivity pay = pay(main, "P0002002");
        waitFor("countdown", () -> text(pay, R.id.pay_cancel_btn).matches("2\\d\\ds 后取消订单"));
        click(pay, R.id.balance_relative);
        click(pay, R.id.pay_confirm_btn);
        assertEquals("￥60.00", text(R.id.m_money_tv));
        keys(popup().findViewById(R.id.pwd_gv), "123456");
        waitToast("您已经成功支付!");
        assertTrue(pay.isFinishing());
        // 44000 matches the 500.00 balance less the 60.00 paid, counted in hundredths.
        assertEquals("44000", call("BM20003").getJSONObject("bizResponse").getString("availableAmt"));
    }

    @Test
    public void payByBoundCardWithTheSmsCode() throws Exception {
        Activity main = mainAsNewUser();
        PayActivity pay = pay(main, "P0002002");
        // The card list must be filled before the card option is chosen.
        waitFor("cards", () -> !pay.bankList.isEmpty());
        click(pay, R.id.bank_relative);
        click(pay, R.id.pay_confirm_btn);
        // The first confirm requests the SMS; the second, after the code is typed, completes the
        // payment.
        popup().findViewById(R.id.m_confirm_btn).performClick();
        waitToast("短信已发送，请注意查收");
        ((EditText) popup().findViewById(R.id.m_msg_et)).setText(server.lastSmsCode(phone));
        popup().findViewById(R.id.m_confirm_btn).performClick();
        waitToast("您已经成功支付!");
        assertTrue(pay.isFinishing());
        assertEquals(1, call("BO0006", "status", "8").getJSONObject("bizResponse").getJSONArray("details").size());
    }
}
