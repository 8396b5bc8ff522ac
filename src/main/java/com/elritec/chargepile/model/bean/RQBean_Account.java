/*
 * Request body for account actions such as passwords, top-up and payment, extending RQBean_Base so
 * the common header travels with it. Each action sets only the fields it needs and leaves the rest
 * null. By the base class note null properties are dropped, so one bean serves many calls. Several
 * fields look alike but are distinct properties: newPwd versus newPassword, and validCode versus
 * verifyCode versus qPayValidCode. The base class adds password and newPayPassword as well.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_Account
 * @Description:请求数据——账户（密码、充值、支付）
 */
public class RQBean_Account extends RQBean_Base {
    private String appType;
    /**
     * phone and loginAccount are separate, and neither setter fills the other.
     */
    private String loginAccount;
    private String phone;
    private String name;
    private String cardNo;
    /**
     * Token of the chosen bank card. It uses the same spelling as BankCardRecordBean, so a value
     * from a list row fits here without renaming.
     */
    private String cardTonken;
    private String orderType;
    /**
     * Amount as a string; no numeric check or format is applied here.
     */
    private String amt;
    /**
     * Three order numbers are kept apart: payOrderNo, preOrderNo and chargeOrderNo. Setting one
     * never changes another.
     */
    private String payOrderNo;
    private String payType;
    private String preOrderNo;
    private String chargeOrderNo;
    private String opType;
    /**
     * oldPwd and newPwd form one pair, and oldPayPassword and payPassword form another.
     * RQBean_Base also holds newPayPassword, so pay password values live in two places on this
     * bean.
     */
    private String oldPwd;
    private String newPwd;// 修改登录密码（BM20002）
    private String newPassword;// 设置新登录密码（BM0005）
    private String oldPayPassword;
    private String payPassword;
    private String validCode;// 短信验证码（BM20002）
    private String verifyCode;// 验证码
    /**
     * Its accessors are getQPayValidCode and setQPayValidCode, spelled with an upper-case Q.
     */
    private String qPayValidCode;// 快捷支付短信验证码
    /**
     * Paired with verifyCode. It is a separate property from sessionKey in RQBean_Base.
     */
    private String verifySessionKey;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardTonken() {
        return cardTonken;
    }

    public void setCardTonken(String cardTonken) {
        this.cardTonken = cardTonken;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPayPassword() {
        return oldPayPassword;
    }

    public void setOldPayPassword(String oldPayPassword) {
        this.oldPayPassword = oldPayPassword;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getQPayValidCode() {
        return qPayValidCode;
    }

    public void setQPayValidCode(String qPayValidCode) {
        this.qPayValidCode = qPayValidCode;
    }

    public String getVerifySessionKey() {
        return verifySessionKey;
    }

    public void setVerifySessionKey(String verifySessionKey) {
        this.verifySessionKey = verifySessionKey;
    }
}
