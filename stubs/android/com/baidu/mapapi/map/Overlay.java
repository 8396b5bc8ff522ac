// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap, with its extra
// data; remove() takes it off the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    BaiduMap map;
    private final Bundle extraInfo;

    Overlay(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
