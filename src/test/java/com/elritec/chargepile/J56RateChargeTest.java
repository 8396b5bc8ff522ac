/*
 * Rates a finished charge from its detail page and then reopens the rating. The detail's top
 * button leads to the rating form and, once a rating exists, is relabelled 我的评价 and leads to the
 * page that shows the rating. The star count chosen on the form comes back as both the star bar
 * and the text level that goes with 4 stars.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elritec.chargepile.controller.activity.my.AddMyEvaluationActivity;
import com.elritec.chargepile.controller.activity.my.MyChargeDetailActivity;
import com.elritec.chargepile.controller.activity.my.ShowMyEvaluationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class J56RateChargeTest extends ChargeJobBase {

    @Test
    public void ratesFinishedChargeThenShowsTheRating() throws Exception {
        Activity orders = ordersAfterCharge(false, 1);
        ((ListView) orders.findViewById(R.id.order_list)).performItemClick(null, 1, 1);
        Activity detail = follow(MyChargeDetailActivity.class);
        Button control = (Button) detail.findViewById(R.id.top_control_btn);
        // The detail reply must arrive before the button is shown and leads anywhere.
        waitFor("the detail", control::isShown);
        control.performClick();
        Activity add = follow(AddMyEvaluationActivity.class);
        // The form names the station and the charge port, whose number may end in either pile
        // digit, so only the prefix is checked.
        assertTrue(screen(add).contains("香蜜湖社区充电站 (充电口编号: P000400"));
        ((RatingBar) add.findViewById(R.id.evacharge_star)).setRating(4);
        ((EditText) add.findViewById(R.id.edit_evathing)).setText("充电很顺利");
        // Committing finishes the form by itself on success.
        add.findViewById(R.id.btn_commit).performClick();
        waitFor("the rating saved", add::isFinishing);
        assertEquals("添加评价成功", ShadowToast.getTextOfLatestToast());
        back(detail, add);
        // Coming back from the form must relabel the detail's button, which now opens the stored
        // rating instead of a new form.
        assertEquals("我的评价", control.getText().toString());

        control.performClick();
        Activity show = follow(ShowMyEvaluationActivity.class);
        TextView level = (TextView) show.findViewById(R.id.level_tv);
        // The level text is empty until the stored rating has loaded.
        waitFor("my rating", () -> level.getText().length() > 0);
        // Four stars map to this level text.
        assertEquals("很满意，充电速度块", level.getText().toString());
        assertEquals(4f, ((RatingBar) show.findViewById(R.id.evashow_charge_star)).getRating(), 0);
        assertEquals("充电很顺利", ((TextView) show.findViewById(R.id.tv_remark)).getText().toString());
        // Only the prefix of the creation time is checked, since its value depends on when the
        // test runs.
        assertTrue(((TextView) show.findViewById(R.id.tv_createtime)).getText().toString().startsWith("评价时间：20"));
    }
}
