/*
 * Binds a first bank card for a new user. Because no pay password exists yet, the add button first
 * leads to setting one. The card form then hands off to a bank web page, whose HTML the test
 * server answers through bankPage. The test feeds the resulting returnApp token back into the web
 * activity and expects the card list, still open underneath, to show the new card.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.AddBindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.BankCardRecordActivity;
import com.elritec.chargepile.controller.activity.my.BindBankCardActivity;
import com.elritec.chargepile.controller.activity.my.MyAccountChargeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class J49BindBankCardTest extends WalletJobBase {

    @Test
    public void setPayPasswordFillCardConfirmOnBankPageAndSeeItListed() throws Exception {
        Activity list = mine(mainAs(newUser()), R.id.frag_card_tv, BankCardRecordActivity.class);
        // A new user starts with no cards, so the empty layout is visible once the list reply has
        // arrived.
        waitFor("empty list", () -> list.findViewById(R.id.bank_empty_linear).isShown());
        list.findViewById(R.id.top_control_btn).performClick();
        // Without a pay password the add button only shows this toast and moves to the password
        // page.
        assertEquals("您还未设置支付密码", ShadowToast.getTextOfLatestToast());
        Activity pwd = follow(BindBankCardActivity.class);
        assertEquals("设置支付密码", text(pwd, R.id.top_title_tv));
        ((EditText) pwd.findViewById(R.id.ed_paypwd)).setText("123456");
        Activity add = follow(AddBindBankCardActivity.class);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_name_et)).setText("王五");
        ((EditText) add.findViewById(R.id.add_cardNo_et)).setText("6217000012349876");
        add.findViewById(R.id.card_next_btn).performClick();
        // Submitting the form finishes the form activity and starts the web page with the data it
        // must show.
        waitFor("bank page", () -> add.isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        // The web activity is built by hand from the captured intent, so its HTML can be read from
        // the shadow WebView.
        ActivityController<MyAccountChargeWebView> web = Robolectric.buildActivity(MyAccountChargeWebView.class, page).setup();
        String html = shadowOf((android.webkit.WebView) web.get().findViewById(R.id.accout_charge_webview)).getLastLoadDataWithBaseURL().data;
        // The page masks the number to its first and last four digits: 6217000012349876 becomes
        // 6217 **** 9876.
        assertTrue(html, html.contains("持卡人：王五") && html.contains("6217 **** 9876"));
        String done = bankPage(html);
        // The regex keeps only the argument of returnApp('…') in the bank's reply page. The (?s)
        // flag lets .* match across line breaks.
        web.get().returnApp(done.replaceAll("(?s).*returnApp\\('([^']+)'\\).*", "$1"));
        web.pause().stop().destroy();
        ListView cards = (ListView) list.findViewById(R.id.bank_list);
        // The new card shows at position 1 of three adapter positions. The bank name and 借记卡 come
        // from the backend, not from the form.
        waitFor("card listed", () -> cards.isShown() && cards.getAdapter().getCount() == 3);
        assertEquals("[建设银行, 借记卡, 6217****9876]", texts(cards.getAdapter().getView(1, null, cards)).toString());
    }
}
