/*
 * Holds one payment option: its name, amount and a selected flag, each as a String.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
	private String payName;
	private String payMoeny;
	/**
	 * The selection flag is a String rather than boolean, and no selected value is defined here;
	 * null means it was never set.
	 */
	private String isSelected;

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayMoeny() {
		return payMoeny;
	}

	public void setPayMoeny(String payMoeny) {
		this.payMoeny = payMoeny;
	}

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
}
