/*
 * Opens the district picker with a current district code and waits for its grid to load. It checks
 * that the current district is checked, taps another one, and inspects the seven extras returned
 * with result code 101.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.elritec.chargepile.controller.activity.my.SelectDistrictActivity;

import org.junit.Test;

public class J68PickDistrictTest extends JobTestBase {

    @Test
    public void theShenzhenDistrictsLoadAndATapReturnsTheArea() {
        // The extra key is spelled currentDisrictCode, exactly as written here.
        Activity pick = open(new Intent(app, SelectDistrictActivity.class).putExtra("currentDisrictCode", "440304"));
        GridView grid = (GridView) pick.findViewById(R.id.gv_district);
        // The grid is filled after an answer arrives on the main looper, so the test waits until
        // all nine cells are laid out.
        waitFor("districts", () -> grid.getChildCount() == 9);
        // Cell 1 holds the district whose code was passed in, so it is shown checked.
        CheckedTextView futian = (CheckedTextView) grid.getChildAt(1).findViewById(R.id.ctxt_district);
        assertEquals("福田区", futian.getText().toString());
        assertTrue(futian.isChecked());
        grid.getChildAt(2).findViewById(R.id.ctxt_district).performClick();
        assertTrue(pick.isFinishing());
        // A picked district returns the custom code 101 rather than RESULT_OK.
        assertEquals(101, shadowOf(pick).getResultCode());
        Intent area = shadowOf(pick).getResultIntent();
        // Joining the extras in a fixed order keeps every field in one assertion; the last extra,
        // displayaera, is itself the province, city and district names separated by spaces.
        assertEquals("440305 南山区 44 广东省 4403 深圳市 广东省 深圳市 南山区", String.join(" ", area.getStringExtra("districtcode"),
                area.getStringExtra("districtname"), area.getStringExtra("provincecode"), area.getStringExtra("provincename"),
                area.getStringExtra("citycode"), area.getStringExtra("cityname"), area.getStringExtra("displayaera")));
    }
}
