/*
 * Taps station U0001's marker on the map and checks every text on its popup card. It then follows
 * the card's detail and comment links into FeeDetailActivity.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.elritec.chargepile.controller.activity.home.FeeDetailActivity;

import java.util.Arrays;

import org.junit.Test;

public class J11StationCardTest extends StationJobBase {

    @Test
    public void cardShowsTheStationAndOpensDetailOrComments() throws Exception {
        BaiduMap map = openMap();
        JSONObject st = station("U0001");
        View card = tapStation(map, st);
        // Name, score, free counts and comment count come from the station record. Totals,
        // distance and fees are fixed values for this station.
        assertEquals(Arrays.asList(st.getString("unitName"), "319m", st.getString("unitPoint") + "分", "快充  ",
                "空闲" + st.getString("quickFreeCount") + "/共2个", "慢充  ", "空闲" + st.getString("slowFreeCount") + "/共1个",
                "电    费   1.00元/度", "服务费   0.80元/度", "停车费   免费", "可使用APP支付、拍卡支付",
                "评论(" + st.getString("evaluateCount") + ")", "查看详情 >"), texts(card));
        card.findViewById(R.id.detail_linear).performClick();
        Activity detail = follow(FeeDetailActivity.class);
        // The detail link opens FeeDetailActivity with type 0 and the unit id; the comment link
        // opens it with type 1.
        assertEquals("U0001 0", detail.getIntent().getStringExtra("unitId") + " " + detail.getIntent().getIntExtra("type", -1));
        tapStation(map, st).findViewById(R.id.comment_linear).performClick();
        assertEquals(1, follow(FeeDetailActivity.class).getIntent().getIntExtra("type", -1));
    }

    /**
     * Finds the marker whose coordinates exactly equal the record's lat and lng, and returns the
     * popup that tapping it opens. If no marker matches, the test fails.
     */
    private View tapStation(BaiduMap map, JSONObject st) {
        for (Marker m : map.getMarkers()) {
            if (m.getPosition().latitude == st.getDoubleValue("lat") && m.getPosition().longitude == st.getDoubleValue("lng")) {
                map.clickMarker(m);
                return popup();
            }
        }
        throw new AssertionError("no marker of " + st.getString("unitName"));
    }
}
