/*
 * Checks the card-loss screen against two backend refusals: a wrong pay password and an unknown
 * card number. Each refusal is shown as a toast, the password field is emptied after the first,
 * and neither screen closes. Only the header's back button cancels the loss report, with its own
 * toast, and finishes the screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChargeCardLossRulesTest extends WalletJobBase {

    @Test
    public void backendRefusalsAreShownAndTheScreenStays() throws Exception {
        Activity card = lossScreen("13800000001", "8800000000012345");
        EditText pwd = (EditText) card.findViewById(R.id.charge_card_edit_paypwd);
        pwd.setText("654321");
        // No button is pressed: entering the password alone is expected to send it.
        waitFor("refusal", () -> ShadowToast.shownToastCount() > 0);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", pwd.getText().toString());
        Activity other = lossScreen("13800000001", "8800000000099999");
        ((EditText) other.findViewById(R.id.charge_card_edit_paypwd)).setText("123456");
        waitFor("refusal", () -> ShadowToast.shownToastCount() > 2);
        assertEquals("该充电卡不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing() || other.isFinishing());
        other.findViewById(R.id.rl_header_left).performClick();
        assertEquals("挂失操作取消", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
    }
}
