/*
 * Holds a snapshot of one charging order as strings: live battery and electrical readings, charged
 * amount and time, fees, pre-authorization amount, order and gun status, and timing limits. Every
 * value, flags and numbers included, is a String, so callers parse it or compare with equals, and
 * get null for anything never set. It extends RQBean_Base and is marked Serializable.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the default one leaves every field declared here null.
 */
public class ChargingBean extends RQBean_Base implements Serializable {
	/**
	 * 当前电池温度
	 */
	private String currentP;
	/**
	 * 当前电流
	 */
	private String currentI;
	/**
	 * 当前电压
	 */
	private String currentU;
	/**
	 * 已充电量
	 */
	private String alreadyPower;
	/**
	 * 充电状态（ 枪状态）
	 */
	private String chargeStatus;
	/**
	 * 当前电池剩余电量百分比
	 */
	private String currentPowerPersent;
	/**
	 * 预计完成时间
	 */
	private String planFinishTime;
	/**
	 * 预授权金额
	 */
	private String preAuthAmt;
	/**
	 * 订单状态
	 */
	private String status;
	/**
	 * 业务类型
	 */
	private String bizType;
	/**
	 * 充电费用
	 */
	private String chargeFee;
	/**
	 * 已充电用时
	 */
	private String alreadyChargeTime;
	/**
	 * 当前电池电量
	 */
	private String currentPower;
	/**
	 * 充电电流
	 */
	private String currentA;
	/**
	 * 充电结算费用
	 */
	private String chargeFeeAmt;
	/**
	 * 是否充电完成 1完成 0 没有
	 */
	private String chargeIsFinished;
	/**
	 * 充电订单号
	 */
	private String chargeOrderNo;
	/**
	 * 充电开始时间
	 */
	private String startTime;
	/**
	 * 是否支持预授权完成后立即操作
	 */
	private String isSupportAppOver;

	/**
	 * 充电剩余时长-单位是秒
	 */
	private String chargeTimeOutLess;

	/**
	 * 截止时间-Date
	 */
	private String chargeTimeOutDate;

	/**
	 * 充电开始时间
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * 充电开始时间
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 业务类型
	 */
	public String getBizType() {
		return bizType;
	}

	/**
	 * 业务类型
	 */
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	/**
	 * 充电状态（ 枪状态）
	 */
	public String getChargeStatus() {
		return chargeStatus;
	}

	/**
	 * 充电状态（ 枪状态）
	 */
	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	/**
	 * 订单状态
	 */
	public String getStatus() {
		// Order status and gun status are separate fields; setting one does not change the other.
		return status;
	}

	/**
	 * 订单状态
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 充电费用
	 */
	public String getChargeFee() {
		return chargeFee;
	}

	/**
	 * 充电费用
	 */
	public void setChargeFee(String chargeFee) {
		this.chargeFee = chargeFee;
	}

	/**
	 * 充电电流
	 */

	public String getCurrentA() {
		return currentA;
	}

	public void setCurrentA(String currentA) {
		this.currentA = currentA;
	}

	/**
	 * 当前电池剩余电量百分比
	 */

	public String getCurrentPowerPersent() {
		// Percentage kept as received text; a value like "85" needs parsing before any numeric
		// comparison.
		return currentPowerPersent;
	}

	/**
	 * 当前电池剩余电量百分比
	 */
	public void setCurrentPowerPersent(String currentPowerPersent) {
		this.currentPowerPersent = currentPowerPersent;
	}

	/**
	 * 已充电用时
	 */
	public String getAlreadyChargeTime() {
		return alreadyChargeTime;
	}

	/**
	 * 已充电用时
	 */
	public void setAlreadyChargeTime(String alreadyChargeTime) {
		this.alreadyChargeTime = alreadyChargeTime;
	}

	/**
	 * 已充电量
	 */
	public String getAlreadyPower() {
		return alreadyPower;
	}

	/**
	 * 已充电量
	 */
	public void setAlreadyPower(String alreadyPower) {
		this.alreadyPower = alreadyPower;
	}

	/**
	 * 充电结算费用
	 */
	public String getChargeFeeAmt() {
		// Settlement fee, held apart from the running chargeFee value; this class does not relate
		// the two.
		return chargeFeeAmt;
	}

	/**
	 * 充电结算费用
	 */
	public void setChargeFeeAmt(String chargeFeeAmt) {
		this.chargeFeeAmt = chargeFeeAmt;
	}

	/**
	 * 充电订单号
	 */
	public String getChargeOrderNo() {
		return chargeOrderNo;
	}

	/**
	 * 充电订单号
	 */
	public void setChargeOrderNo(String chargeOrderNo) {
		this.chargeOrderNo = chargeOrderNo;
	}

	/**
	 * 当前电流
	 */
	public String getCurrentI() {
		return currentI;
	}

	/**
	 * 当前电流
	 */
	public void setCurrentI(String currentI) {
		this.currentI = currentI;
	}

	/**
	 * 当前电池温度
	 */
	public String getCurrentP() {
		return currentP;
	}

	/**
	 * 当前电池温度
	 */
	public void setCurrentP(String currentP) {
		this.currentP = currentP;
	}

	/**
	 * 当前电池电量
	 */
	public String getCurrentPower() {
		return currentPower;
	}

	/**
	 * 当前电池电量
	 */
	public void setCurrentPower(String currentPower) {
		this.currentPower = currentPower;
	}

	/**
	 * 当前电压
	 */
	public String getCurrentU() {
		return currentU;
	}

	/**
	 * 当前电压
	 */
	public void setCurrentU(String currentU) {
		this.currentU = currentU;
	}

	/**
	 * 预计完成时间
	 */
	public String getPlanFinishTime() {
		return planFinishTime;
	}

	/**
	 * 预计完成时间
	 */
	public void setPlanFinishTime(String planFinishTime) {
		this.planFinishTime = planFinishTime;
	}

	/**
	 * 预授权金额
	 */
	public String getPreAuthAmt() {
		// Amounts here are strings, so arithmetic needs explicit parsing, e.g. into BigDecimal.
		return preAuthAmt;
	}

	/**
	 * 预授权金额
	 */
	public void setPreAuthAmt(String preAuthAmt) {
		this.preAuthAmt = preAuthAmt;
	}

	/**
	 * 是否充电完成 1完成 0 没有
	 */
	public String getChargeIsFinished() {
		// Compare the result with "1".equals(...) rather than ==, since the flag is a String and
		// may be null.
		return chargeIsFinished;
	}

	/**
	 * 是否充电完成 1完成 0 没有
	 */
	public void setChargeIsFinished(String chargeIsFinished) {
		this.chargeIsFinished = chargeIsFinished;
	}

	/**
	 * Remaining charge time in seconds, kept as the raw String; parse it before counting down,
	 * e.g. "90" means one minute thirty seconds.
	 */
	public String getChargeTimeOutLess() {
		return chargeTimeOutLess;
	}

	public void setChargeTimeOutLess(String chargeTimeOutLess) {
		this.chargeTimeOutLess = chargeTimeOutLess;
	}

	/**
	 * Deadline kept as a raw String; this class enforces no date format.
	 */
	public String getChargeTimeOutDate() {
		return chargeTimeOutDate;
	}

	public void setChargeTimeOutDate(String chargeTimeOutDate) {
		this.chargeTimeOutDate = chargeTimeOutDate;
	}

	/**
	 * Whether acting right after pre-authorization completes is supported, as a String flag whose
	 * values are not defined here.
	 */
	public String getIsSupportAppOver() {
		return isSupportAppOver;
	}

	public void setIsSupportAppOver(String isSupportAppOver) {
		this.isSupportAppOver = isSupportAppOver;
	}

}
