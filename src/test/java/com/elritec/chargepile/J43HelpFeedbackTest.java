/*
 * Logs a fresh user in on settings and opens help and feedback. The backend's help rows must show,
 * and the second must open its page. Feedback is then submitted, and the success toast and an
 * emptied text box are checked.
 */
package com.elritec.chargepile;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elritec.chargepile.controller.activity.my.HelpAndFeedbackActivity;
import com.elritec.chargepile.controller.activity.my.SettingActivity;
import com.elritec.chargepile.controller.activity.my.WebViewActivity;

import org.junit.Test;

public class J43HelpFeedbackTest extends JobTestBase {

    @Test
    public void helpAndFeedback() throws Exception {
        Activity set = open(new Intent(app, SettingActivity.class));
        login(set, newUser(), "abc12345");
        set.findViewById(R.id.set_help_tv).performClick();
        Activity hf = follow(HelpAndFeedbackActivity.class);
        waitFor("help rows", () -> screen(hf).contains("如何扫码充电 | 如何绑定银行卡"));
        ((ViewGroup) hf.findViewById(R.id.help_linear)).getChildAt(1).performClick();
        // Child 1 of help_linear is the second help row, so the page must end in help2.
        Activity web = follow(WebViewActivity.class);
        assertEquals(server.getBaseUrl() + "/page/help2", web.getIntent().getStringExtra("url"));

        hf.findViewById(R.id.fDetail_comment_cb).performClick();
        EditText et = (EditText) hf.findViewById(R.id.hf_content_et);
        et.setText("扫码后很快就能充电");
        hf.findViewById(R.id.hf_add_btn).performClick();
        waitToast("反馈成功，非常感谢您的建议");
        // A successful submit clears the text box.
        assertEquals("", et.getText().toString());
    }
}
