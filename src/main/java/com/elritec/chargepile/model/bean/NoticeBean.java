/*
 * Represents one message with id, related charge order number, type, title, body and time, all
 * strings, and is marked Serializable.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {
	private String id;
	private String chargeOrderNo;
	private String megType;
	private String megTitle;
	private String meg;
	private String megTime;

	/**
	 * 消息ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * 消息ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 关联订单号
	 */
	public String getChargeOrderNo() {
		return chargeOrderNo;
	}

	/**
	 * 关联订单号
	 */
	public void setChargeOrderNo(String chargeOrderNo) {
		this.chargeOrderNo = chargeOrderNo;
	}

	/**
	 * 消息类型
	 */
	public String getMegType() {
		return megType;
	}

	/**
	 * 消息类型
	 */
	public void setMegType(String megType) {
		this.megType = megType;
	}

	/**
	 * 消息标题
	 */
	public String getMegTitle() {
		return megTitle;
	}

	/**
	 * 消息标题
	 */
	public void setMegTitle(String megTitle) {
		this.megTitle = megTitle;
	}

	/**
	 * 消息内容
	 */
	public String getMeg() {
		return meg;
	}

	/**
	 * 消息内容
	 */
	public void setMeg(String meg) {
		this.meg = meg;
	}

	/**
	 * 消息产生时间
	 */
	public String getMegTime() {
		return megTime;
	}

	/**
	 * 消息产生时间
	 */
	public void setMegTime(String megTime) {
		this.megTime = megTime;
	}

	/**
	 * Fills only title, body and time; id, order number and type stay null until their setters
	 * run, so readers of those fields must handle null.
	 */
	public NoticeBean(String megTitle, String meg, String megTime) {
		super();
		this.megTitle = megTitle;
		this.meg = meg;
		this.megTime = megTime;
	}

	/**
	 * Leaves every field null; the setters fill the bean afterward.
	 */
	public NoticeBean() {
		super();
	}
	
	
}
