/*
 * Holds the reply for starting a charge or checking a stake: order number, amount, balance, a
 * confirm timeout and a status name, all as strings. It implements Serializable, so an instance
 * can be passed whole where Java serialization is used.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * @ClassName: CharginModeBean
 * @Description:充电方式应答（开始充电 / 检查桩）
 */
public class CharginModeBean implements Serializable {
    private String chargeOrderNo;
    /**
     * amt and balance stay strings, so any sum needs parsing first.
     */
    private String amt;
    private String balance;
    private String confirmTimeOut;// 确认超时时间
    private String statusName;

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getConfirmTimeOut() {
        return confirmTimeOut;
    }

    public void setConfirmTimeOut(String confirmTimeOut) {
        this.confirmTimeOut = confirmTimeOut;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
