/*
 * Adds two cars for a new user and opens a port. The confirm dialog must name the first car,
 * change after another car is picked from the car list, and on confirming lead through charging by
 * amount to payment.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.activity.scan.ChargingModeActivity;
import com.elritec.chargepile.controller.activity.scan.PayActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;

public class J20ChargingModeTest extends ChargeJobBase {

    @Test
    public void scannedPortAsksAboutTheCarThenChargesByAmount() throws Exception {
        Activity main = mainAsNewUser();
        // The member name is the phone, and its digits from index 6 make the plates unique to this
        // user.
        String digits = SysApplication.user.getMemberName().substring(6);
        call("BC0001", "brandId", "02", "carTypeId", "0201", "carNo", "粤X" + digits);
        call("BC0001", "brandId", "01", "carTypeId", "0101", "carNo", "粤Y" + digits);
        Activity port = port(main, "P0002001");
        assertEquals("提示 | 您确定要给 (特斯拉-粤X" + digits + " )充电吗? | 修改 | 确定", dialog());
        // tv_complete is the dialog's change button, which opens the car list.
        inDialog(R.id.tv_complete);
        Activity cars = follow(MyCarActivity.class);
        ListView list = (ListView) cars.findViewById(R.id.myCar_list);
        waitFor("my cars", () -> list.getAdapter().getCount() == 4);
        // Position 2 picks the brand 01 car, as the dialog then names its plate.
        list.performItemClick(null, 2, 2);
        assertTrue(cars.isFinishing());
        back(port, cars);
        waitFor("the other car", () -> dialog().contains("(比亚迪-粤Y" + digits + " )"));
        // Here tv_cancle confirms the charge and leads to the mode screen.
        inDialog(R.id.tv_cancle);

        Activity mode = follow(ChargingModeActivity.class);
        waitShown(mode, R.id.ed_input);
        assertTrue(mode.findViewById(R.id.cb_commit).isShown());
        // Only the amount input is shown for this port, not the second input.
        assertFalse(mode.findViewById(R.id.ed_input_s).isShown());
        EditText amount = (EditText) mode.findViewById(R.id.ed_input);
        amount.requestFocus();
        amount.setText("30");
        click(mode, R.id.tv_next);
        Activity pay = follow(PayActivity.class);
        assertEquals("￥30.00", text(pay, R.id.pay_money_tv));
        assertEquals(Activity.RESULT_OK, shadowOf(mode).getResultCode());
        back(port, mode);
        // Returning the mode screen's result to the port screen closes the port screen as well.
        assertTrue(port.isFinishing());
    }
}
