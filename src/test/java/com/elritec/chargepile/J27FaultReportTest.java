/*
 * Reports a fault for port P0004001 from its detail screen. The suggestion screen is prefilled
 * with the port code, refuses to submit with no reason chosen, and submits once two reasons are
 * picked.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.elritec.chargepile.controller.activity.discovery.SuggestionActivity;

import org.junit.Test;

public class J27FaultReportTest extends ChargeJobBase {

    @Test
    public void reportAPilesFaultFromItsPortDetail() throws Exception {
        click(port(mainAsNewUser(), "P0004001"), R.id.top_control_btn);
        Activity s = follow(SuggestionActivity.class);
        assertEquals("P0004001", text(s, R.id.s_number_et));
        GridView grid = (GridView) s.findViewById(R.id.gv_reason);
        waitFor("reasons", () -> grid.getAdapter() != null);
        assertEquals(5, grid.getAdapter().getCount());
        click(s, R.id.btn_commit);
        waitToast("请选择故障原因");
        for (int i : new int[]{1, 2}) {
            // Each reason is clicked on a view fetched from the adapter, not on the grid's own
            // child.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_reason).performClick();
        }
        click(s, R.id.btn_commit);
        waitToast("谢谢支持，我们也将努力提供更好的服务!");
        assertTrue(s.isFinishing());
    }
}
