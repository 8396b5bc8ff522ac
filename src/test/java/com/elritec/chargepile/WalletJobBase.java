/*
 * Sets wallet state up directly at the backend by posting JSON service requests, so tests can
 * start from a user who already has a pay password, a bound card or a balance. walletUser stores
 * phone and key, which recharge, topUp and subclasses then reuse. topUp reads the first bound
 * card, so it needs an earlier walletUser call with fen above 0. bankPage submits the bank form
 * itself, in place of the web view.
 */
package com.elritec.chargepile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elritec.chargepile.controller.activity.my.MyChargeCardManagerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the wallet jobs (J46–J51, J67): users with a bank card, top-ups and a pay password; the charge card loss screen. */
public abstract class WalletJobBase extends JobTestBase {

    /** The phone and backend session of the last walletUser, for setting its state up. */
    protected String phone, key;

    /** A fresh user with pay password 123456 and, when fen > 0, a card 6222…5678 bound with that top-up. */
    protected String walletUser(long fen) throws Exception {
        // Overwrites both fields, so they always refer to the most recent walletUser.
        phone = newUser();
        key = sessionKey(phone);
        post("{\"serviceNo\":\"BM0025\",\"sessionKey\":\"" + key + "\",\"newPayPassword\":\"123456\"}");
        // With fen 0 no card is bound, so this user has no card for topUp to use.
        if (fen > 0) {
            recharge(key, fen);
        }
        return phone;
    }

    /** Binds the card 6222…5678 with a top-up at the backend's bank page (BR0001 type 3); returns the pay order. */
    protected String recharge(String key, long fen) throws Exception {
        // Order type 3 answers with an HTML form in formSubmit, and bankPage then submits that
        // form to finish the bind and the payment.
        JSONObject r = JSON.parseObject(post("{\"serviceNo\":\"BR0001\",\"sessionKey\":\"" + key + "\",\"orderType\":\"3\",\"name\":\"李四\","
                + "\"cardNo\":\"6222020012345678\",\"amt\":\"" + fen + "\"}")).getJSONObject("bizResponse");
        bankPage(r.getString("formSubmit"));
        return r.getString("payOrderNo");
    }

    /** Tops the wallet user's first card up by quick pay (BM20004, BR0001 type 6); returns the pay order. */
    protected String topUp(long fen) throws Exception {
        // cardTonken is spelled as the backend spells it. details[0] is the card that recharge
        // bound.
        String card = JSON.parseObject(post("{\"serviceNo\":\"BM0029\",\"sessionKey\":\"" + key + "\"}"))
                .getJSONObject("bizResponse").getJSONArray("details").getJSONObject(0).getString("cardTonken");
        // base begins by closing the preceding string value, so it is spliced right after an
        // amount. For example, fen 500 gives "amt":"500","sessionKey":"…","cardTonken":"…".
        String base = "\",\"sessionKey\":\"" + key + "\",\"cardTonken\":\"" + card;
        // BR0001 type 6 needs the pay order from BM20004 and the SMS code, which is read from
        // server.lastSmsCode for this phone.
        String no = JSON.parseObject(post("{\"serviceNo\":\"BM20004\",\"amt\":\"" + fen + base + "\",\"chargeOrderNo\":\"\"}"))
                .getJSONObject("bizResponse").getString("payOrderNo");
        post("{\"serviceNo\":\"BR0001\",\"orderType\":\"6\",\"amt\":\"" + fen + base + "\",\"payOrderNo\":\"" + no
                + "\",\"qPayValidCode\":\"" + server.lastSmsCode(phone) + "\"}");
        return no;
    }

    /** Submits the bank's form page (formSubmit of BR0001 type 3) as the web view would; returns the answer page. */
    protected static String bankPage(String html) throws Exception {
        // (?s) lets .* span line breaks. One regex takes the form's action URL and the other the
        // value of the input with id orderId. If a pattern does not match, replaceAll returns the
        // whole page unchanged.
        HttpURLConnection c = (HttpURLConnection) new URL(html.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1")).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the body written on the next line.
        c.setDoOutput(true);
        c.getOutputStream().write(("orderId=" + html.replaceAll("(?s).*id=\"orderId\"[^>]*value=\"([^\"]+)\".*", "$1")).getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Logs in and opens the charge card loss screen by its explicit intent with the card number. */
    protected Activity lossScreen(String phone, String cardNo) {
        mainAs(phone);
        Activity card = open(new Intent(app, MyChargeCardManagerActivity.class).putExtra("CardNo", cardNo));
        shadowOf(card).setCurrentFocus(card.findViewById(R.id.charge_card_edit_paypwd)); // Robolectric fakes the window focus
        return card;
    }

    /** Like follow, but keeps the controller, to close the screen as Android does (its onDestroy runs). */
    protected <T extends Activity> ActivityController<T> control(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup();
    }
}
