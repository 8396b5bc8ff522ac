/*
 * Drives the station map. Four stations start as four markers, zooming out merges them into
 * clusters, tapping a cluster zooms one level in, and the search box narrows the markers to
 * matches.
 */
package com.elritec.chargepile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;

public class J09StationMapTest extends StationJobBase {

    @Test
    public void markersClusterZoomCardAndSearch() {
        BaiduMap map = openMap();
        assertEquals(4, map.getMarkers().size());
        // Zooms out one step per pass until clustering moves the marker count away from four.
        while (map.getMarkers().size() == 4) {
            main.findViewById(R.id.scale_map_reduce).performClick();
            waitFor("zoom out", () -> true);
        }
        float zoom = map.getMapStatus().zoom;
        int shown = map.getMarkers().size();
        // The widest icon is taken as a cluster. Tapping it must zoom in exactly one level and
        // show more markers than before.
        map.clickMarker(map.getMarkers().stream().max(Comparator.comparingInt(m -> m.getIcon().getBitmap().getWidth())).get());
        waitFor("cluster split", () -> map.getMapStatus().zoom == zoom + 1 && map.getMarkers().size() > shown);
        // The narrowest icon is taken as a single station, and its popup card must name one of the
        // four stations.
        map.clickMarker(map.getMarkers().stream().min(Comparator.comparingInt(m -> m.getIcon().getBitmap().getWidth())).get());
        View card = popup();
        assertTrue(Arrays.asList("福田中心充电站", "会展中心地下充电站", "香蜜湖社区充电站", "车公庙专用充电点").contains(texts(card).get(0)));
        EditText search = main.findViewById(R.id.home_search);
        search.setText("会展");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("one match", () -> map.getMarkers().size() == 1);
        assertEquals(22.5335, map.getMapStatus().target.latitude, 1e-6); // the match is brought into view
        assertEquals(114.0553, map.getMapStatus().target.longitude, 1e-6);
        search.setText("没有这个站");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("没有找到符合条件的充电站！");
        assertTrue(map.getMarkers().isEmpty());
    }
}
