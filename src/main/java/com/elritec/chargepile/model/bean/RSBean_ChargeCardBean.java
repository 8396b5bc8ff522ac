/*
 * Holds one charge card's details as plain strings: status, number, recharge status, subsidy
 * amount and validity date, expiry flag, type name, balance and a sample image URL. It extends
 * BaseResult and is Serializable, and its toString builds a masked card label from cardNo.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * 充电卡实体类
 *
 */

public class RSBean_ChargeCardBean extends BaseResult implements Serializable {
    /**
     * Every field is text and is never parsed here, so amounts such as balanceAmt and subsidyAmt
     * keep whatever format they were set with. Each one stays null until its setter runs.
     */
    private String cardStatus;
    private String cardNo;
    private String rechargeStatus;

    private String subsidyAmt;
    private String subsidyValiDate;
    private String isExpired;

    private String cardTypeName;
    private String balanceAmt;
    private String cardSampleUrl;

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    //卡号只显示前4位和后5位
    @Override
    public String toString() {
        // Needs a non-null cardNo of at least five characters, or substring throws. For example,
        // "1234567890123456" gives "充电卡   1234****23456". A six-character "123456" gives "充电卡
        // 1234****23456" as well, because the first four and the last five characters overlap.
        return "充电卡   " + cardNo.substring(0, 4) + "****" + cardNo.substring(cardNo.length() - 5, cardNo.length());
    }

    public String getSubsidyAmt() {
        return subsidyAmt;
    }

    public void setSubsidyAmt(String subsidyAmt) {
        this.subsidyAmt = subsidyAmt;
    }

    public String getSubsidyValiDate() {
        return subsidyValiDate;
    }

    public void setSubsidyValiDate(String subsidyValiDate) {
        this.subsidyValiDate = subsidyValiDate;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public void setBalanceAmt(String balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public String getCardSampleUrl() {
        return cardSampleUrl;
    }

    public void setCardSampleUrl(String cardSampleUrl) {
        this.cardSampleUrl = cardSampleUrl;
    }
}
