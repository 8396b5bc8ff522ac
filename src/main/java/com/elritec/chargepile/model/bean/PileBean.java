/*
 * Describes one charging port by a label and three integer codes for state, electric status and
 * charge type, and also ships six static sample lists of ports. The lists are built once when the
 * class loads: info1s is created by its field initializer, which runs before the static block
 * because it appears first, and the block then fills it and creates info2s through info6s. All six
 * lists are public, static and mutable, so every reader shares the same instances.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PileBean implements Serializable {
	private String piletip;
	private int state;
	private int electricStatus;
	/**
	 * Codes seen in the static data are state 10001-10004, electric status 20001-20002 and charge
	 * type 30001-30003; their meanings are not defined in this class.
	 */
	private int chargeType;

	public String getPiletip() {
		return piletip;
	}

	public int getState() {
		return state;
	}

	public int getElectricStatus() {
		return electricStatus;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setPiletip(String piletip) {
		this.piletip = piletip;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setElectricStatus(int electricStatus) {
		this.electricStatus = electricStatus;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public PileBean(String piletip, int state, int electricStatus, int chargeType) {
		super();
		this.piletip = piletip;
		this.state = state;
		this.electricStatus = electricStatus;
		this.chargeType = chargeType;
	}

	/**
	 * Leaves piletip null and all three codes 0, a value none of the static entries use.
	 */
	public PileBean() {
		super();
	}

	/**
	 * Declared before the static block; placed after it, info1s.add would run on null and class
	 * loading would fail.
	 */
	public static List<PileBean> info1s = new ArrayList<PileBean>();
	/**
	 * Stay null until the static block assigns them, which finishes before any outside code can
	 * read them.
	 */
	public static List<PileBean> info2s;
	public static List<PileBean> info3s;
	public static List<PileBean> info4s;
	public static List<PileBean> info5s;
	public static List<PileBean> info6s;

	static {

		// 充电口状态信息
		PileBean info11 = new PileBean("充电口001", 10001, 20002, 30001);
		PileBean info12 = new PileBean("充电口002", 10003, 20001, 30001);
		PileBean info13 = new PileBean("充电口003", 10001, 20001, 30001);
		PileBean info14 = new PileBean("充电口004", 10001, 20001, 30002);
		PileBean info15 = new PileBean("充电口005", 10001, 20001, 30002);
		PileBean info16 = new PileBean("充电口006", 10001, 20002, 30002);
		PileBean info17 = new PileBean("充电口007", 10001, 20002, 30002);
		PileBean info18 = new PileBean("充电口008", 10001, 20002, 30002);
		PileBean info19 = new PileBean("充电口009", 10001, 20002, 30003);
		PileBean info110 = new PileBean("充电口010", 10001, 20002, 30003);
		PileBean info111 = new PileBean("充电口011", 10001, 20001, 30003);
		// info1s ends with eleven entries, in the order added.
		info1s.add(info11);
		info1s.add(info12);
		info1s.add(info13);
		info1s.add(info14);
		info1s.add(info15);
		info1s.add(info16);
		info1s.add(info17);
		info1s.add(info18);
		info1s.add(info19);
		info1s.add(info110);
		info1s.add(info111);
		// 电站编号02
		info2s = new ArrayList<PileBean>();
		// 充电口状态信息
		PileBean info21 = new PileBean("鸡公充电口001", 10001, 20002, 30001);
		PileBean info22 = new PileBean("鸡公充电口002", 10001, 20002, 30001);
		PileBean info23 = new PileBean("鸡公充电口003", 10001, 20001, 30003);
		PileBean info24 = new PileBean("鸡公充电口004", 10001, 20001, 30003);
		PileBean info25 = new PileBean("鸡公充电口005", 10001, 20001, 30003);

		// Five entries, in the order added.
		info2s.add(info21);
		info2s.add(info22);
		info2s.add(info23);
		info2s.add(info24);
		info2s.add(info25);

		// Two entries whose labels are bare numbers rather than the prefixed form used above.
		info3s = new ArrayList<PileBean>();
		// 充电口状态信息
		PileBean info31 = new PileBean("001", 10001, 20002, 30001);
		PileBean info32 = new PileBean("002", 10001, 20002, 30001);
		info3s.add(info31);
		info3s.add(info32);
		info4s = new ArrayList<PileBean>();
		// 充电口状态信息
		PileBean info41 = new PileBean("电01", 10001, 20002, 30002);
		PileBean info42 = new PileBean("电02", 10001, 20001, 30001);
		PileBean info43 = new PileBean("电03", 10002, 20001, 30001);
		info4s.add(info41);
		info4s.add(info42);
		info4s.add(info43);
		// Both info5s entries use state codes other than 10001.
		info5s = new ArrayList<PileBean>();
		// 充电口状态信息
		PileBean info51 = new PileBean("充电口001", 10004, 20002, 30002);
		PileBean info52 = new PileBean("充电口002", 10003, 20001, 30001);
		info5s.add(info51);
		info5s.add(info52);
		
		// Five entries; info63 and info64 carry state 10004 with charge type 30003.
		info6s = new ArrayList<PileBean>();
		// 充电口状态信息
		PileBean info61 = new PileBean("充电口1", 10001, 20001, 30002);
		PileBean info62 = new PileBean("充电口2", 10001, 20002, 30002);
		PileBean info63 = new PileBean("充电口3", 10004, 20001, 30003);
		PileBean info64 = new PileBean("充电口4", 10004, 20001, 30003);
		PileBean info65 = new PileBean("充电口5", 10001, 20002, 30002);
		info6s.add(info61);
		info6s.add(info62);
		info6s.add(info63);
		info6s.add(info64);
		info6s.add(info65);
	}
}
