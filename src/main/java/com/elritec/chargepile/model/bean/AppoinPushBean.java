/*
 * Carries the string fields of an appointment push message: order number, car type name, a
 * result-notify timeout, a type name, stake number and unit name, each read and written through
 * plain accessors with no checks.
 */
package com.elritec.chargepile.model.bean;

public class AppoinPushBean {
	private String appointOrderNo;
	private String carTypeName;
	private String resultNotifyTimeOut;
	private String aTypeName;
	private String stakeNo;
	private String unitName;
	
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getStakeNo() {
		return stakeNo;
	}

	public void setStakeNo(String stakeNo) {
		this.stakeNo = stakeNo;
	}

	/**
	 * Accessor names keep the field's spelling, giving getaTypeName and setaTypeName.
	 */
	public String getaTypeName() {
		return aTypeName;
	}

	public void setaTypeName(String aTypeName) {
		this.aTypeName = aTypeName;
	}

	/**
	 * The timeout is a String; any numeric use needs parsing by the caller.
	 */
	public String getResultNotifyTimeOut() {
		return resultNotifyTimeOut;
	}

	public void setResultNotifyTimeOut(String resultNotifyTimeOut) {
		this.resultNotifyTimeOut = resultNotifyTimeOut;
	}

	public String getAppointOrderNo() {
		return appointOrderNo;
	}

	public void setAppointOrderNo(String appointOrderNo) {
		this.appointOrderNo = appointOrderNo;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	
}
