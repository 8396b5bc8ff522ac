/*
 * Adds two favourite stations through the backend and checks how the favourites page lists them.
 * It then removes one by long press and removes the other from the station's fee detail page. Each
 * removal shrinks the adapter by one, and with both gone the empty layout shows. The adapter
 * reports four positions with two stations, so the stations sit at positions 1 and 2.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elritec.chargepile.controller.activity.home.FeeDetailActivity;
import com.elritec.chargepile.controller.activity.my.CollectionActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class J57FavouriteStationsTest extends JobTestBase {

    @Test
    public void listsFavouritesUnfavouritesByLongPressAndFromTheDetail() throws Exception {
        Activity main = mainAs(newUser());
        for (String unit : new String[] {"U0001", "U0002"}) {
            // BM0017 with bizType 1 marks the given unit as a favourite for this session.
            post("{\"serviceNo\":\"BM0017\",\"sessionKey\":\"" + SysApplication.user.getSessionKey()
                    + "\",\"bizType\":\"1\",\"unitId\":\"" + unit + "\"}");
        }
        Activity favs = mine(main, R.id.frag_collection_tv, CollectionActivity.class);
        ListView list = (ListView) favs.findViewById(R.id.collection_list);
        waitFor("my favourites", () -> list.getAdapter().getCount() == 4);
        // The score, the ground or underground tag and the distance are matched by pattern. The
        // distance may be in m or km, depending on location.
        assertTrue(row(list, 1), row(list, 1).matches("福田中心充电站 \\d\\.\\d分 地上 深圳市福田区福华三路100号 [\\d.]+k?m"));
        assertTrue(row(list, 2), row(list, 2).matches("会展中心地下充电站 \\d\\.\\d分 地下 深圳市福田区福华三路111号地下二层 [\\d.]+k?m"));

        // Position 2 is the second station, named in the confirmation text.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您确定取消收藏 [ 会展中心地下充电站 ] ?"));
        inDialog(R.id.tv_cancle);
        waitFor("unfavouriting", () -> list.getAdapter().getCount() == 3);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 1, 1);
        Activity detail = follow(FeeDetailActivity.class);
        // Type 2 and the unit id are the intent extras by which the favourites page opens the fee
        // detail.
        assertEquals(2, detail.getIntent().getIntExtra("type", 0));
        assertEquals("U0001", detail.getIntent().getStringExtra("unitId"));
        waitFor("the station", () -> screen(detail).contains("福田中心充电站"));
        // The earlier removal left the same toast text, so the toasts are cleared before waitToast
        // can see a new one.
        ShadowToast.reset();
        // The favourite icon on the detail page removes the favourite for this station.
        detail.findViewById(R.id.fDetail_co_iv).performClick();
        waitToast("取消收藏成功");
        detail.findViewById(R.id.top_back_btn).performClick();
        back(favs, detail);
        // The list is refreshed on return and drops the row removed on the detail page, leaving
        // two non-station positions.
        waitFor("the row removed", () -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, favs.findViewById(R.id.collection_empty_linear).getVisibility());
    }

    /**
     * Joins a row's texts with single spaces so that each row can be matched against one pattern.
     */
    private static String row(ListView list, int position) {
        return String.join(" ", texts(list.getAdapter().getView(position, null, list)));
    }
}
