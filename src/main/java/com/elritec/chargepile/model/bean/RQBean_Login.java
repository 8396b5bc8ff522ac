/*
 * Request body for login that also serves general queries. It adds device, order, time, car, stake
 * and charge fields to the RQBean_Base header. Which subset is filled depends on the call, and
 * fields left null are dropped from the request per the base class note.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_Login
 * @Description:请求数据——登录；也用作通用查询请求
 */
public class RQBean_Login extends RQBean_Base {
    private String appType;
    private String loginAccount;
    /**
     * imei, mobileType and osType are plain strings; nothing here reads them from the device.
     */
    private String imei;
    private String mobileType;
    private String osType;
    private String status;
    /**
     * orderNo and chargeOrderNo are distinct properties, and setting one never fills the other.
     */
    private String orderNo;
    /**
     * queryTime is text, so its format is whatever the caller writes.
     */
    private String queryTime;
    private String bizType;
    private String carId;
    /**
     * Same name as ChargeBean's stakeNo.
     */
    private String stakeNo;
    /**
     * chargeType and chargeTypeValue are two independent strings; nothing here checks that one
     * matches the other.
     */
    private String chargeType;
    private String chargeTypeValue;
    private String chargeOrderNo;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getStakeNo() {
        return stakeNo;
    }

    public void setStakeNo(String stakeNo) {
        this.stakeNo = stakeNo;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getChargeTypeValue() {
        return chargeTypeValue;
    }

    public void setChargeTypeValue(String chargeTypeValue) {
        this.chargeTypeValue = chargeTypeValue;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }
}
