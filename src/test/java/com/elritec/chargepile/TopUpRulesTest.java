/*
 * Checks the top-up screen's rules: amount and method validation, absent or unpaid payment apps,
 * the SMS code length for a bound card, a new card paid through the bank page, and the balance
 * screen after a top-up result. Each test builds MyAccountCharge through charge(), which keeps the
 * controller in ctl so the test can pause, stop and destroy the screen at the end. pickCard drives
 * the bank popup that the card tests share. Wallet users come from WalletJobBase, where
 * walletUser(100) binds a card with a 100-fen top-up first.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.elritec.chargepile.controller.activity.my.AddBindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.BalanceActivity;
import com.elritec.chargepile.controller.activity.my.BindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.BindSztActivity;
import com.elritec.chargepile.controller.activity.my.MyAccountCharge;
import com.elritec.chargepile.controller.activity.my.MyAccountChargeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TopUpRulesTest extends WalletJobBase {

    /**
     * Controller of the screen built by the last charge() call. Every test sets it before using
     * it.
     */
    private ActivityController<MyAccountCharge> ctl;

    /** The top-up screen, for a logged-in user when phone is given. */
    private MyAccountCharge charge(String phone, String amount, int method) {
        // With a null phone the screen opens without a login, which is enough for checks that fail
        // before any request is sent.
        if (phone != null) {
            mainAs(phone);
        }
        ctl = Robolectric.buildActivity(MyAccountCharge.class).setup();
        MyAccountCharge c = ctl.get();
        ((EditText) c.findViewById(R.id.pay_number_et)).setText(amount);
        // A method of 0 picks no payment method; any other value is the view id of the method row
        // to tap.
        if (method != 0) {
            c.findViewById(method).performClick();
        }
        return c;
    }

    private void confirm(MyAccountCharge c, String toast) {
        // Resetting first means a toast left over from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        c.findViewById(R.id.pay_confirm_btn).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void amountAndMethodChecks() {
        MyAccountCharge c = charge(null, "", 0);
        confirm(c, "请输入充值金额");
        ((EditText) c.findViewById(R.id.pay_number_et)).setText("0");
        confirm(c, "请输入大于0的充值金额");
        // The 200 preset fills the amount field, so the next confirm passes the amount checks and
        // fails only because no method is chosen.
        c.findViewById(R.id.pay_200_rb).performClick();
        assertEquals("200", ((EditText) c.findViewById(R.id.pay_number_et)).getText().toString());
        confirm(c, "请选择支付方式");
        ctl.pause().stop().destroy();
    }

    @Test
    public void wechatIsNotInstalled() throws Exception {
        MyAccountCharge c = charge(newUser(), "10", R.id.wx_relative);
        confirm(c, "未安装微信");
        // After the toast, the screen finishes itself.
        assertTrue(c.isFinishing());
        ctl.pause().stop().destroy();
    }

    @Test
    public void alipayUnpaidOrStillProcessingAfterSixPolls() throws Exception {
        MyAccountCharge c = charge(newUser(), "10", R.id.zfb_relative);
        // By default the PayTask stub answers 6001, which the screen reports as a cancelled
        // top-up.
        confirm(c, "您已取消本次充值");
        // With 9000 the pay step reports success and the screen goes on to check the result. Here
        // it must end with the still-processing toast, because no credit appears.
        PayTask.setResultStatusForTest("9000");
        try {
            confirm(c, "充值结果处理中，请稍后查询余额!");
        } finally {
            // Restored in finally because the stub keeps its status in a static field, which would
            // otherwise carry into later tests.
            PayTask.setResultStatusForTest("6001");
        }
        assertTrue(c.isFinishing());
        ctl.pause().stop().destroy();
    }

    @Test
    public void smsCodeMustHaveSixCharacters() throws Exception {
        MyAccountCharge c = charge(walletUser(100), "10", R.id.bank_relative);
        View sms = pickCard(c, 0, true);
        ((EditText) sms.findViewById(R.id.m_msg_et)).setText("12345");
        // The field holds five characters, one short of the six the rule requires.
        sms.findViewById(R.id.m_confirm_btn).performClick();
        assertEquals("请输入六位数的短信验证码", ShadowToast.getTextOfLatestToast());
        ctl.pause().stop().destroy();
    }

    @Test
    public void newCardTopUpIsPolledAfterTheBankPage() throws Exception {
        MyAccountCharge c = charge(walletUser(100), "50", R.id.bank_relative);
        // Row 1 of the two-entry list leads to the pay-password screen and then to the new-card
        // form, not to an SMS popup.
        pickCard(c, 1, false);
        Activity pwd = follow(BindBankCardActivity.class);
        assertEquals("支付密码", text(pwd, R.id.top_title_tv));
        ((EditText) pwd.findViewById(R.id.ed_paypwd)).setText("123456");
        Activity add = follow(AddBindBankCardActivity.class);
        ((EditText) add.findViewById(R.id.add_name_et)).setText("李四");
        ((EditText) add.findViewById(R.id.add_cardNo_et)).setText("6225000011112222");
        add.findViewById(R.id.card_next_btn).performClick();
        ActivityController<MyAccountChargeWebView> web = control(MyAccountChargeWebView.class);
        String html = shadowOf((android.webkit.WebView) web.get().findViewById(R.id.accout_charge_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("充值金额：￥50.00"));
        // The regex keeps only the argument of the returnApp('…') call in the bank's answer page.
        // Passing it to returnApp stands in for that script call.
        web.get().returnApp(bankPage(html).replaceAll("(?s).*returnApp\\('([^']+)'\\).*", "$1"));
        web.pause().stop().destroy();
        // Waits for the top-up screen to finish once the payment result has arrived.
        waitFor("paid", c::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // BM20003 must answer 5100: the 100 fen of walletUser's bind plus the 5000 fen of this
        // 50.00 top-up.
        assertEquals("5100", JSON.parseObject(post("{\"serviceNo\":\"BM20003\",\"megType\":\"1\",\"sessionKey\":\"" + key + "\"}"))
                .getJSONObject("bizResponse").getString("value"));
        ctl.pause().stop().destroy();
    }

    @Test
    public void topUpResultLeavesTheSztCardState() throws Exception {
        Activity b = mine(mainAs(walletUser(100)), R.id.frag_toBalance_tv, BalanceActivity.class);
        waitFor("balance reply", () -> text(b, R.id.available_b_tv).equals("￥1.00"));
        b.findViewById(R.id.b_recharge_btn).performClick();
        // The top-up screen's result is faked as RESULT_OK. The card-binding label must be
        // unchanged afterwards and must still open the binding screen.
        shadowOf(b).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("绑定深圳通卡", text(b, R.id.b_bind_tv));
        b.findViewById(R.id.b_bind_tv).performClick();
        assertEquals("绑定深圳通卡", text(follow(BindSztActivity.class), R.id.top_title_tv));
    }

    /** Opens the bank list popup and confirms row n; returns the SMS popup when one is expected. */
    private View pickCard(MyAccountCharge c, int n, boolean sms) {
        // The popup is opened only after the screen has loaded both entries of its bank list.
        waitFor("bank list", () -> c.bankList.size() == 2);
        c.findViewById(R.id.pay_confirm_btn).performClick();
        View banks = popup();
        ListView list = (ListView) banks.findViewById(R.id.m_bank_list);
        list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        banks.findViewById(R.id.m_confirm_btn).performClick();
        if (sms) {
            // With an SMS step, confirming replaces the bank popup, so the wait lasts until
            // popup() returns a different view.
            waitFor("sms popup", () -> popup() != banks);
        }
        return popup();
    }
}
