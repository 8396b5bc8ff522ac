// Stand-in for the Baidu map SDK's BaiduMap (a renderer): keeps the map status (centre and
// zoom), the overlays and the listeners, and tells the status listener about every change on
// the main thread. It draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus status = new MapStatus(new LatLng(22.543099, 114.057868), 12f);
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    // 无动画可画：状态立即改变，监听器随后在主线程收到 start/change/finish
    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    private void change(MapStatusUpdate u) {
        LatLng target = u.target != null ? u.target : status.target;
        float zoom = Float.isNaN(u.zoom) ? status.zoom : u.zoom;
        if (u.bounds != null && u.bounds.northeast != null) {
            LatLng ne = u.bounds.northeast, sw = u.bounds.southwest;
            target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            // 第 z 级全图宽 256*2^z 像素：取能让框的经纬跨度放进视图的最大级别
            double fitW = Math.max(1, view.getWidth()) * 360.0 / (256 * (ne.longitude - sw.longitude));
            // The height is fitted as if latitude were spread evenly over 180 degrees, unlike the
            // Baidu SDK's Mercator map, where a degree of latitude takes more room away from the
            // equator, so the chosen zoom can differ.
            double fitH = Math.max(1, view.getHeight()) * 180.0 / (256 * (ne.latitude - sw.latitude));
            zoom = (float) (Math.log(Math.min(fitW, fitH)) / Math.log(2));
        }
        final MapStatus s = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        status = s;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(s);
                    statusListener.onMapStatusChange(s);
                    statusListener.onMapStatusChangeFinish(s);
                }
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    // 不画定位图层
    public void setMyLocationData(MyLocationData data) {
    }

    /**
     * Does nothing here, unlike the Baidu SDK, where this switches the my-location layer on or
     * off.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** Stand-in only (for tests): the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    /** Stand-in only (for tests): a tap on a marker; false when no listener takes it. */
    public boolean clickMarker(Marker marker) {
        return marker.map == this && markerListener != null && markerListener.onMarkerClick(marker);
    }
}
