/*
 * Describes a charging station by its coordinates, an image id, several text fields and pile
 * counts, and keeps its piles as a list of PileBean. A public static list is filled once by the
 * static initializer when the class is first loaded. It holds six fixed stations, each pointing at
 * one of PileBean's static pile lists. Callers either read stations from that list or build their
 * own with the full constructor, then read or change fields through plain accessors. No method
 * computes, validates or links one field to another.
 */
package com.elritec.chargepile.model.bean;

import com.elritec.chargepile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PileStationBean
 * @Description:充电站类
 */
public class PileStationBean implements Serializable {

	/**
	 * Fixed so that serialized instances still read back after compatible changes to the class;
	 * the static infos list is never part of the serialized form.
	 */
	private static final long serialVersionUID = -758459502806858414L;
	private double latitude;
	private double longitude;
	private int imgId;
	private String name;
	private String _operater;
	/**
	 * Preformatted text that includes its unit, stored as given; nothing here computes it from
	 * latitude and longitude.
	 */
	private String distance;
	private String address;
	/**
	 * Both counts are stored exactly as passed and are neither derived from nor checked against
	 * piles. In the fixed entries the free count never exceeds the total, for example 10 free of
	 * 11.
	 */
	private int totalPileCount;
	private int totalFreeCount;
	private List<PileBean> piles;

	/**
	 * Declared above the static block, so it is already assigned when the block adds to it; moving
	 * the block above this line would make the first add run on null.
	 */
	public static List<PileStationBean> infos = new ArrayList<>();
	static {
		infos.add(new PileStationBean(22.578369, 114.064961, R.id.iv_station,
				"深燃大厦充电口", "深圳燃料大厦管理处", "121米", "广东省深圳市福田区中康路77号", 11, 10,
				PileBean.info1s));
		infos.add(new PileStationBean(22.607332, 114.092844, R.id.iv_station,
				"鸡公山充电口", "鸡公山管理处", "121米", "广东省深圳市龙岗区", 5, 5, PileBean.info2s));
		infos.add(new PileStationBean(22.629436, 114.148682, R.id.iv_station,
				"康桥充电口", "康桥事务所", "121米", "广东省深圳市龙岗区东西干道", 2, 2,
				PileBean.info3s));
		infos.add(new PileStationBean(22.554253, 113.996762, R.id.iv_station,
				"南坪充电口", "南坪高速", "121米", "广东省深圳市南山区G4(京港澳高速公路)", 3, 1,
				PileBean.info4s));
		infos.add(new PileStationBean(22.560584, 114.062874, R.id.iv_station,
				"莲花山充电口", "莲花街道办", "121米", "广东省深圳市福田区莲花路", 2, 0,
				PileBean.info5s));
		infos.add(new PileStationBean(22.570864, 114.058214, R.id.iv_station,
				"梅沁园充电口001", "梅沁园", "121米", "广东省深圳市福田区梅华路110号", 5, 3,
				PileBean.info6s));
	}

	public PileStationBean() {
	}

	public PileStationBean(double latitude, double longitude, int imgId,
			String name, String _operater, String distance, String address,
			int totalPileCount, int totalFreeCount, List<PileBean> piles) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.imgId = imgId;
		this.name = name;
		this._operater = _operater;
		this.distance = distance;
		this.address = address;
		this.totalPileCount = totalPileCount;
		this.totalFreeCount = totalFreeCount;
		// Stores the list reference itself, so the fixed stations share PileBean's static lists,
		// and a change made through getPiles shows up wherever that same list is used.
		this.piles = piles;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getImgId() {
		return imgId;
	}

	public String getName() {
		return name;
	}

	public String get_operater() {
		return _operater;
	}

	public String getDistance() {
		return distance;
	}

	public String getAddress() {
		return address;
	}

	public int getTotalPileCount() {
		return totalPileCount;
	}

	public int getTotalFreeCount() {
		return totalFreeCount;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void set_operater(String _operater) {
		this._operater = _operater;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTotalPileCount(int totalPileCount) {
		this.totalPileCount = totalPileCount;
	}

	public void setTotalFreeCount(int totalFreeCount) {
		this.totalFreeCount = totalFreeCount;
	}

	public List<PileBean> getPiles() {
		return piles;
	}

	public void setPiles(List<PileBean> piles) {
		this.piles = piles;
	}

}
