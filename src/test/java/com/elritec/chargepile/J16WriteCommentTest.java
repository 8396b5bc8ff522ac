/*
 * Logs a new user in from a station detail and writes a comment on the screen that the comments
 * tab's add button starts. It then checks that the comment heads the detail's list.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.elritec.chargepile.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J16WriteCommentTest extends StationJobBase {

    @Test
    public void commentIsPostedAndListedFirst() throws Exception {
        Activity detail = openRow(openList(), "会展中心地下充电站");
        String phone = newUser();
        login(detail, phone, "abc12345");
        waitFor("detail", () -> screen(detail).contains("福华三路111号"));
        detail.findViewById(R.id.fDetail_comment_cb).performClick();
        detail.findViewById(R.id.fDetail_add_btn).performClick();
        // The add screen is started for result, so its intent is taken from the shadow and the
        // activity is created by hand.
        Activity add = open(shadowOf(detail).getNextStartedActivityForResult().intent);
        ((EditText) add.findViewById(R.id.comment_content_et)).setText("地下二层信号差，入口在东侧。");
        add.findViewById(R.id.comment_add_btn).performClick();
        waitFor("posted", add::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        back(detail, add);
        XListView list = detail.findViewById(R.id.fDetail_list);
        // Each row starts with the poster's phone, followed by the comment text.
        waitFor("comment listed", () -> !rows(list).isEmpty() && rows(list).get(0).startsWith(phone + " 地下二层信号差，入口在东侧。 "));
    }
}
