/*
 * Drives a bank-card top-up of 50 yuan from the balance page through the bank-picker popup and the
 * SMS-code popup. It then asks the backend for the new balance. The user starts with 1.00, so the
 * expected balance is 51.00, which the backend reports in hundredths as 5100.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.my.BalanceActivity;
import com.elritec.chargepile.controller.activity.my.MyAccountCharge;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class J48TopUpTest extends WalletJobBase {

    @Test
    public void bankCardTopUpWithSmsCodeRaisesTheBalance() throws Exception {
        Activity b = mine(mainAs(walletUser(100)), R.id.frag_toBalance_tv, BalanceActivity.class);
        b.findViewById(R.id.b_recharge_btn).performClick();
        // The charge activity is held through its controller so that it can be torn down
        // explicitly once it finishes.
        ActivityController<MyAccountCharge> ctl = control(MyAccountCharge.class);
        MyAccountCharge c = ctl.get();
        // The bank picker can only be opened after the bank list has loaded, here with two
        // entries.
        waitFor("bank list", () -> c.bankList.size() == 2);
        ((EditText) c.findViewById(R.id.pay_number_et)).setText("50");
        c.findViewById(R.id.bank_relative).performClick();
        c.findViewById(R.id.pay_confirm_btn).performClick();
        View banks = popup();
        ListView list = (ListView) banks.findViewById(R.id.m_bank_list);
        // The picker lists the stored card first and the new-card option second.
        assertEquals("[工商银行] [使用新卡充值]", texts(list.getAdapter().getView(0, null, list)) + " " + texts(list.getAdapter().getView(1, null, list)));
        banks.findViewById(R.id.m_confirm_btn).performClick();
        // The SMS popup replaces the bank popup, so waiting for a different popup object shows
        // that the code was sent.
        waitFor("sms popup", () -> popup() != banks);
        assertEquals("短信已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        View sms = popup();
        ((EditText) sms.findViewById(R.id.m_msg_et)).setText(server.lastSmsCode(phone));
        sms.findViewById(R.id.m_confirm_btn).performClick();
        waitFor("paid", c::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is what tells the balance page that the top-up went through.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The finished activity is destroyed before the backend query so that it no longer runs
        // against the backend.
        ctl.pause().stop().destroy();
        // With megType 1, BM20003 returns the balance as an integer number of hundredths: 100 +
        // 5000 = 5100.
        assertEquals("5100", JSON.parseObject(post("{\"serviceNo\":\"BM20003\",\"megType\":\"1\",\"sessionKey\":\"" + key + "\"}"))
                .getJSONObject("bizResponse").getString("value"));
    }
}
