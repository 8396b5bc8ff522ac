/*
 * Describes the price for one time section, power fee and service fee, all kept as strings.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * @see 电价详情Bean
 */
public class FeeListBean implements Serializable {
	/**
	 * Time section text is stored as given; no format or overlap checks exist here.
	 */
	private String timeSection;
	private String powerFee;
	private String serviceFee;

	public String getTimeSection() {
		return timeSection;
	}

	public void setTimeSection(String timeSection) {
		this.timeSection = timeSection;
	}

	public String getPowerFee() {
		return powerFee;
	}

	public void setPowerFee(String powerFee) {
		this.powerFee = powerFee;
	}

	public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}
}
