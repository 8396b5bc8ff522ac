/*
 * Robolectric tests of the wallet screens' input checks, each screen opened directly by explicit
 * intent for a fresh wallet user. They cover the bank-card form's holder and number checks, a
 * wrong payment password being refused and cleared, and the card-number length and agreement
 * checks on the card binding screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.AddBindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.BindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.BindSztActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CardRulesTest extends WalletJobBase {

    /**
     * Logs in walletUser(0) and opens cls with one extra; an Integer value goes in as an int
     * extra, and anything else is cast to String.
     */
    private Activity screen(Class<? extends Activity> cls, String extra, Object value) throws Exception {
        mainAs(walletUser(0));
        Intent i = new Intent(app, cls);
        return open(value instanceof Integer ? i.putExtra(extra, (Integer) value) : i.putExtra(extra, (String) value));
    }

    /**
     * Toasts are reset first, so the wait passes only on a toast raised by this click; waitFor
     * polls until the latest toast equals the expected text.
     */
    private void click(Activity a, int id, String toast) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cardHolderAndNumberChecks() throws Exception {
        Activity add = screen(AddBindBankCardActivity.class, "type", 1);
        click(add, R.id.card_next_btn, "请填写持卡人姓名");
        ((EditText) add.findViewById(R.id.add_name_et)).setText("王五");
        click(add, R.id.card_next_btn, "请填写您的银行卡号");
        ((EditText) add.findViewById(R.id.add_cardNo_et)).setText("62170000");
        // An eight-digit number is refused as malformed.
        click(add, R.id.card_next_btn, "请填写正确的银行卡号");
        assertFalse(add.isFinishing());
    }

    @Test
    public void wrongPayPasswordIsRefusedAndCleared() throws Exception {
        Activity pwd = screen(BindBankCardActivity.class, "type", 1);
        EditText box = (EditText) pwd.findViewById(R.id.ed_paypwd);
        // Six digits are typed with no button press; the screen reacts on its own, and the test
        // waits for the box to empty before reading the toast.
        box.setText("654321");
        waitFor("cleared", () -> box.getText().length() == 0);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void sztCardNumberAndAgreementChecks() throws Exception {
        Activity szt = screen(BindSztActivity.class, "isBindSZT", "0");
        ((EditText) szt.findViewById(R.id.bind_number_et)).setText("31001234");
        // Eight digits fail the nine-digit minimum; the next click has nine digits, so its toast
        // comes from the unticked agreement.
        click(szt, R.id.bind_btn, "请输入不少于9位数的卡号");
        ((EditText) szt.findViewById(R.id.bind_number_et)).setText("310012345");
        ((CheckBox) szt.findViewById(R.id.bind_agreement_cb)).setChecked(false);
        click(szt, R.id.bind_btn, "请阅读并同意《绑定深圳通卡使用协议》");
        szt.findViewById(R.id.bind_agreement_tv).performClick();
        // Tapping the agreement text opens WebViewActivity with the int extra type set to 5.
        assertEquals(5, follow(WebViewActivity.class).getIntent().getIntExtra("type", -1));
    }
}
