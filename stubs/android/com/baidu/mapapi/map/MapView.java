// Stand-in for the Baidu map SDK's MapView (a renderer): a plain coloured view group that
// holds the BaiduMap; it draws no map, no scale and no zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map;

    /**
     * Only the layout constructor exists; the Baidu SDK's MapView can also be made from a Context.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9E5DC);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    // 没有绘制线程或瓦片可暂停/恢复
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        map.setOnMapStatusChangeListener(null);
        map.setOnMarkerClickListener(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 没有子视图
    }
}
