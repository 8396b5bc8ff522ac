/*
 * Reports a charge card lost on the loss screen by entering the six-digit pay password. It then
 * reads the card list back from the backend to confirm the card's new status.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J67ChargeCardLossTest extends WalletJobBase {

    @Test
    public void theSixthDigitReportsTheCardLost() throws Exception {
        Activity card = lossScreen("13800000001", "8800000000012345");
        ((EditText) card.findViewById(R.id.charge_card_edit_paypwd)).setText("123456");
        // No button is pressed: typing the sixth digit alone starts the report, and the screen
        // finishes when the answer arrives.
        waitFor("loss report", card::isFinishing);
        assertEquals("挂失成功", ShadowToast.getTextOfLatestToast());
        // Asks BM0003 for the cards directly with the logged-in user's session key; cardStatus 2
        // must appear in the raw answer.
        String cards = post("{\"serviceNo\":\"BM0003\",\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\"}");
        assertTrue(cards, cards.contains("\"cardStatus\":\"2\""));
    }
}
