/*
 * Helpers for home-tab tests. Each helper opens the main screen from scratch and waits for the
 * location-driven search to fill the map or the list, then reads rows as plain text so that
 * assertions compare strings. openList builds on openMap, and openRow builds on rows, so the main
 * field set by openMap is shared by every later step. station asks the backend directly for the
 * data the screens are expected to show.
 */
package com.elritec.chargepile;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.elritec.chargepile.controller.activity.MainActivity;
import com.elritec.chargepile.controller.activity.home.FeeDetailActivity;
import com.elritec.chargepile.controller.core.SysApplication;

import java.util.ArrayList;
import java.util.List;

/** The home tab's paths (J09-J16): map after the first fix, list, a row's station detail. */
public abstract class StationJobBase extends JobTestBase {

    /**
     * Set by openMap, and so also by openList. Subclasses use it to find views on the home tab.
     */
    protected Activity main;

    /** Main ▸ rb_home: the markers of the first BS0001 after the location fix. */
    protected BaiduMap openMap() {
        main = open(new Intent(app, MainActivity.class));
        BaiduMap map = ((MapView) main.findViewById(R.id.main_map)).getMap();
        waitFor("station markers", () -> !map.getMarkers().isEmpty());
        return map;
    }

    /** Main ▸ rb_home ▸ ico_list: the list of the first list search. */
    protected ListView openList() {
        openMap();
        main.findViewById(R.id.ico_list).performClick();
        ListView list = main.findViewById(R.id.plv_maplist);
        waitFor("list rows", () -> !rows(list).isEmpty());
        return list;
    }

    /** Texts of each station row as the list's adapter draws it (header and footer left out). */
    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Adapter positions put header views first and footer views last. For example, a count of
        // 5 with one header and one footer yields positions 1, 2 and 3.
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built fresh with a null convertView, so reading rows does not reuse or
            // change the views the list is already showing.
            out.add(String.join(" ", texts(a.getView(i, null, list))));
        }
        return out;
    }

    /** A tap on the list row of the named station; the detail screen it opens. */
    protected Activity openRow(ListView list, String unitName) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(unitName)) {
                // rows dropped the headers, so the header count is added back to get the adapter
                // position. The same number is passed as both position and id.
                int pos = i + list.getHeaderViewsCount();
                list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
                return follow(FeeDetailActivity.class);
            }
        }
        // Fails the test, and the message lists every row that was seen.
        throw new AssertionError(unitName + " not in " + rows);
    }

    /** The backend's own BS0002 answer for the station, for the logged-in user if any (what the screens must show). */
    protected JSONObject station(String unitId) throws Exception {
        // Without a login, the request carries an empty session key.
        String key = SysApplication.user == null ? "" : SysApplication.user.getSessionKey();
        return JSON.parseObject(post("{\"serviceNo\":\"BS0002\",\"unitId\":\"" + unitId + "\",\"sessionKey\":\"" + key
                + "\"}")).getJSONObject("bizResponse");
    }
}
