/*
 * Checks what the My tab and its sub-screens show for enterprise, personal and logged-out users,
 * using screens opened directly. The helper logs in when a phone is given and waits for the tab's
 * info. Tests then read the shown texts or press controls and check the toast or dialog that
 * results.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.my.HelpAndFeedbackActivity;
import com.elritec.chargepile.controller.activity.my.InputActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyTabRulesTest extends JobTestBase {

    /**
     * A null phone leaves the user logged out, so the tab fills at once.
     */
    private Activity myTab(String phone, String appType) {
        Activity main = open(new Intent(app, MainActivity.class));
        if (phone != null) {
            login(main, phone, "abc12345", appType);
        }
        myTab(main);
        return main;
    }

    @Test
    public void enterpriseShowsCompanyTitle() {
        Activity main = myTab("13900000003", "3");
        // For the enterprise account, the header starts with the company title, followed by the
        // phone with its middle four digits masked.
        waitFor("title", () -> screen(main).startsWith("鹏城出租 | 139****0003"));
        assertFalse(main.findViewById(R.id.frag_prove_tv).isShown());
    }

    @Test
    public void openedCarbonAccountShowsPointsAndProof() throws Exception {
        Activity main = myTab("13800000001", "1");
        // The expected points are read from BM0006 directly with the same session, so the test
        // doesn't depend on the stored value.
        String pts = JSON.parseObject(post("{\"serviceNo\":\"BM0006\",\"sessionKey\":\"" + SysApplication.user.getSessionKey()
                + "\"}")).getJSONObject("bizResponse").getString("cPoint");
        TextView points = (TextView) main.findViewById(R.id.frag_integral_tv);
        waitFor("points " + pts, () -> points.getText().toString().equals(pts));
        assertTrue(main.findViewById(R.id.frag_prove_tv).isShown());
        main.findViewById(R.id.frag_diamonds_tv).performClick();
        assertEquals("功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutPhoneDialsAndHeadAsksLogin() {
        Activity main = myTab(null, null);
        main.findViewById(R.id.frag_phone_tv).performClick();
        // The phone item asks for confirmation in an alert dialog whose message is the service
        // number.
        assertEquals("400-000-1234", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        main.findViewById(R.id.frag_head_relative).performClick();
        // While logged out, tapping the head starts the login screen.
        follow(LoginActivity.class);
    }

    @Test
    public void nicknameIsRequiredAndAtMostTen() {
        Activity in = open(new Intent(app, InputActivity.class).putExtra("type", 0).putExtra("value", ""));
        // The empty nickname is refused and the screen stays open.
        in.findViewById(R.id.top_control_btn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(in.isFinishing());
        EditText et = (EditText) in.findViewById(R.id.value_et);
        et.setText("一二三四五六七八九十十一");
        // Eleven characters are cut to the first ten as they are typed.
        assertEquals("一二三四五六七八九十", et.getText().toString());
    }

    @Test
    public void feedbackNeedsFiveCharacters() {
        Activity hf = open(new Intent(app, HelpAndFeedbackActivity.class));
        hf.findViewById(R.id.fDetail_comment_cb).performClick();
        ((EditText) hf.findViewById(R.id.hf_content_et)).setText("  太慢了   ");
        hf.findViewById(R.id.hf_add_btn).performClick();
        assertEquals("请输入不少于5个字的内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsLoggedOut() {
        Activity set = open(new Intent(app, SettingActivity.class));
        // Logged out, the exit entry is hidden and the entry below asks the user to log in.
        assertFalse(set.findViewById(R.id.set_exit_tv).isShown());
        set.findViewById(R.id.set_http_tv).performClick();
        assertEquals("您尚未登录，请登录！", ShadowToast.getTextOfLatestToast());
    }
}
