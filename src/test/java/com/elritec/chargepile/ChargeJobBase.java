/*
 * Shared ground for the charging tests: a funded, logged-in user whose session key drives direct
 * backend calls, and helpers that walk from the charging tab through scanning, port detail and
 * payment. Backend helpers create, pay and wait on orders, and speed the server clock only around
 * waits on the pile. Every screen opened is recorded so tidy can end the user's live orders and
 * then destroy the screens newest first. sk is set by mainAsNewUser; without it, call sends a null
 * session key and tidy skips the order cleanup.
 */
package com.elritec.chargepile;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elritec.chargepile.controller.activity.my.MyChargeActivity;
import com.elritec.chargepile.controller.activity.scan.CaptureActivity;
import com.elritec.chargepile.controller.activity.scan.InsertChargingGunActivity;
import com.elritec.chargepile.controller.activity.scan.PayActivity;
import com.elritec.chargepile.controller.activity.scan.PostStationActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the charging jobs (J17–J28): a funded user on the charging tab, scanning, orders set up at the backend. */
public abstract class ChargeJobBase extends WalletJobBase {

    /**
     * Every screen built by open, in start order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    protected String sk;

    @Override
    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            // The class is looked up from the intent's component and taken through setup, so the
            // screen is created, started and resumed before it is returned; an unknown class fails
            // the test.
            ActivityController<?> c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup();
            opened.add(c);
            return (Activity) c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the user's orders (the piles are shared, and the screens' polls then stop), the screens and the fast clock. */
    @After
    public void tidy() throws Exception {
        // Reset first so a test that failed mid-wait does not leave the server clock fast.
        server.setTimeScale(1);
        if (sk != null) {
            // Finds the user's orders in status 8 or 15, the states paidOrder and charging
            // produce, and sends each the calls the tests use to cancel (BO0013) and to stop
            // (BO0010) an order.
            for (Object o : call("BO0006", "status", "8|15").getJSONObject("bizResponse").getJSONArray("details")) {
                String no = ((JSONObject) o).getString("chargeOrderNo");
                call("BO0013", "chargeOrderNo", no);
                call("BO0010", "chargeOrderNo", no);
            }
        }
        pause(500); // answers already on their way see the ended orders before the screens go
        boolean gun = false;
        // Newest first, so a screen goes before the one that started it; a teardown that throws is
        // ignored.
        for (int i = opened.size() - 1; i >= 0; i--) {
            gun |= opened.get(i).get() instanceof InsertChargingGunActivity;
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        pause(gun ? 6000 : 0); // the gun screen's polls end after their 5 s sleep
    }

    /** Lets the gun screen's polls (5 s apart) answer once more; none of them may start another screen of the class. */
    protected void noLaterStartOf(Class<? extends Activity> cls) {
        pause(6000);
        Intent i;
        // Drains every start recorded so far, earlier ones too, and fails on the first that names
        // cls.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            assertNotEquals(cls.getName(), i.getComponent().getClassName());
        }
    }

    protected void pause(long ms) {
        // A real-time delay built on waitFor, measured by System.currentTimeMillis.
        long end = System.currentTimeMillis() + ms;
        waitFor(ms + " ms", () -> System.currentTimeMillis() >= end);
    }

    /** A fresh user with ￥500, a bank card and pay password 123456, logged in on the main screen. */
    protected Activity mainAsNewUser() throws Exception {
        return mainAsNewUser(50000);
    }

    protected Activity mainAsNewUser(long fen) throws Exception {
        Activity main = mainAs(walletUser(fen));
        sk = SysApplication.user.getSessionKey();
        return main;
    }

    protected JSONObject call(String service, String... kv) {
        // Varargs are key, value pairs added after serviceNo and sessionKey: call("BO0007",
        // "chargeOrderNo", no) sends three fields; an odd count throws
        // ArrayIndexOutOfBoundsException.
        JSONObject q = new JSONObject();
        q.put("serviceNo", service);
        q.put("sessionKey", sk);
        for (int i = 0; i < kv.length; i += 2) {
            q.put(kv[i], kv[i + 1]);
        }
        return JSON.parseObject(post(q.toJSONString()));
    }

    /** Applies at the pile and pays by balance at the backend: an order waiting for the gun (status 8). */
    protected String paidOrder(String stake) throws Exception {
        // BO0015 applies at the pile and returns the order number, which BO0008 pays with payType
        // 7 and the password every fresh user has.
        String no = call("BO0015", "stakeNo", stake).getJSONObject("bizResponse").getString("chargeOrderNo");
        call("BO0008", "chargeOrderNo", no, "payType", "7", "payPassword", "123456");
        return no;
    }

    /** A paid order whose gun the simulated pile reports inserted (status 15). */
    protected String charging(String stake) throws Exception {
        String no = paidOrder(stake);
        // The pile reports the gun only after server time passes, so the clock runs 100 times
        // faster for this wait alone.
        server.setTimeScale(100);
        waitStatus(no, "15");
        server.setTimeScale(1);
        return no;
    }

    protected void waitStatus(String no, String status) {
        waitFor("order status " + status,
                () -> status.equals(call("BO0007", "chargeOrderNo", no).getJSONObject("bizResponse").getString("status")));
    }

    /** A fresh user's 1-yuan charges at station U0004, one after the other, each finished by the pile (or cancelled); my orders with them. */
    protected Activity ordersAfterCharge(boolean cancel, int charges) throws Exception {
        Activity main = mainAsNewUser();
        for (int i = 0; i < charges; i++) {
            String no = null;
            // Takes the first pile that returns an order number; if both return null, no stays
            // null into the payment call.
            for (String stake : new String[] {"P0004002", "P0004001"}) {
                no = call("BO0009", "stakeNo", stake, "chargeType", "0006002", "chargeTypeValue", "1")
                        .getJSONObject("bizResponse").getString("chargeOrderNo");
                if (no != null) break;
            }
            call("BO0008", "payType", "7", "payPassword", "123456", "amt", "100", "chargeOrderNo", no);
            if (cancel) {
                call("BO0013", "chargeOrderNo", no);
            } else {
                // The finish (status 11) also takes server time, so it runs 1000 times faster and
                // is reset before the next charge.
                server.setTimeScale(1000);
                waitStatus(no, "11");
                server.setTimeScale(1);
            }
        }
        Activity orders = mine(main, R.id.frag_order_btn, MyChargeActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        // The count must exceed charges + 1: with one charge the wait ends at three entries.
        waitFor("my orders", () -> list.getAdapter().getCount() > 1 + charges);
        return orders;
    }

    /** The charging tab ▸ scan: opens the scan screen. */
    protected CaptureActivity capture(Activity main) {
        click(main, R.id.rb_state);
        // The scan icon exists only once the charging tab is shown.
        waitFor("charging tab", () -> main.findViewById(R.id.c_scan_iv) != null);
        click(main, R.id.c_scan_iv);
        return (CaptureActivity) follow(CaptureActivity.class);
    }

    /** The camera shows the scan screen a QR code with the text (one NV21 preview frame). */
    protected void show(CaptureActivity capture, String text) throws Exception {
        Camera cam = Camera.open();
        Camera.Size s = cam.getParameters().getPreviewSize();
        // A square code with the preview height as its side, drawn at the frame's top-left.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s.height, s.height);
        // NV21 layout: a width×height luma plane, then half as many chroma bytes; a 640×480
        // preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[s.width * s.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            int x = i % s.width, y = i / s.width;
            // Chroma is 128 (no colour); luma is 0 on dark modules and 255 everywhere else,
            // including the area right of the code.
            frame[i] = (byte) (y >= s.height ? 128 : x < m.getWidth() && y < m.getHeight() && m.get(x, y) ? 0 : 255);
        }
        capture.onPreviewFrame(frame, cam);
    }

    /** Scans the pile's code and opens its port detail. */
    protected Activity port(Activity main, String stake) throws Exception {
        show(capture(main), stake);
        return follow(PostStationActivity.class);
    }

    /** Scans the pile, applies to charge there and opens the pay screen. */
    protected PayActivity pay(Activity main, String stake) throws Exception {
        click(port(main, stake), R.id.btn_commit);
        return (PayActivity) follow(PayActivity.class);
    }

    /** My tab ▸ my orders ▸ the newest order: the screen its status opens. */
    protected Activity fromOrders(Activity main, Class<? extends Activity> next) {
        ListView list = (ListView) mine(main, R.id.frag_order_btn, MyChargeActivity.class).findViewById(R.id.order_list);
        // Headers come first, so the first order is at position head; the wait needs one entry
        // beyond the headers and footers.
        int head = list.getHeaderViewsCount();
        waitFor("orders", () -> list.getAdapter().getCount() > head + list.getFooterViewsCount());
        list.performItemClick(null, head, 0);
        return follow(next);
    }

    protected void waitShown(Activity a, int id) {
        // A view that is present but hidden keeps the wait going.
        waitFor("view shown", () -> a.findViewById(id).isShown());
    }

    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected String text(int id) {
        // Reads from the shown popup, not from an activity.
        return ((TextView) popup().findViewById(id)).getText().toString();
    }
}
