/*
 * Stores a latitude and longitude pair as doubles in a Serializable object.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * @see 百度定位回调实体
 */
public class BaiduLocPoint implements Serializable {
	private double m_lat;
	private double m_lng;

	public double getM_lat() {
		return m_lat;
	}

	public void setM_lat(double m_lat) {
		this.m_lat = m_lat;
	}

	public double getM_lng() {
		return m_lng;
	}

	public void setM_lng(double m_lng) {
		this.m_lng = m_lng;
	}

	/**
	 * Only constructor, so every instance is built with both coordinates; the setters can change
	 * them later.
	 */
	public BaiduLocPoint(double m_lat, double m_lng) {
		super();
		this.m_lat = m_lat;
		this.m_lng = m_lng;
	}

}
