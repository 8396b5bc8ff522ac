/*
 * Checks home-tab rules: no station search without a location fix, a saved operator filter that
 * reopens with its choices, comments that need a login, non-blank text and a live session, and
 * navigation to a map app that is not installed. The first test changes the static last fix and
 * the location system property, and puts both back in finally so later tests get the default fix.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.home.AddCommentActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StationRulesTest extends StationJobBase {

    @Test
    public void withoutAFixNoSearchButThePermissionPrompt() {
        // The last fix is saved and then cleared, so the main screen cannot fall back on an
        // earlier one.
        LatLng before = SysApplication.myLocat;
        SysApplication.myLocat = null;
        // Double.MIN_VALUE is the smallest positive double, not zero. The location stub reads this
        // property at every fix, so each fix delivered during this test carries that latitude.
        System.setProperty("location.latitude", String.valueOf(Double.MIN_VALUE));
        try {
            main = open(new Intent(app, MainActivity.class));
            waitFor("prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(texts(prompt.getWindow().getDecorView()).contains("您还没有打开定位权限"));
            // Cancelling the prompt must open the system's app-details settings for this package.
            // The next started activity's action and data prove it.
            inDialog(R.id.tv_cancle);
            Intent settings = shadowOf(app).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:" + app.getPackageName(),
                    settings.getAction() + " " + settings.getDataString());
            main.findViewById(R.id.ico_list).performClick();
            // The list is read after one wait round; zero rows confirms it stayed empty after the
            // tap.
            waitFor("a while", () -> true);
            assertEquals(0, rows(main.findViewById(R.id.plv_maplist)).size());
        } finally {
            System.clearProperty("location.latitude");
            SysApplication.myLocat = before;
        }
    }

    @Test
    public void rememberedFilterComesBackWithItsOperator() {
        ListView list = openList();
        main.findViewById(R.id.filter_linear).performClick();
        View filter = popup();
        operator(filter, "绿源能源").performClick();
        filter.findViewById(R.id.filter_save_cb).performClick();
        filter.findViewById(R.id.filter_confirm_btn).performClick();
        // Waits for the list to shrink to the single station of the chosen operator. This proves
        // the filter reached the search.
        waitFor("operator 2 only", () -> rows(list).size() == 1 && rows(list).get(0).startsWith("会展中心地下充电站"));
        main.findViewById(R.id.filter_linear).performClick();
        View again = popup();
        // Reopening the popup must restore both the save checkbox and the exact operator choices,
        // with the other operator still unticked.
        assertTrue(((CheckBox) again.findViewById(R.id.filter_save_cb)).isChecked());
        assertTrue(operator(again, "绿源能源").isChecked());
        assertFalse(operator(again, "鹏城充电").isChecked());
    }

    @Test
    public void commentNeedsLoginTextAndAValidSession() throws Exception {
        Activity detail = openRow(openList(), "福田中心充电站");
        waitFor("detail", () -> screen(detail).contains("福华三路100号"));
        // Without a login, the first tap must lead to the login screen. After login, the same tap
        // on the still-open detail screen opens the comment screen.
        detail.findViewById(R.id.fDetail_add_btn).performClick();
        Activity login = follow(LoginActivity.class);
        String phone = newUser();
        login(login, phone, "abc12345");
        detail.findViewById(R.id.fDetail_add_btn).performClick();
        Activity add = follow(AddCommentActivity.class);
        EditText text = add.findViewById(R.id.comment_content_et);
        // Text made only of spaces counts as empty and is refused with the length-rule toast.
        text.setText("   ");
        add.findViewById(R.id.comment_add_btn).performClick();
        assertEquals("请输入50个字以内的评论内容", ShadowToast.getTextOfLatestToast());
        // The backend does not know this session key, so the request must fail as expired while
        // the comment screen stays open.
        SysApplication.user.setSessionKey("lost-in-a-server-restart");
        text.setText("好");
        add.findViewById(R.id.comment_add_btn).performClick();
        waitToast("登录已失效，请重新登录");
        assertFalse(add.isFinishing());
    }

    @Test
    public void navigationToAMissingMapAppSaysSo() {
        BaiduMap map = openMap();
        // Tapping the first marker opens its popup. After each tap, popup() returns the newest
        // popup: first the marker's, then the choice of map apps.
        map.clickMarker(map.getMarkers().get(0));
        popup().findViewById(R.id.navigation_btn).performClick();
        popup().findViewById(R.id.map_gaode_btn).performClick();
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the checkbox by its visible text. found.get(0) throws if no view has that text, and
     * the cast fails if the first match is not a CheckBox.
     */
    private static CheckBox operator(View filter, String name) {
        ArrayList<View> found = new ArrayList<>();
        filter.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return (CheckBox) found.get(0);
    }
}
