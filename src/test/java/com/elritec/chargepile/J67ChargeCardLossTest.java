package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeCardManagerActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J67ChargeCardLossTest extends JobTestBase {

    @Test
    public void theSixthDigitReportsTheCardLost() throws Exception {
        Activity card = lossScreen(this, "13800000001", "8800000000012345");
        ((EditText) card.findViewById(R.id.charge_card_edit_paypwd)).setText("123456");
        waitFor("loss report", card::isFinishing);
        assertEquals("挂失成功", ShadowToast.getTextOfLatestToast());
        String cards = post("{\"serviceNo\":\"BM0003\",\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\"}");
        assertTrue(cards, cards.contains("\"cardStatus\":\"2\""));
    }

    /** Logs in and opens the loss screen by its explicit intent with the card number. */
    static Activity lossScreen(JobTestBase t, String phone, String cardNo) {
        t.login(t.open(new Intent(t.app, MainActivity.class)), phone, "abc12345");
        Activity card = t.open(new Intent(t.app, MyChargeCardManagerActivity.class).putExtra("CardNo", cardNo));
        shadowOf(card).setCurrentFocus(card.findViewById(R.id.charge_card_edit_paypwd)); // Robolectric fakes the window focus
        return card;
    }
}
