/*
 * Opens the rescue contacts list from the discovery tab and checks one row's name and number.
 * Clicking that row must show a dialog with the number, and its positive button must start a dial
 * intent with a tel URI.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.discovery.RescueActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class J32RescueTest extends JobTestBase {

    @Test
    public void rescueContactsListAndARowDialsItsNumber() {
        Activity main = mainAs("13800000001");
        main.findViewById(R.id.rb_discovery).performClick();
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_repair_tv) != null);
        main.findViewById(R.id.find_repair_tv).performClick();
        Activity screen = follow(RescueActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.rescue_list);
        // A count above two means data has arrived, so child 2 is a real row before its text is
        // read.
        waitFor("the list", () -> list.getAdapter().getCount() > 2);
        assertEquals("[福田新能源维修中心, 0755-80009001]", texts(list.getChildAt(2)).toString());
        // The id is the position minus one, as in the other contact lists.
        list.performItemClick(list.getChildAt(2), 2, 2 - 1);
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0755-80009001", shadowOf(dial).getMessage().toString());
        dial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The always-true wait only lets queued work run before the started activity is read.
        waitFor("the click", () -> true);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0755-80009001", call.getDataString());
    }
}
