/*
 * Checks the My tab twice. Logged out, it shows placeholder texts and the card row leads to login.
 * Logged in as a fresh user, it shows the masked phone, zero balances, zero cards and the
 * new-notice badge. Clicking the message icon clears that flag and opens the message centre.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.MessageNotificationActivity;
import com.elritec.chargepile.utils.PreferencesUtils;

import org.junit.Test;

public class J34MyOverviewTest extends JobTestBase {

    @Test
    public void loggedOutThenLoggedIn() throws Exception {
        Activity main = open(new Intent(app, MainActivity.class));
        myTab(main);
        assertTrue(screen(main), screen(main).contains("未登录 | 余额:￥0.00 | ￥0.00 | 可用补贴 | 0"));
        main.findViewById(R.id.frag_card_tv).performClick();
        follow(LoginActivity.class);

        String phone = newUser();
        // The flag is set before the logged-in main screen opens, and the badge check below
        // depends on it.
        PreferencesUtils.putBoolean(app, "new_notice", true);
        Activity main2 = mainAs(phone);
        myTab(main2);
        // The phone is masked as its first three digits, four stars, then everything from index 7
        // on.
        assertTrue(screen(main2).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        assertTrue(screen(main2), screen(main2).contains("余额:￥0.00 | ￥0.00 | 可用补贴 | 0 | 碳积分"));
        assertTrue(screen(main2).contains("银行卡(0)"));
        View msg = main2.findViewById(R.id.frag_msg_iv);
        // The badge is the second child of the message icon's parent.
        assertEquals(View.VISIBLE, ((ViewGroup) msg.getParent()).getChildAt(1).getVisibility());
        msg.performClick();
        assertFalse(PreferencesUtils.getBoolean(app, "new_notice"));
        follow(MessageNotificationActivity.class);
    }
}
