/*
 * Checks the input rules of login, registration and password reset by typing into fields and
 * pressing buttons. Each step waits for the exact toast the app shows. Cases are ordered so each
 * press fails at one more rule than the last, ending either in a successful login or in a refusal
 * from the backend. The role switch is also checked: the enterprise role hides register, stays
 * chosen for later screens, and clears the code on the reset screen.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elritec.chargepile.common.config.HttpConstants;
import com.elritec.chargepile.controller.activity.LoginActivity;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.RegeditActivity;
import com.elritec.chargepile.controller.activity.my.ResetLoginPwdActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginRulesTest extends JobTestBase {

    /**
     * The screen that type and click act on; each test sets it before using them.
     */
    private Activity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id, String toast) {
        // Clearing first means a toast left over from an earlier press can't satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginChecksPhoneThenPasswordAndEnterpriseRoleHidesRegister() {
        screen = open(new Intent(app, LoginActivity.class));
        // Ten digits only, so the phone rule fails before the password is looked at.
        type(R.id.input_uname, "1380000000");
        type(R.id.input_pwd, "abc12345");
        click(R.id.btn_login, "请输入11位的正确手机号码");
        type(R.id.input_uname, "13900000003");
        // Eight letters with no digit break the digits-and-letters password rule.
        type(R.id.input_pwd, "abcdefgh");
        click(R.id.btn_login, "请输入8到32位[数字+字母]的密码");
        // Tapping the role text switches to the enterprise role, which hides the register button.
        screen.findViewById(R.id.role_tv).performClick();
        assertEquals("企业用户", ((TextView) screen.findViewById(R.id.role_tv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.top_control_btn).getVisibility());
        type(R.id.input_pwd, "abc12345");
        screen.findViewById(R.id.btn_login).performClick();
        // The login goes through the backend, so it is awaited; the user's app type becomes 3.
        waitFor("enterprise login", () -> SysApplication.isLogin);
        assertEquals("3", SysApplication.user.getAppType());
        // A new login screen still shows the enterprise role, so the choice persists beyond the
        // activity.
        Activity again = open(new Intent(app, LoginActivity.class));
        assertEquals("企业用户", ((TextView) again.findViewById(R.id.role_tv)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.top_control_btn).getVisibility());
    }

    @Test
    public void loginAfterLogoutOpensNewMainAndUnreachableServerShowsRequestError() throws Exception {
        String phone = newUser();
        // Opened as after a logout, so a successful login here has to start a new main screen.
        screen = open(new Intent(app, LoginActivity.class).putExtra("logout", "1"));
        type(R.id.input_uname, phone);
        type(R.id.input_pwd, "abc12345");
        // Port 1 is unreachable, so the request fails and the app shows its request-error title.
        HttpConstants.WEBSERVICE_URL = "http://localhost:1/app/service";
        click(R.id.btn_login, app.getString(R.string.request_error_title));
        assertFalse(SysApplication.isLogin);
        // Restoring the URL from the saved setting makes the same button press succeed.
        HttpConstants.init(app);
        screen.findViewById(R.id.btn_login).performClick();
        follow(MainActivity.class);
        assertTrue(SysApplication.isLogin && screen.isFinishing());
    }

    @Test
    public void registerChecksInOrderAndBackendRefusals() throws Exception {
        screen = open(new Intent(app, RegeditActivity.class));
        click(R.id.tv_getcode, "请输入11位的正确手机号码");
        click(R.id.tv_register, "请输入11位的正确手机号码");
        type(R.id.edit_phone, newUser());
        click(R.id.tv_getcode, "该手机号已注册");
        click(R.id.tv_register, "请获取短信验证码");
        // Prefix 1372 differs from the 1370 that newUser uses, so this number is not yet
        // registered.
        String phone = String.format("1372%07d", System.nanoTime() / 1000 % 10000000);
        type(R.id.edit_phone, phone);
        click(R.id.tv_getcode, "验证码已发送至指定手机，请注意查收");
        type(R.id.edit_code, "12345");
        click(R.id.tv_register, "请输入6位数字的短信验证码");
        String code = server.lastSmsCode(phone);
        // Picks a six-digit code that surely differs from the one sent, so only the backend can
        // refuse it.
        type(R.id.edit_code, code.equals("000000") ? "000001" : "000000");
        type(R.id.edit_pwd, "12345678");
        click(R.id.tv_register, "请输入8到32位[数字+字母]的密码");
        type(R.id.edit_pwd, "abc12345");
        // All fields now pass, so the only thing left to refuse is the unchecked agreement.
        click(R.id.tv_register, "请同意U享充电用户协议");
        ((CheckBox) screen.findViewById(R.id.register_agreement_cb)).setChecked(true);
        // With the agreement checked, the request reaches the backend and the wrong code is
        // refused; no login happens and the screen stays.
        click(R.id.tv_register, "验证码错误或已失效");
        assertFalse(SysApplication.isLogin || screen.isFinishing());
    }

    @Test
    public void resetChecksInOrderRoleDropsCodeAndBackendRefusals() throws Exception {
        screen = open(new Intent(app, ResetLoginPwdActivity.class));
        click(R.id.tv_getcode, "请输入11位的正确手机号码");
        click(R.id.next_btn, "请输入11位的正确手机号码");
        type(R.id.edit_newreset_phone, "13609999999");
        // This number is not registered, so the backend refuses to send a code.
        click(R.id.tv_getcode, "该账号不存在");
        click(R.id.next_btn, "请获取短信验证码");
        String phone = newUser();
        type(R.id.edit_newreset_phone, phone);
        click(R.id.tv_getcode, "验证码已发送至指定手机，请注意查收");
        type(R.id.edit_code, server.lastSmsCode(phone));
        // Changing role clears the typed code and re-enables the get-code button, so a code sent
        // for one role can't be used for the other.
        screen.findViewById(R.id.role_tv).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_code)).getText().toString());
        assertTrue(screen.findViewById(R.id.tv_getcode).isEnabled());
        click(R.id.next_btn, "请获取短信验证码");
        // Under the other role the same phone has no account.
        click(R.id.tv_getcode, "该账号不存在");
        // Switching back restores the personal role, under which the code can be sent again.
        screen.findViewById(R.id.role_tv).performClick();
        click(R.id.tv_getcode, "验证码已发送至指定手机，请注意查收");
        type(R.id.edit_code, "12345");
        click(R.id.next_btn, "请输入6位数字的短信验证码");
        String code = server.lastSmsCode(phone);
        type(R.id.edit_code, code.equals("000000") ? "000001" : "000000");
        type(R.id.ed_new_pwd, "abcdefgh");
        click(R.id.next_btn, "请输入8到32位[数字+字母]的新密码");
        type(R.id.ed_new_pwd, "new12345");
        click(R.id.next_btn, "验证码错误或已失效");
        assertFalse(screen.isFinishing());
    }
}
