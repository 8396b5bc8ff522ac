/*
 * Binds a car to a new user directly through the backend, then checks the car list. The checks
 * cover the row text, the default-car click and unbinding by long press, after which the empty
 * layout shows and the BC0003 query returns no cars. The plate is built from the member name, so
 * each new user gets its own plate.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class J52MyCarsTest extends JobTestBase {

    @Test
    public void listsMyCarAndUnbindsItByLongPress() throws Exception {
        Activity main = mainAs(newUser());
        // Characters from index 6 of the member name make the plate digits.
        String plate = "粤Z" + SysApplication.user.getMemberName().substring(6);
        // BC0001 binds the car with brand 02 and type 0201 before the page is opened, so the page
        // must load it.
        post("{\"serviceNo\":\"BC0001\",\"sessionKey\":\"" + SysApplication.user.getSessionKey()
                + "\",\"brandId\":\"02\",\"carTypeId\":\"0201\",\"carNo\":\"" + plate + "\"}");
        Activity cars = mine(main, R.id.frag_vehicle_btn, MyCarActivity.class);
        // The row joins the brand label and the plate in parentheses, with two spaces between
        // them.
        waitFor("my car", () -> screen(cars).contains("特斯拉  (" + plate + ")"));
        assertTrue(cars.findViewById(R.id.top_control_btn).isShown());

        ListView list = (ListView) cars.findViewById(R.id.myCar_list);
        // The first child has zero height, so the first car row sits directly under the title bar.
        assertEquals("rows right under the title bar", 0, list.getChildAt(0).getHeight());
        // A plain click on the first car sets it as the default car.
        list.performItemClick(null, 1, 1);
        waitToast("设置默认车型成功");
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您确定解绑车辆 [ " + plate + " ] ?"));
        // The tv_cancle button confirms the unbinding.
        inDialog(R.id.tv_cancle);
        waitToast("车辆解绑成功");
        assertEquals(View.VISIBLE, cars.findViewById(R.id.myCar_empty_linear).getVisibility());
        // BC0003 returns the session's cars as details, which must now be empty.
        assertTrue(post("{\"serviceNo\":\"BC0003\",\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\"}")
                .contains("\"details\":[]"));
    }
}
