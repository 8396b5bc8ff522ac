/*
 * Opens the detail of list row U0002 and checks its whole visible text, the icon for its kind, and
 * the number shown when the phone icon is tapped.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class J13StationDetailTest extends StationJobBase {

    @Test
    public void detailOfAListRow() throws Exception {
        Activity detail = openRow(openList(), "会展中心地下充电站");
        JSONObject st = station("U0002");
        // The address text appearing is the sign that the server's detail reply has been bound.
        waitFor("detail", () -> screen(detail).contains("福华三路111号"));
        assertEquals("电站详情 | 详情 | 评论(" + st.getString("evaluateCount") + ") | 导航 | 会展中心地下充电站 | "
                + st.getString("unitPoint") + "分 | 1.1km | 地址 | 深圳市福田区福华三路111号地下二层 | 位置 | 地下 | 快充 | 空闲"
                + st.getString("quickFreeCount") + "/共1个 | 慢充 | 空闲" + st.getString("slowFreeCount") + "/共2个 | 运营商 | 绿源能源"
                + " | 电费 | 0.90元/度 | 服务费 | 0.60元/度 | 停车费 | 5.00元/小时 | 支付方式 | 可使用APP支付", screen(detail));
        ImageView kind = detail.findViewById(R.id.fDetail_name_iv);
        // getCreatedFromResId tells which drawable resource was set on the image.
        assertEquals(R.drawable.img_index_l_gong, shadowOf(kind.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.fDetail_phone_iv).performClick();
        // Tapping the phone icon shows an alert dialog whose message is the station's phone
        // number.
        assertEquals("0755-80002001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
