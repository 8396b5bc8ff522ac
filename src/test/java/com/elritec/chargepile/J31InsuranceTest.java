/*
 * Opens the insurance list from the discovery tab and checks one row's name and number. Clicking
 * that row must show a dialog with the number, and its positive button must start a dial intent
 * for it.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.discovery.InsuranceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class J31InsuranceTest extends JobTestBase {

    @Test
    public void insuranceOffersListAndARowDialsItsNumber() {
        Activity main = mainAs("13800000001");
        main.findViewById(R.id.rb_discovery).performClick();
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_yhg_tv) != null);
        main.findViewById(R.id.find_yhg_tv).performClick();
        Activity screen = follow(InsuranceActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.insurance_list);
        waitFor("the list", () -> list.getAdapter().getCount() > 2);
        assertEquals("[新能源车专属保险, 4000000002]", texts(list.getChildAt(2)).toString());
        // The row is clicked at position 2 with id 1, the position minus one, so the handler must
        // resolve the entry from those values.
        list.performItemClick(list.getChildAt(2), 2, 2 - 1);
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4000000002", shadowOf(dial).getMessage().toString());
        dial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The always-true wait only lets pending work run, so the dial intent started by the
        // button is queued before it is read.
        waitFor("the click", () -> true);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4000000002", call.getDataString());
    }
}
