/*
 * Holds one transaction record as strings: current balance, trade comment, order number, dc, time,
 * type name, amount and status name. It is Serializable, and its accessors only store and return
 * values, with no formatting or parsing of amounts or times.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

public class TransactionBean implements Serializable {
    private String currentBalance;//当前余额
    private String tradeComment;

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getTradeComment() {
        return tradeComment;
    }

    public void setTradeComment(String tradeComment) {
        this.tradeComment = tradeComment;
    }

    //交易记录
    private String orderNo;
    private String dc;
    /**
     * The time is kept as raw text, so sorting on it compares strings unless a caller parses it
     * first.
     */
    private String tradeTime;
    private String tradeTypeName;
    /**
     * tradeAmt and currentBalance are independent strings, and nothing here updates the balance
     * from the amount.
     */
    private String tradeAmt;

    private String tradeStatusName;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public String getTradeStatusName() {
        return tradeStatusName;
    }

    public void setTradeStatusName(String tradeStatusName) {
        this.tradeStatusName = tradeStatusName;
    }
}
