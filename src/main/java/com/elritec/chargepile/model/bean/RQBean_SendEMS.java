/*
 * Request body for sending a short message, used for verify codes, bank payment messages and
 * unbinding a bank card, on top of the RQBean_Base header. Each use fills its own subset of the
 * fields and leaves the rest null.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_SendEMS
 * @Description:请求数据——发送短信（验证码、银行支付短信、解绑银行卡）
 */
public class RQBean_SendEMS extends RQBean_Base {
    private String mobile;
    private String bizType;
    private String appType;
    /**
     * The amount and the three order fields (chargeOrderNo, orderNo, orderType) are plain strings;
     * no check ties them together.
     */
    private String amt;
    private String chargeOrderNo;
    private String orderNo;
    private String orderType;
    /**
     * The two token fields hold the same kind of value under different names. Neither setter fills
     * the other, so set the one the target service reads.
     */
    private String cardTonken;// 银行卡令牌（BM20004）
    private String bankCardTonken;// 银行卡令牌（BM0036）

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCardTonken() {
        return cardTonken;
    }

    public void setCardTonken(String cardTonken) {
        this.cardTonken = cardTonken;
    }

    public String getBankCardTonken() {
        return bankCardTonken;
    }

    public void setBankCardTonken(String bankCardTonken) {
        this.bankCardTonken = bankCardTonken;
    }
}
