package com.elritec.chargepile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the wallet jobs (J46–J51): users with a bank card, top-ups and a pay password. */
public abstract class WalletJobBase extends JobTestBase {

    /** The phone and backend session of the last walletUser, for setting its state up. */
    protected String phone, key;

    /** A fresh user with pay password 123456 and, when fen > 0, a card 6222…5678 bound with that top-up. */
    protected String walletUser(long fen) throws Exception {
        phone = newUser();
        key = JSON.parseObject(post("{\"serviceNo\":\"BM0001\",\"loginAccount\":\"" + phone
                + "\",\"password\":\"abc12345\",\"appType\":\"1\"}")).getJSONObject("bizResponse").getString("sessionKey");
        post("{\"serviceNo\":\"BM0025\",\"sessionKey\":\"" + key + "\",\"newPayPassword\":\"123456\"}");
        if (fen > 0) {
            bankPage(JSON.parseObject(post("{\"serviceNo\":\"BR0001\",\"sessionKey\":\"" + key + "\",\"orderType\":\"3\",\"name\":\"李四\","
                    + "\"cardNo\":\"6222020012345678\",\"amt\":\"" + fen + "\"}")).getJSONObject("bizResponse").getString("formSubmit"));
        }
        return phone;
    }

    /** Tops the wallet user's first card up by quick pay (BM20004, BR0001 type 6); returns the pay order. */
    protected String topUp(long fen) throws Exception {
        String card = JSON.parseObject(post("{\"serviceNo\":\"BM0029\",\"sessionKey\":\"" + key + "\"}"))
                .getJSONObject("bizResponse").getJSONArray("details").getJSONObject(0).getString("cardTonken");
        String base = "\",\"sessionKey\":\"" + key + "\",\"cardTonken\":\"" + card;
        String no = JSON.parseObject(post("{\"serviceNo\":\"BM20004\",\"amt\":\"" + fen + base + "\",\"chargeOrderNo\":\"\"}"))
                .getJSONObject("bizResponse").getString("payOrderNo");
        post("{\"serviceNo\":\"BR0001\",\"orderType\":\"6\",\"amt\":\"" + fen + base + "\",\"payOrderNo\":\"" + no
                + "\",\"qPayValidCode\":\"" + server.lastSmsCode(phone) + "\"}");
        return no;
    }

    /** Submits the bank's form page (formSubmit of BR0001 type 3) as the web view would; returns the answer page. */
    protected static String bankPage(String html) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(html.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("orderId=" + html.replaceAll("(?s).*id=\"orderId\"[^>]*value=\"([^\"]+)\".*", "$1")).getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Like follow, but keeps the controller, to close the screen as Android does (its onDestroy runs). */
    protected <T extends Activity> ActivityController<T> control(Class<T> cls) {
        Intent[] next = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(cls.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs the user in and opens the "my" tab's control, returning the screen it starts. */
    protected Activity fromMine(String phone, int control, Class<? extends Activity> screen) {
        Activity main = open(new Intent(app, MainActivity.class));
        login(main, phone, "abc12345");
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("my tab", () -> main.findViewById(control) != null && main.findViewById(control).isShown());
        main.findViewById(control).performClick();
        return follow(screen);
    }
}
