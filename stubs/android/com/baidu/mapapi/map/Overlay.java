// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap; remove() takes it
// off the map.
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
