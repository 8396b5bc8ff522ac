/*
 * A charging station shown on the map: the station data together with the coordinate that
 * clustering and marker placement use.
 */
package com.elritec.chargepile.baidu.clustering;

import com.baidu.mapapi.model.LatLng;
import com.elritec.chargepile.model.bean.RSBean_PileStation;

/**
 * 地图上的一个充电站点：站点信息及其坐标。
 */
public class MyItem implements ClusterItem {
	/**
	 * Station data handed back to click handlers through getInfo.
	 */
	private final RSBean_PileStation info;
	private final LatLng position;

	public MyItem(RSBean_PileStation info, LatLng position) {
		this.info = info;
		this.position = position;
	}

	public RSBean_PileStation getInfo() {
		return info;
	}

	@Override
	public LatLng getPosition() {
		return position;
	}
}
