/*
 * Carries a stake check result as text fields: a canCharge value, a remark, appointment order
 * info, station, stake and car type names, a status with its name, a creation time and two
 * appointment timeout values. Every field is a String with a plain getter and setter, so the class
 * does no validation or conversion. Unlike RSBean_ChargeCardBean, it neither extends BaseResult
 * nor is Serializable.
 */
package com.elritec.chargepile.model.bean;

public class RSBean_CheckStake {
    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves. It is
     * null until set.
     */
    private String canCharge;
    private String remark;
    private String appointOrderInfo;
    private String unitName;//电站名

    private String stakeName;
    private String stakeTypeName;
    /**
     * status and statusName are set separately, and nothing here keeps the name in step with the
     * status.
     */
    private String status;//枪号状态
    private String statusName;
    private String createTime;
    private String carTypeName;//车类型
    /**
     * This field and appointSuccessTimeout are two independent strings; this class never converts
     * one into the other.
     */
    private String appointSuccessTimeoutTime;//预约超时时间
    private String appointSuccessTimeout;

    public String getCanCharge() {
        return canCharge;
    }

    public void setCanCharge(String canCharge) {
        this.canCharge = canCharge;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppointOrderInfo() {
        return appointOrderInfo;
    }

    public void setAppointOrderInfo(String appointOrderInfo) {
        this.appointOrderInfo = appointOrderInfo;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getStakeName() {
        return stakeName;
    }

    public void setStakeName(String stakeName) {
        this.stakeName = stakeName;
    }

    public String getStakeTypeName() {
        return stakeTypeName;
    }

    public void setStakeTypeName(String stakeTypeName) {
        this.stakeTypeName = stakeTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getAppointSuccessTimeoutTime() {
        return appointSuccessTimeoutTime;
    }

    public void setAppointSuccessTimeoutTime(String appointSuccessTimeoutTime) {
        this.appointSuccessTimeoutTime = appointSuccessTimeoutTime;
    }

    public String getAppointSuccessTimeout() {
        return appointSuccessTimeout;
    }

    public void setAppointSuccessTimeout(String appointSuccessTimeout) {
        this.appointSuccessTimeout = appointSuccessTimeout;
    }
}
