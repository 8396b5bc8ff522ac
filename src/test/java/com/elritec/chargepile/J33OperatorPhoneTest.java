/*
 * Opens the operator hotline list from the discovery tab and checks the row at child 3. Clicking
 * it must show a dialog with that number, and its positive button must start a dial intent with a
 * tel URI.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.discovery.OperatorPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class J33OperatorPhoneTest extends JobTestBase {

    @Test
    public void operatorHotlinesListAndARowDialsItsNumber() {
        Activity main = mainAs("13800000001");
        main.findViewById(R.id.rb_discovery).performClick();
        waitFor("the discovery tab", () -> main.findViewById(R.id.find_phone_tv) != null);
        main.findViewById(R.id.find_phone_tv).performClick();
        Activity screen = follow(OperatorPhoneActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.operator_list);
        waitFor("the list", () -> list.getAdapter().getCount() > 2);
        assertEquals("[星桥快充, 0755-80000003]", texts(list.getChildAt(3)).toString());
        // Position 3 with id 2 picks the third operator, so the dialog and dial intent must carry
        // that row's number and not a neighbour's.
        list.performItemClick(list.getChildAt(3), 3, 3 - 1);
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("0755-80000003", shadowOf(dial).getMessage().toString());
        dial.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The always-true wait only flushes pending work, so the dial intent is queued before
        // getNextStartedActivity reads it.
        waitFor("the click", () -> true);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0755-80000003", call.getDataString());
    }
}
