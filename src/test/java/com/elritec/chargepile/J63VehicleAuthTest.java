/*
 * Checks that the vehicle screen opens showing the plate already stored for this user. It then
 * edits the plate, goes through the confirm dialog and the upload screen that follows, and
 * verifies that the new plate is resubmitted.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.IdCardUploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J63VehicleAuthTest extends AuthJobBase {

    @Test
    public void storedLicenceLoadsAndAnEditedOneIsResubmitted() throws Exception {
        Activity car = vehicle(authUser(true, true));
        assertEquals("粤B11111", text(car, R.id.car_number_tv));
        ((EditText) car.findViewById(R.id.car_number_tv)).setText("粤B22222");
        car.findViewById(R.id.car_next_btn).performClick();
        inDialog(R.id.tv_cancle);
        follow(IdCardUploadActivity.class);
        assertEquals("车辆认证提交成功", ShadowToast.getTextOfLatestToast());
        // Only the plate changes in the stored BM0035 record; the licence image path loaded with
        // it is sent back unchanged.
        assertEquals("粤B22222", record("BM0035").getString("carNo"));
        assertEquals("/img/x.png", record("BM0035").getString("drivingLicenceImg"));
    }
}
