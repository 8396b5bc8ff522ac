/*
 * Covers two push paths. ownChannelPostsNotification turns receiving on, lets a time tick ask for
 * SysServer, and runs that service by hand before and after login. A recharge must then post a
 * notification that opens the transaction detail and sets the new-notice flag.
 * jpushRefreshesStatusAndOpensScreen sends JPush broadcasts with a nested JSON payload; they must
 * refresh the status tab through one charge, and an opened notification must start the transaction
 * detail.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.MyTransactionDetailActivity;
import com.elritec.chargepile.controller.core.SysApplication;
import com.elritec.chargepile.controller.core.SysServer;
import com.elritec.chargepile.model.task.PushClient;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import cn.jpush.android.api.JPushInterface;

public class J40PushTest extends WalletJobBase {

    @Test
    public void ownChannelPostsNotification() throws Exception {
        Activity main = open(new Intent(app, MainActivity.class));
        // Receiving is switched on before the tick, so the tick's handling asks for the service.
        PreferencesUtils.putString(app, "pre_isopenrecevier", "1");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor("service start", () -> shadowOf(app).peekNextStartedService() != null);
        while (shadowOf(app).getNextStartedService() != null) ; // the tick's start requests
        // Robolectric only records start requests and does not run them, so the service is built
        // and started directly with start id 1.
        ServiceController<SysServer> svc = Robolectric.buildService(SysServer.class).create().startCommand(0, 1);
        login(main, newUser(), "abc12345"); // after the first tick, as a new user does
        waitFor("restart", () -> shadowOf(app).peekNextStartedService() != null);
        // The restart request's intent goes to the same service as a second start command, with
        // start id 2.
        svc.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        String no = recharge(SysApplication.user.getSessionKey(), 1000);
        NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        waitFor("notification", () -> shadowOf(nm).getAllNotifications().size() > 0);
        PushClient.disConnected();
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("充值成功", shadowOf(n).getContentTitle());
        // The pending intent's saved intent is the screen a tap would open.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MyTransactionDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(no, target.getStringExtra("intent_chargeorderno"));
        assertTrue(PreferencesUtils.getBoolean(app, "new_notice"));
    }

    @Test
    public void jpushRefreshesStatusAndOpensScreen() throws Exception {
        Activity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_state).performClick();
        waitFor("status tab", () -> screen(main).contains("扫码充电"));
        login(main, newUser(), "abc12345"); // the tab asks for nothing until a push comes
        String key = SysApplication.user.getSessionKey(), s = "{\"sessionKey\":\"" + key + "\",\"serviceNo\":";
        String no = recharge(key, 1000);
        // The pay password set here is the one the BO0008 payment below sends.
        post(s + "\"BM0025\",\"newPayPassword\":\"123456\"}");
        String order = com.alibaba.fastjson.JSON.parseObject(post(s + "\"BO0009\",\"stakeNo\":\"P0004002\",\"chargeType\":\"0006002\",\"chargeTypeValue\":\"10\"}"))
                .getJSONObject("bizResponse").getString("chargeOrderNo");
        post(s + "\"BO0008\",\"chargeOrderNo\":\"" + order + "\",\"payType\":\"7\",\"payPassword\":\"123456\"}");
        // At scale 100, 20 simulated seconds pass in about 200 ms, so the 300 ms sleep outlasts
        // them. The finally restores scale 1 even if the wait fails.
        server.setTimeScale(100);
        try {
            Thread.sleep(300); // the gun goes in after 20 simulated seconds
            jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, "10", order);
            waitFor("status refreshed", () -> screen(main).contains("充电中"));
        } finally {
            server.setTimeScale(1);
        }
        post(s + "\"BO0010\",\"chargeOrderNo\":\"" + order + "\"}");
        // After the BO0010 request, a push with bizType 2 must bring the tab back to its idle
        // text.
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, "2", order);
        waitFor("charge over", () -> screen(main).contains("扫码充电"));
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "8", no);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTransactionDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(no, i.getStringExtra("intent_chargeorderno"));
    }

    /**
     * Broadcasts a JPush intent addressed by category to the app's package. The extra is a JSON
     * object whose key field is itself a JSON string holding bizType and the order number, hence
     * the double escaping. The always-true wait then lets the receiver run.
     */
    private void jpush(String action, String bizType, String no) {
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"key\":\"{\\\"bizType\\\":\\\"" + bizType + "\\\",\\\"bizResponse\\\":{\\\"chargeOrderNo\\\":\\\"" + no + "\\\"}}\"}"));
        waitFor("broadcast", () -> true);
    }
}
