/*
 * Carries the detail of a push message as thirteen string fields with plain getters and setters.
 * Amounts, timeouts, dates and flags all stay as raw text, so any parsing or number handling
 * happens in the caller.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape.
 * Adding, removing or retyping a field therefore makes earlier serialized copies fail to read
 * back.
 */
public class PushBean_Detail implements Serializable {
    private String orderNo;
    /**
     * Held as text; an unset value stays null rather than zero, so callers must check it before
     * converting it to a number.
     */
    private String appointAmt;
    private String appointOrderNo;
    private String confirmTimeOut;
    private String remark;
    private String result;
    private String serviceUserNo;
    private String stakeNo;
    private String msg;
    private String chargeOrderNo;
    private String msgTitle;
    private String pushDate;
    /**
     * A string rather than a boolean, so callers compare its text; an unset value is null.
     */
    private String isDetail;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAppointAmt() {
        return appointAmt;
    }

    public void setAppointAmt(String appointAmt) {
        this.appointAmt = appointAmt;
    }

    public String getAppointOrderNo() {
        return appointOrderNo;
    }

    public void setAppointOrderNo(String appointOrderNo) {
        this.appointOrderNo = appointOrderNo;
    }

    public String getConfirmTimeOut() {
        return confirmTimeOut;
    }

    public void setConfirmTimeOut(String confirmTimeOut) {
        this.confirmTimeOut = confirmTimeOut;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getServiceUserNo() {
        return serviceUserNo;
    }

    public void setServiceUserNo(String serviceUserNo) {
        this.serviceUserNo = serviceUserNo;
    }

    public String getStakeNo() {
        return stakeNo;
    }

    public void setStakeNo(String stakeNo) {
        this.stakeNo = stakeNo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getIsDetail() {
        return isDetail;
    }

    public void setIsDetail(String isDetail) {
        this.isDetail = isDetail;
    }
}
