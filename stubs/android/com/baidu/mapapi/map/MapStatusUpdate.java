// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, or a box
// the view must show, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    final LatLng target;       // null: keep the centre
    final float zoom;          // NaN: keep the zoom
    final LatLngBounds bounds; // non-null: fit this box

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
