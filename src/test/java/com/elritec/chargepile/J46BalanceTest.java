/*
 * Checks that the balance page shows the backend's amounts and the card-binding label for a wallet
 * user seeded with 12345, which the page renders as ￥123.45. It then follows that label to the
 * card-binding page. The seed is therefore in hundredths of a yuan.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.BalanceActivity;
import com.elritec.chargepile.controller.activity.my.BindSztActivity;

import org.junit.Test;

public class J46BalanceTest extends WalletJobBase {

    @Test
    public void balanceShowsTheBackendsAmountsAndCardLabel() throws Exception {
        Activity b = mine(mainAs(walletUser(12345)), R.id.frag_toBalance_tv, BalanceActivity.class);
        TextView bind = (TextView) b.findViewById(R.id.b_bind_tv);
        // The other fields are read only after the available amount has turned into the expected
        // text, so they are not checked before the balance reply arrives.
        waitFor("balance reply", () -> ((TextView) b.findViewById(R.id.available_b_tv)).getText().toString().equals("￥123.45"));
        assertEquals("￥123.45", text(b, R.id.b_balance_tv));
        assertEquals("￥0.00", text(b, R.id.frozen_b_tv));
        assertEquals("绑定深圳通卡", bind.getText().toString());
        // An unbound card shows the binding prompt. Clicking it must open the binding page under
        // the same title.
        bind.performClick();
        Activity szt = follow(BindSztActivity.class);
        assertEquals("绑定深圳通卡", text(szt, R.id.top_title_tv));
    }
}
