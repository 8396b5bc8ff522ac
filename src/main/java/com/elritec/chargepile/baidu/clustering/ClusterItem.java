/*
 * Anything ClusterManager can group; the only thing it needs is a map position.
 */
package com.elritec.chargepile.baidu.clustering;

import com.baidu.mapapi.model.LatLng;

/**
 * 可参与聚合的地图点。
 */
public interface ClusterItem {
	LatLng getPosition();
}
