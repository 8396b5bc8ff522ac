/*
 * Holds one charge order row of the order list. Server fields describe the order, its stake,
 * status and payment. showGroup, groupName and title are set locally to draw month group headers
 * between rows. Only the setters change those local fields, so a list that regroups must set them
 * again on each row.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: ChargeBean
 * @Description:充电订单列表项
 */
public class ChargeBean {
    private String chargeOrderNo;
    private String createTime;
    private String stakeNo;
    private String unitManagerName;
    private String chargeType;
    /**
     * Order status and payment status are separate strings. A row can show one without the other,
     * and neither is checked here.
     */
    private String status;
    private String paymentStatus;
    private String paymentType;
    private String bankName;
    /**
     * Flag strings kept as received. isSupportAppOver and isComment are not booleans, so any check
     * compares text.
     */
    private String isSupportAppOver;
    private String isComment;
    /**
     * Defaults to false, so a row shows no header unless something sets it. groupName and title
     * also stay null until set.
     */
    private boolean showGroup;// 本地：是否显示月份分组
    private String groupName;// 本地：分组名
    private String title;// 本地：分组标题

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    /**
     * Kept as text; this bean does no date parsing of its own.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStakeNo() {
        return stakeNo;
    }

    public void setStakeNo(String stakeNo) {
        this.stakeNo = stakeNo;
    }

    public String getUnitManagerName() {
        return unitManagerName;
    }

    public void setUnitManagerName(String unitManagerName) {
        this.unitManagerName = unitManagerName;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIsSupportAppOver() {
        return isSupportAppOver;
    }

    public void setIsSupportAppOver(String isSupportAppOver) {
        this.isSupportAppOver = isSupportAppOver;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
