/*
 * Checks the carbon account progress page. A status extra of 1 highlights the first step title in
 * the head_bg colour and leaves the second one unhighlighted. The select button moves the
 * highlight to the second step, and clicking it again opens the identity card page.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.IdCardManagerActivity;

import org.junit.Test;

public class J61CarbonProgressTest extends AuthJobBase {

    @Test
    public void statusExtraAndBackendReplyHighlightTheStepThenItLeadsOn() throws Exception {
        Activity p = progress(authUser(true, false), "1");
        int on = p.getResources().getColor(R.color.head_bg);
        // getColor with a resource id returns the plain colour value, which is compared with the
        // title's current text colour.
        assertEquals(on, color(p, R.id.c_title1_tv));
        assertEquals(false, on == color(p, R.id.c_title2_tv));
        click(p, R.id.c_select_btn);
        // One click moves the highlight to the second step.
        assertEquals(on, color(p, R.id.c_title2_tv));
        click(p, R.id.c_select_btn);
        // From the second step the same button leads on to the identity card page.
        follow(IdCardManagerActivity.class);
    }

    /**
     * Reads the colour a title is currently drawn in.
     */
    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }
}
