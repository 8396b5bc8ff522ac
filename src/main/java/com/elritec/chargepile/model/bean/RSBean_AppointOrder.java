/*
 * Response data describing one appointment order, added to BaseResult. It holds station and pile
 * names and numbers, a status code and name, car and type details, and several timeout values.
 * Every field is a string with a plain getter and setter, so times, durations and flags stay as
 * raw text, and any parsing or comparison happens in the caller. Several values come in pairs,
 * such as a timeout and its time or date. The class keeps each one independent, and setting one
 * never updates its partner.
 */
package com.elritec.chargepile.model.bean;

/**
 * 预约订单数据
 */
public class RSBean_AppointOrder extends BaseResult {
    private String unitName;// 充电站名称
    private String stakeName;// 充电桩名称
    private String stakeTypeName;// 充电桩类型名称
    /**
     * The raw status code is kept beside its display name in statusName; nothing here keeps the
     * two consistent.
     */
    private String status;// 预约单状态
    private String statusName;// 预约单状态名称
    private String createTime;// 预约时间
    private String carTypeName;// 车类型名称
    /**
     * Under JavaBeans naming, getATypeName maps to a property ATypeName while the field is
     * aTypeName, so getter-based and field-based tools may name it differently.
     */
    private String aTypeName;// 空闲类型名称
    private String stakeNo;// 充电桩号码
    /**
     * Starts with a capital letter, so field-based mapping uses the key ConfireTime. The setter
     * can assign without this because its lowercase parameter name does not hide the field.
     */
    private String ConfireTime;// 预约确认超时日期
    private String repealOrChargeTime;// 撤单或充电超时时间
    private String brandName;// 充电桩品牌name
    /**
     * Kept apart from appointSuccessTimeout, and neither is computed from the other; a caller that
     * changes one must also set the other if the two have to agree.
     */
    private String appointSuccessTimeoutTime;// 订单过期时间
    private String appointSuccessTimeout;// 支付超时，预约单过期(单位为秒)
    /**
     * The code values are text, so compare them with equals, not ==.
     */
    private String isLineSelf;// 国网：0；自营：1
    private String confirmTimeoutDate;// 确认超时時間
    private String confirmTimeOut;// 订单确认超时时间
    private String unitId;// 站点ID
    /**
     * Cased resultNotifyTimeout here but resultNotifyTimeOut in RSBean_ApplyResult, so under
     * field-based mapping the two classes expect differently cased keys.
     */
    private String resultNotifyTimeoutTime;// 充电单——超时时间
    private String resultNotifyTimeout;// 充电单——订单超时
    private String cloudOrderNo;// 充电单——订单号
    private String carTypeId;// 充电车类型id
    private String appointOrderNo;// 预约单号

    public String getAppointOrderNo() {
        return appointOrderNo;
    }

    public void setAppointOrderNo(String appointOrderNo) {
        this.appointOrderNo = appointOrderNo;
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

    public String getATypeName() {
        return aTypeName;
    }

    public void setATypeName(String aTypeName) {
        this.aTypeName = aTypeName;
    }

    public String getStakeNo() {
        return stakeNo;
    }

    public void setStakeNo(String stakeNo) {
        this.stakeNo = stakeNo;
    }

    public String getConfireTime() {
        return ConfireTime;
    }

    public void setConfireTime(String confireTime) {
        ConfireTime = confireTime;
    }

    public String getRepealOrChargeTime() {
        return repealOrChargeTime;
    }

    public void setRepealOrChargeTime(String repealOrChargeTime) {
        this.repealOrChargeTime = repealOrChargeTime;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public String getIsLineSelf() {
        return isLineSelf;
    }

    public void setIsLineSelf(String isLineSelf) {
        this.isLineSelf = isLineSelf;
    }

    public String getConfirmTimeoutDate() {
        return confirmTimeoutDate;
    }

    public void setConfirmTimeoutDate(String confirmTimeoutDate) {
        this.confirmTimeoutDate = confirmTimeoutDate;
    }

    public String getConfirmTimeOut() {
        return confirmTimeOut;
    }

    public void setConfirmTimeOut(String confirmTimeOut) {
        this.confirmTimeOut = confirmTimeOut;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getResultNotifyTimeoutTime() {
        return resultNotifyTimeoutTime;
    }

    public void setResultNotifyTimeoutTime(String resultNotifyTimeoutTime) {
        this.resultNotifyTimeoutTime = resultNotifyTimeoutTime;
    }

    public String getResultNotifyTimeout() {
        return resultNotifyTimeout;
    }

    public void setResultNotifyTimeout(String resultNotifyTimeout) {
        this.resultNotifyTimeout = resultNotifyTimeout;
    }

    public String getCloudOrderNo() {
        return cloudOrderNo;
    }

    public void setCloudOrderNo(String cloudOrderNo) {
        this.cloudOrderNo = cloudOrderNo;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
