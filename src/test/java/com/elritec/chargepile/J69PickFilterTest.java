/*
 * A status button on the filter picker finishes it with code 101 and its filter code. Tapping the
 * background instead finishes a second picker with no result set.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elritec.chargepile.controller.activity.my.SelectFilterActivity;

import org.junit.Test;

public class J69PickFilterTest extends JobTestBase {

    @Test
    public void aStatusButtonReturnsItsFilterAndTheBackgroundCloses() {
        Activity pick = open(new Intent(app, SelectFilterActivity.class));
        pick.findViewById(R.id.btn_filter_appointing).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(101, shadowOf(pick).getResultCode());
        // The appointing button's filter code is 12.
        assertEquals("12", shadowOf(pick).getResultIntent().getStringExtra("filtercode"));
        Activity again = open(new Intent(app, SelectFilterActivity.class));
        // Tapping the outer layout finishes without setting a result, so RESULT_CANCELED is what
        // remains.
        again.findViewById(R.id.rl_filtermain).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
