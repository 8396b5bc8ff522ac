/*
 * Test helpers that build authentication scenarios on JobTestBase. authUser seeds records through
 * backend requests, then progress, idCard and vehicle walk the app from the progress screen to the
 * identity and vehicle screens. Each step that sends a request ends with settled, which polls
 * until no DialogLoading is showing, so assertions see the loaded reply. key is shared state
 * written by authUser and read by record, so record always refers to the user created last.
 */
package com.elritec.chargepile;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elritec.chargepile.controller.activity.my.CarbonProgressActivity;
import com.elritec.chargepile.controller.activity.my.IdCardManagerActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAuthentActivity;
import com.elritec.chargepile.widget.DialogLoading;

import org.robolectric.shadows.ShadowDialog;

/** Base of the authentication jobs (J61–J66): users with stored records, the progress, identity and vehicle screens. */
public abstract class AuthJobBase extends JobTestBase {

    /** The backend session of the last authUser, for reading its records. */
    protected String key;

    /** A fresh user; with id a stored identity record (BM0026), with car also a stored licence (BC0004). */
    protected String authUser(boolean id, boolean car) throws Exception {
        String phone = newUser();
        // Stored before posting, so both seeding requests and later record calls use the same
        // session.
        key = sessionKey(phone);
        if (id) {
            post("{\"serviceNo\":\"BM0026\",\"sessionKey\":\"" + key + "\",\"realName\":\"李四\",\"sex\":\"1\",\"nation\":\"汉\","
                    + "\"birthday\":\"1990-1-5\",\"address\":\"深圳市福田区1号\",\"cardNo\":\"440304199001051234\","
                    + "\"signOrg\":\"深圳市公安局\",\"expiryDate\":\"2030-1-1\",\"cardImg1\":\"/img/a.png\",\"cardImg2\":\"/img/b.png\"}");
        }
        if (car) {
            post("{\"serviceNo\":\"BC0004\",\"sessionKey\":\"" + key + "\",\"name\":\"李四\",\"address\":\"深圳市福田区1号\","
                    + "\"carNo\":\"粤B11111\",\"certificateDate\":\"2019-1-1\",\"carType\":\"小型轿车\",\"useType\":\"非营运\","
                    + "\"brandNo\":\"比亚迪\",\"carFrameNo\":\"LGX123\",\"engine\":\"E1\",\"registerDate\":\"2019-1-1\","
                    + "\"drivingLicenceImg\":\"/img/x.png\"}");
        }
        return phone;
    }

    /** The last authUser's answer to a request without fields (BM0006, BM0034, BM0035). */
    protected JSONObject record(String serviceNo) throws Exception {
        // Sends only serviceNo and the session key, and returns the bizResponse object of the
        // parsed JSON reply.
        return JSON.parseObject(post("{\"serviceNo\":\"" + serviceNo + "\",\"sessionKey\":\"" + key + "\"}")).getJSONObject("bizResponse");
    }

    /** Logs in and opens the progress screen by its explicit intent with the status extra. */
    protected Activity progress(String phone, String status) {
        mainAs(phone);
        return open(new Intent(app, CarbonProgressActivity.class).putExtra("status", status));
    }

    /** J61 to J62: asks BM0050, then opens the identity screen and waits for its stored record. */
    protected Activity idCard(String phone) {
        Activity p = progress(phone, null);
        // Each tap waits for its reply before the next one, so the second tap acts on the screen
        // as the first reply left it.
        click(p, R.id.c_select_btn);
        click(p, R.id.c_select_btn);
        Activity id = follow(IdCardManagerActivity.class);
        settled();
        return id;
    }

    /** J61, J62 unchanged, then the vehicle screen with its stored licence loaded. */
    protected Activity vehicle(String phone) {
        Activity id = idCard(phone);
        // These clicks use performClick directly, so there is no wait between or after them; the
        // only wait comes once the vehicle screen has opened.
        id.findViewById(R.id.c_next_btn).performClick();
        id.findViewById(R.id.c_next_btn).performClick();
        Activity car = follow(MyCarAuthentActivity.class);
        settled();
        return car;
    }

    /** Taps the view and waits for the reply of the request it sends (its loading dialog closes). */
    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settled();
    }

    /** Waits until the loading dialog of the request just sent has closed. */
    protected void settled() {
        // Robolectric keeps every dialog shown so far, so the check passes only when none of them
        // is a DialogLoading still showing; it passes at once if no request opened one.
        waitFor("reply", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogLoading && d.isShowing()));
    }
}
