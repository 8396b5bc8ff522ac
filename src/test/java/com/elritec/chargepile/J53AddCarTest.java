/*
 * Adds a car for a new user through three pages. The brand page is an alphabetic list with a
 * sidebar, the model page lists the chosen brand's models, and the add page has a plate picker
 * with province and letter wheels. The chosen brand and model return to the add page when the
 * picking pages close. The number typed with the picked prefix and letter must appear in the car
 * list once the add page finishes.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.MyCarActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAddActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAddBrankActivity;
import com.elritec.chargepile.controller.activity.my.MyCarAddModelActivity;
import com.elritec.chargepile.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J53AddCarTest extends JobTestBase {

    @Test
    public void picksBrandModelAndPlateThenListsTheNewCar() throws Exception {
        String phone = newUser();
        Activity cars = mine(mainAs(phone), R.id.frag_vehicle_btn, MyCarActivity.class);
        cars.findViewById(R.id.top_control_btn).performClick();
        Activity add = follow(MyCarAddActivity.class);

        add.findViewById(R.id.add_type_linear).performClick();
        Activity brands = follow(MyCarAddBrankActivity.class);
        ListView brandList = (ListView) brands.findViewById(R.id.brank_list);
        waitFor("brands", () -> brandList.getAdapter() != null);
        // The rows helper flattens every row's texts, and a row carries its letter only when it
        // starts a section. So five rows read B, 北汽新能源, then 比亚迪, then T and the next brand, and
        // so on.
        assertEquals(Arrays.asList("B", "北汽新能源", "比亚迪", "T", "特斯拉", "X", "小鹏", "Y", "蔚来"), rows(brandList));
        View bar = brands.findViewById(R.id.sidebar);
        // Touching at 19.5/27 of the bar's height hits the middle of slot 19 out of 27 equal
        // slots, the one the comment marks as T.
        float y = bar.getHeight() * 19.5f / 27; // "T"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // The touch shows the touched letter in the overlay view.
        assertEquals("T", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());
        // The section for T begins at row 2, the third row.
        waitFor("jump to T", () -> brandList.getSelectedItemPosition() == 2);

        // Row 1 is the second brand of the B section, which brings up its two models.
        brandList.performItemClick(null, 1, 1);
        Activity models = follow(MyCarAddModelActivity.class);
        ListView modelList = (ListView) models.findViewById(R.id.model_list);
        waitFor("models", () -> rows(modelList).equals(Arrays.asList("秦EV", "唐DM")));
        // Row 1 is the second model, the one the add page must show.
        modelList.performItemClick(null, 1, 1);
        // Both picking pages close after the model click, so returning unwinds them in reverse
        // order: models, then brands.
        back(brands, models);
        back(add, brands);
        assertEquals("比亚迪  唐DM", ((TextView) add.findViewById(R.id.add_type_tv)).getText().toString());

        add.findViewById(R.id.car_carNo_tv).performClick();
        WheelView province = (WheelView) add.findViewById(R.id.car_s_wv);
        // Moving the province wheel one step gives the province after 粤 in the resource list.
        province.setCurrentItem(province.getCurrentItem() + 1);
        ((WheelView) add.findViewById(R.id.car_number_wv)).setCurrentItem(25);
        add.findViewById(R.id.car_confirm_tv).performClick();
        String[] p = add.getString(R.string.provinces).split("-");
        // The provinces resource is a single string split on "-". The expected prefix is the entry
        // right after 粤, because the wheel moved one step from its starting item.
        String prefix = p[Arrays.asList(p).indexOf("粤") + 1];
        // The picked plate prefix is shown as the province and the letter with four spaces between
        // them.
        assertEquals(prefix + "    Z", ((TextView) add.findViewById(R.id.car_carNo_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.add_number_et)).setText(phone.substring(5));
        add.findViewById(R.id.car_add_btn).performClick();
        waitFor("the car added", add::isFinishing);
        assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());
        back(cars, add);
        // The list shows the brand only, followed by the full plate in parentheses.
        waitFor("the new car listed", () -> screen(cars).contains("比亚迪  (" + prefix + "Z" + phone.substring(5) + ")"));
    }

    /**
     * Unlike the other tests' helpers, this one reads every adapter position and gathers all texts
     * into one flat list.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
