// Stand-in for the Baidu map SDK's UiSettings: keeps the map's compass switch.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean compassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
