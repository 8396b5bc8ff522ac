/*
 * Unbinds the only stored card of a wallet user. A long press asks for confirmation, the
 * pay-password page under the 解绑银行卡 title completes the unbinding, and the card list, still open
 * underneath, falls back to its empty layout. The BM0029 query then confirms that the backend list
 * is empty.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.BankCardRecordActivity;
import com.elritec.chargepile.controller.activity.my.BindBankCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class J50MyBankCardsTest extends WalletJobBase {

    @Test
    public void listedCardIsUnboundAfterThePayPassword() throws Exception {
        Activity list = mine(mainAs(walletUser(100)), R.id.frag_card_tv, BankCardRecordActivity.class);
        ListView cards = (ListView) list.findViewById(R.id.bank_list);
        // The card sits at position 1 of three adapter positions, masked as its first four and
        // last four digits.
        waitFor("card list", () -> cards.getAdapter().getCount() == 3);
        assertEquals("[工商银行, 借记卡, 6222****5678]", texts(cards.getAdapter().getView(1, null, cards)).toString());
        // The listener is called directly with position 1; no row view is needed for it.
        cards.getOnItemLongClickListener().onItemLongClick(cards, null, 1, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除此项吗?", texts(ask.getWindow().getDecorView()).get(0));
        // The tv_cancle button is the one that goes on to the pay-password page.
        inDialog(R.id.tv_cancle);
        Activity pwd = follow(BindBankCardActivity.class);
        assertEquals("解绑银行卡", text(pwd, R.id.top_title_tv));
        ((EditText) pwd.findViewById(R.id.ed_paypwd)).setText("123456");
        waitFor("unbound", () -> list.findViewById(R.id.bank_empty_linear).isShown());
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // BM0029 returns the card list of the session, which must now be empty.
        assertEquals("{\"details\":[]}", com.alibaba.fastjson.JSON.parseObject(post("{\"serviceNo\":\"BM0029\",\"sessionKey\":\"" + key + "\"}"))
                .getString("bizResponse"));
    }
}
