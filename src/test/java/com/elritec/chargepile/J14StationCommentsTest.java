/*
 * Posts 21 comments for U0004 through the API as a new user, then opens the station's comments
 * tab. It checks paging: 20 rows come first, and the rest arrive after the footer is tapped.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elritec.chargepile.widget.XListView;

import org.junit.Test;

public class J14StationCommentsTest extends StationJobBase {

    @Test
    public void commentsTabPagesBy20() throws Exception {
        String phone = newUser();
        String key = sessionKey(phone);
        for (int i = 1; i <= 21; i++) {
            post("{\"serviceNo\":\"BM0021\",\"type\":\"2\",\"reasonIds\":\"\",\"unitId\":\"U0004\",\"comment\":\"第" + i
                    + "条\",\"sessionKey\":\"" + key + "\"}");
        }
        int total = station("U0004").getIntValue("evaluateCount");
        Activity detail = openRow(openList(), "香蜜湖社区充电站");
        detail.findViewById(R.id.fDetail_comment_cb).performClick();
        XListView list = detail.findViewById(R.id.fDetail_list);
        waitFor("first page", () -> rows(list).size() == 20);
        assertEquals("评论(" + total + ")", texts(detail.findViewById(R.id.fDetail_comment_cb)).get(0));
        // Comments are listed newest first: the 21st comment heads the list, prefixed with the
        // poster's phone.
        assertTrue(rows(list).get(0).startsWith(phone + " 第21条 "));
        settleAnswers();
        list.mFooterView.performClick();
        // With N comments in total, the second page adds N - 20 rows; for N = 21 it adds one.
        waitFor("second page", () -> rows(list).size() == total);
    }
}
