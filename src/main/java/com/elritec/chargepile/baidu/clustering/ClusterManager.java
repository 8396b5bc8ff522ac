/*
 * Groups the items on a Baidu map by their projected distance at the current zoom and places one
 * marker per group. Each regrouping removes every old marker, projects each item into Mercator
 * world units and puts it into the first group whose first item lies within CLUSTER_DISTANCE. It
 * then adds one marker per group, with an icon taken from a cache keyed by item count. A map from
 * marker to cluster links a tapped marker back to its group. Regrouping runs whenever the item
 * list changes and whenever a map gesture ends at a new zoom.
 */
package com.elritec.chargepile.baidu.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图站点聚合：按当前缩放级别把彼此距离小于 CLUSTER_DISTANCE 的点归为一组，
 * 每组在地图上放一个标记（多点的组显示数量）。缩放级别改变时重新分组；
 * 点击标记时回调 OnClusterClickListener（多点）或 OnClusterItemClickListener（单点）。
 * 需设为地图的 OnMapStatusChangeListener 和 OnMarkerClickListener。
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMarkerClickListener {

	public interface OnClusterClickListener<T extends ClusterItem> {
		boolean onClusterClick(Cluster<T> cluster);
	}

	public interface OnClusterItemClickListener<T extends ClusterItem> {
		boolean onClusterItemClick(T item);
	}

	/**
	 * 归为一组的最大距离。单位：第 z 级全图宽 256*2^z（墨卡托投影），约等于 dp，与屏幕密度无关。
	 */
	private static final double CLUSTER_DISTANCE = 80;

	private final BaiduMap mMap;
	private final float mDensity;
	/**
	 * Every item added so far; each regrouping rebuilds the groups from this list.
	 */
	private final List<T> mItems = new ArrayList<T>();
	/**
	 * Markers now on the map. It is cleared and refilled on every regrouping, so a click finds the
	 * cluster that was drawn for that marker.
	 */
	private final Map<Marker, Cluster<T>> mMarkers = new HashMap<Marker, Cluster<T>>();
	/**
	 * Icons cached by item count, so each count builds its bitmap only once.
	 */
	private final Map<Integer, BitmapDescriptor> mIcons = new HashMap<Integer, BitmapDescriptor>();
	/**
	 * Zoom used by the last regrouping; compared when a gesture finishes.
	 */
	private float mZoom;
	private OnClusterClickListener<T> mClusterClickListener;
	private OnClusterItemClickListener<T> mItemClickListener;

	public ClusterManager(Context context, BaiduMap map) {
		mMap = map;
		// Density converts the dp sizes of the icons and text into pixels.
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
		mClusterClickListener = listener;
	}

	public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
		mItemClickListener = listener;
	}

	/**
	 * Items are appended, not replaced, and the whole set is regrouped at once.
	 */
	public void addItems(Collection<T> items) {
		mItems.addAll(items);
		cluster();
	}

	/** 清空所有点并移走它们的标记 */
	public void clearItems() {
		// Regrouping with no items removes every marker and adds none.
		mItems.clear();
		cluster();
	}

	/** 按当前缩放级别重新分组并重放标记 */
	private void cluster() {
		// Old markers are removed first, so the map never shows markers from two groupings at
		// once.
		for (Marker marker : mMarkers.keySet()) {
			marker.remove();
		}
		mMarkers.clear();
		mZoom = mMap.getMapStatus().zoom;
		// World width in units. At zoom 10 it is 256 × 1024 = 262144. The threshold stays in these
		// units, so groups cover fewer degrees as the zoom grows.
		double scale = 256 * Math.pow(2, mZoom);
		// 依次把每个点归入第一个首点离它足够近的组，否则自成一组
		List<Cluster<T>> clusters = new ArrayList<Cluster<T>>();
		List<double[]> firstPoints = new ArrayList<double[]>();
		for (T item : mItems) {
			double[] p = toWorld(item.getPosition(), scale);
			Cluster<T> target = null;
			for (int i = 0; i < clusters.size() && target == null; i++) {
				double[] q = firstPoints.get(i);
				// Distance is measured to the group's first item, not to its mean, so the result
				// depends on item order. With A, B and C in a row 50 units apart, B joins A's
				// group, but C is 100 units from A and starts its own.
				if (Math.hypot(p[0] - q[0], p[1] - q[1]) < CLUSTER_DISTANCE) {
					target = clusters.get(i);
				}
			}
			if (target == null) {
				target = new Cluster<T>();
				clusters.add(target);
				firstPoints.add(p);
			}
			target.add(item);
		}
		for (Cluster<T> c : clusters) {
			Marker marker = (Marker) mMap.addOverlay(new MarkerOptions()
					.position(c.getPosition()).icon(icon(c.items.size())));
			mMarkers.put(marker, c);
		}
	}

	/** 墨卡托投影坐标，全图宽高为 scale */
	private static double[] toWorld(LatLng latLng, double scale) {
		// x maps longitude −180..180 onto 0..1. y is the Mercator latitude mapped onto 0 at the
		// top and 1 at the bottom, with the equator at 0.5.
		double sin = Math.sin(Math.toRadians(latLng.latitude));
		double x = (latLng.longitude + 180) / 360;
		double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
		return new double[] { x * scale, y * scale };
	}

	/** 绿色圆点；多点的组更大并写上数量 */
	private BitmapDescriptor icon(int count) {
		BitmapDescriptor icon = mIcons.get(count);
		if (icon == null) {
			// A single item gets a 24 dp dot; any larger group gets a 36 dp disc.
			int size = (int) ((count == 1 ? 24 : 36) * mDensity);
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFF1AAD6A);
			canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
			paint.setColor(Color.WHITE);
			if (count == 1) {
				canvas.drawCircle(size / 2f, size / 2f, size / 6f, paint);
			} else {
				paint.setTextSize(14 * mDensity);
				paint.setTextAlign(Paint.Align.CENTER);
				// The baseline is moved down by half of ascent plus descent, so the digits sit
				// vertically centred in the disc.
				canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
			}
			icon = BitmapDescriptorFactory.fromBitmap(bitmap);
			mIcons.put(count, icon);
		}
		return icon;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Gestures that only pan keep the same zoom and skip regrouping.
		if (status.zoom != mZoom) {
			cluster();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Cluster<T> cluster = mMarkers.get(marker);
		// A one-item group reports the item itself; larger groups report the whole cluster. The
		// listener's return value is passed back to the map.
		if (cluster.items.size() == 1) {
			return mItemClickListener.onClusterItemClick(cluster.items.get(0));
		}
		return mClusterClickListener.onClusterClick(cluster);
	}
}
