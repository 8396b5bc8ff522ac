/*
 * Adds a new scan fragment to the main screen and waits until it is attached to that same
 * activity.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.scan.ScanFragment;

import org.junit.Test;

public class J71ScanFragmentTest extends JobTestBase {

    @Test
    public void theScanTabFragmentAttachesToMainActivity() {
        FragmentActivity main = (FragmentActivity) open(new Intent(app, MainActivity.class));
        ScanFragment scan = new ScanFragment();
        // Added with only a tag and no container, so the fragment needs no place in the layout;
        // the commit is asynchronous, hence the wait below.
        main.getSupportFragmentManager().beginTransaction().add(scan, "scan").commit();
        waitFor("fragment", scan::isAdded);
        assertTrue(scan.getActivity() == main);
    }
}
