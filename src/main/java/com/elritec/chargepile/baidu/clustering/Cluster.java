/*
 * Collects nearby map items and keeps running latitude and longitude sums, so the cluster's
 * position is the plain mean of its items.
 */
package com.elritec.chargepile.baidu.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组相互靠近的点，位置取各点经纬度的平均值。
 */
public class Cluster<T extends ClusterItem> {
	final List<T> items = new ArrayList<T>();
	private double latSum, lngSum;

	void add(T item) {
		items.add(item);
		latSum += item.getPosition().latitude;
		lngSum += item.getPosition().longitude;
	}

	/**
	 * Example: items at latitudes 30 and 32 give 31. ClusterManager adds an item to each cluster
	 * right after creating it, so the size here is never zero.
	 */
	public LatLng getPosition() {
		return new LatLng(latSum / items.size(), lngSum / items.size());
	}
}
