/*
 * Checks the password-change screens for a freshly registered user. For the login password, a
 * table of inputs walks through each local rule in order before a wrong old password is sent to
 * the backend. For the pay password, the backend is first given a known pay password. The tests
 * then check that a wrong one clears the box, and that recovery needs a six-digit SMS code the
 * backend accepts.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.SettingPayPwdActivity;
import com.elritec.chargepile.controller.activity.my.UpdateLoginPwdActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordRulesTest extends JobTestBase {

    /**
     * Fills the old, new and confirm fields, then presses confirm; the checks that follow read the
     * toast straight after.
     */
    private void change(Activity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) a.findViewById(R.id.old_newPwd_et)).setText(pwd);
        ((EditText) a.findViewById(R.id.old_confirmNewPwd_et)).setText(again);
        a.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void loginPasswordChecks() throws Exception {
        Activity a = open(new Intent(app, SettingPayPwdActivity.class));
        login(a, newUser(), "abc12345");
        // Each row is old password, new password, confirmation and the expected toast; every row
        // passes the rules before it and fails exactly one more.
        String[][] cases = {{"abc1234", "abc54321", "", "请输入8到32位[数字+字母]的旧密码"},
                {"abc12345", "abcdefgh", "", "请输入8到32位[数字+字母]的新密码"},
                {"abc12345", "abc12345", "", "新密码不能与旧密码一样"},
                {"abc12345", "abc54321", "", "请再次输入新密码"},
                {"abc12345", "abc54321", "abc54322", "两次输入的新密码不一致"}};
        for (String[] c : cases) {
            change(a, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // All local rules pass, so the refusal comes from the backend and is awaited; the screen
        // stays open.
        change(a, "abc99999", "abc54321", "abc54321");
        waitToast("原登录密码错误");
        assertFalse(a.isFinishing());
    }

    /**
     * setType picks the screen's mode, and BM0025 gives the new user the pay password 123456 so
     * there is an old one to check against.
     */
    private Activity payPwd(int setType) throws Exception {
        Activity a = open(new Intent(app, UpdateLoginPwdActivity.class).putExtra("setType", setType));
        login(a, newUser(), "abc12345");
        post("{\"serviceNo\":\"BM0025\",\"newPayPassword\":\"123456\",\"sessionKey\":\"" + SysApplication.user.getSessionKey() + "\"}");
        return a;
    }

    @Test
    public void wrongOldPayPasswordClearsTheBox() throws Exception {
        Activity a = payPwd(2);
        // Six wrong digits send the check without any button.
        keys(a.findViewById(R.id.pwd_gv), "654321");
        waitToast("支付密码错误");
        waitFor("cleared", () -> ((EditText) a.findViewById(R.id.ed_paypwd)).length() == 0);
        // After the refusal, the old-password part is still shown, so the user can try again.
        assertTrue(a.findViewById(R.id.old_linear).isShown());
    }

    @Test
    public void recoveryNeedsTheSmsCode() throws Exception {
        Activity a = payPwd(3);
        EditText code = (EditText) a.findViewById(R.id.new_code_et);
        a.findViewById(R.id.new_next_btn).performClick();
        assertEquals("请获取短信验证码", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.new_getCode_tv).performClick();
        // A sent code disables the get-code button, which is what shows the request went through.
        waitFor("code sent", () -> !a.findViewById(R.id.new_getCode_tv).isEnabled());
        code.setText("12345");
        a.findViewById(R.id.new_next_btn).performClick();
        assertEquals("请输入6位数字的短信验证码", ShadowToast.getTextOfLatestToast());
        // The code was sent to the member name, so it is looked up under that.
        String sent = server.lastSmsCode(SysApplication.user.getMemberName());
        // If the code sent starts with 0 then 100000 differs from it, otherwise 000000 does, so
        // the backend must refuse.
        code.setText(sent.startsWith("0") ? "100000" : "000000");
        a.findViewById(R.id.new_next_btn).performClick();
        // Entering the new six-digit pay password sends the code to the backend, which refuses it.
        keys(a.findViewById(R.id.pwd_gv), "112233");
        waitToast("验证码错误或已失效");
        assertFalse(a.isFinishing());
    }
}
