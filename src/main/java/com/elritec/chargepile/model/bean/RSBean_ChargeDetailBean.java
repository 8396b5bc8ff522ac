/*
 * Holds the detail of one charge order as returned by the server: the order and its status, the
 * unit and stake, the time span, and the money and energy figures. Every value is a string, so
 * arithmetic on fees or power needs parsing first. Nothing here checks that the parts add up to
 * totalFee.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RSBean_ChargeDetailBean
 * @Description:充电订单详情
 */
public class RSBean_ChargeDetailBean {
    private String chargeOrderNo;
    private String status;
    /**
     * isComment is a text flag as in ChargeBean, not a boolean.
     */
    private String isComment;
    private String chargeType;
    /**
     * Unit name, address and picture link describe where the charge took place. The picture is a
     * link string, not a loaded image.
     */
    private String unitName;
    private String unitAddress;
    private String unitPicUrl;
    /**
     * Named stakeCode here, while ChargeBean and RQBean_Login use stakeNo.
     */
    private String stakeCode;
    private String stakeType;
    /**
     * Start and end times are text in the server's format; no parsing or ordering check happens
     * here.
     */
    private String startTime;
    private String endTime;
    /**
     * The accessors for cAmt and cPoint are getCAmt, setCAmt, getCPoint and setCPoint, with an
     * upper-case C.
     */
    private String cAmt;// 预付金额
    /**
     * Kept beside the prepaid cAmt; this bean does not compute one from the other.
     */
    private String backAmt;
    private String cPoint;// 充电积分
    private String power;// 电量
    /**
     * Fee parts (power, service, hold and other), each a separate string beside totalFee.
     */
    private String powerFee;
    private String serviceFee;
    private String holdFee;
    private String otherFee;
    private String totalFee;
    /**
     * Separate from totalFee and cAmt. This bean holds all three as received and derives none of
     * them.
     */
    private String chargeFinishAmt;

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getUnitPicUrl() {
        return unitPicUrl;
    }

    public void setUnitPicUrl(String unitPicUrl) {
        this.unitPicUrl = unitPicUrl;
    }

    public String getStakeCode() {
        return stakeCode;
    }

    public void setStakeCode(String stakeCode) {
        this.stakeCode = stakeCode;
    }

    public String getStakeType() {
        return stakeType;
    }

    public void setStakeType(String stakeType) {
        this.stakeType = stakeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCAmt() {
        return cAmt;
    }

    public void setCAmt(String cAmt) {
        this.cAmt = cAmt;
    }

    public String getBackAmt() {
        return backAmt;
    }

    public void setBackAmt(String backAmt) {
        this.backAmt = backAmt;
    }

    public String getCPoint() {
        return cPoint;
    }

    public void setCPoint(String cPoint) {
        this.cPoint = cPoint;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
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

    public String getHoldFee() {
        return holdFee;
    }

    public void setHoldFee(String holdFee) {
        this.holdFee = holdFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getChargeFinishAmt() {
        return chargeFinishAmt;
    }

    public void setChargeFinishAmt(String chargeFinishAmt) {
        this.chargeFinishAmt = chargeFinishAmt;
    }
}
