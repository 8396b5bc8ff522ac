// Stand-in for the Baidu map SDK's LatLngBounds: the smallest box holding the included points
// (both corners null when no point was included).
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static class Builder {
        private double north, south, east, west;
        private boolean empty = true;

        public Builder include(LatLng p) {
            if (empty) {
                north = south = p.latitude;
                east = west = p.longitude;
                empty = false;
            } else {
                north = Math.max(north, p.latitude);
                south = Math.min(south, p.latitude);
                east = Math.max(east, p.longitude);
                west = Math.min(west, p.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (empty) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
