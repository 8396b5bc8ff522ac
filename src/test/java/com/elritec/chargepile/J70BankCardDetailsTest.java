/*
 * The bank-card details step shows its title and finishes with RESULT_OK when confirm is pressed.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.my.AddBindBankCardNextActivity;

import org.junit.Test;

public class J70BankCardDetailsTest extends JobTestBase {

    @Test
    public void confirmReturnsOk() {
        Activity step = open(new Intent(app, AddBindBankCardNextActivity.class));
        // The first non-empty visible text under the title view is the title itself.
        assertEquals("填写银行卡信息", texts(step.findViewById(R.id.top_title_tv)).get(0));
        step.findViewById(R.id.card_confirm_btn).performClick();
        assertTrue(step.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
    }
}
