// Stand-in for the Baidu map SDK's UiSettings: the map's controls; there is no compass to show.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
