/*
 * Robolectric tests of the car screens' rules. The add form checks the model, then an empty plate,
 * then the plate format, all before any request, and a plate already bound elsewhere is reported
 * from the backend reply. The second login hides adding and ignores long-press unbinding. An
 * unbind the backend refuses leaves the row listed. Toasts and dialogs are read through the
 * Robolectric shadows.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAddActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAddBrankActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CarRulesTest extends JobTestBase {

    @Test
    public void addCarChecksModelAndPlateAndReportsATakenPlate() throws Exception {
        Activity cars = mine(mainAs(newUser()), R.id.frag_vehicle_btn, MyCarActivity.class);
        cars.findViewById(R.id.top_control_btn).performClick();
        Activity add = follow(MyCarAddActivity.class);
        View commit = add.findViewById(R.id.car_add_btn);
        EditText number = (EditText) add.findViewById(R.id.add_number_et);
        // Five characters later passes the format check, so this first toast shows the model is
        // checked before the plate.
        number.setText("12345");
        commit.performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.add_type_linear).performClick();
        Intent model = new Intent().putExtra("m_brandcode", "02").putExtra("m_brandname", "特斯拉")
                .putExtra("m_typecode", "0201").putExtra("m_typename", "Model 3");
        // Feeds a brand-picker result straight into the add screen as if a model had been chosen,
        // without running MyCarAddBrankActivity.
        shadowOf(add).receiveResult(new Intent(add, MyCarAddBrankActivity.class), Activity.RESULT_OK, model);
        number.setText("");
        commit.performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        number.setText("1234");
        commit.performClick();
        assertEquals("您输入的车牌号格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        number.setText("12345"); // 粤B12345 belongs to a seeded user
        commit.performClick();
        waitToast("添加车辆失败");
        // showedToast searches every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("该车牌已被绑定"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void enterpriseUserCannotAddOrUnbindCars() {
        Activity main = open(new Intent(app, MainActivity.class));
        login(main, "13900000003", "abc12345", "3");
        Activity cars = mine(main, R.id.frag_vehicle_btn, MyCarActivity.class);
        waitFor("its car", () -> screen(cars).contains("比亚迪  (粤B00001)"));
        assertEquals(View.GONE, cars.findViewById(R.id.top_control_btn).getVisibility());
        // Counted first, so the equality below shows the long press opened no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ListView list = (ListView) cars.findViewById(R.id.myCar_list);
        // Invokes the listener directly with position and id 1 and a null view, bypassing touch
        // handling.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unbindRefusedByTheBackendKeepsTheRow() throws Exception {
        Activity main = mainAs(newUser());
        String s = "{\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\",\"serviceNo\":";
        // Adds a car for the new user through BC0001 and takes its carId out of the raw reply with
        // a regex; the plate suffix is the member name from index 6 onward.
        String car = post(s + "\"BC0001\",\"brandId\":\"03\",\"carTypeId\":\"0301\",\"carNo\":\"粤Y"
                + SysApplication.user.getMemberName().substring(6) + "\"}").replaceAll(".*\"carId\":\"(\\w+)\".*", "$1");
        Activity cars = mine(main, R.id.frag_vehicle_btn, MyCarActivity.class);
        waitFor("my car", () -> screen(cars).contains("蔚来"));
        // Removes the car outside the screen, so the list still shows it when the unbind is
        // confirmed.
        post(s + "\"BC0002\",\"bizType\":\"2\",\"carId\":\"" + car + "\"}"); // unbound on another phone
        ListView list = (ListView) cars.findViewById(R.id.myCar_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        inDialog(R.id.tv_cancle);
        waitToast("该车辆不存在");
        // The refused unbind leaves the row on screen.
        assertTrue(screen(cars).contains("蔚来"));
    }
}
