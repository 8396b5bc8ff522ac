/*
 * Mutable bean of member account and session values, with one getter and one setter per field.
 * Every value is stored as a String, including counts such as cardListSize and amounts such as
 * balance and cPoint. Callers therefore parse numbers themselves, and any field never set reads
 * back as null. Fields inherited from BaseBen are not redeclared here.
 */
package com.elritec.chargepile.model.bean;

/**
 * @explain: 用于保存返回到会话数据bean
 */
public class User extends BaseBen {
    private String memberName;//用户名
    private String headUrl;//头像地址
    private String sessionKey;//会话key
    /**
     * Kept as text, not int, so a caller comparing it with zero must parse it first; a null or
     * non-numeric value makes Integer.parseInt throw.
     */
    private String cardListSize;//车卡数量
    /**
     * Stored as text; convert it to BigDecimal rather than double before doing arithmetic, or
     * money values can pick up rounding errors.
     */
    private String balance;//账户余额
    private String audiStatus;//资料审核状态
    private String nickname;//昵称
    private String cPoint;//用户充电币
    private String appType;//站桩同体标识
    private String corpShortName;//企业名称
    private String spendedCPoint;//充电中的充电币
    private String errorField;//异常时返回
    private String bankcardListSize;//银行卡数量
    private String cpointStatus;//冻结充电币状态
    private String pushId;//保存推送ID，用于推送消息使用
    private String allowanceAmt;
    private String allowanceEffectDate;
    /**
     * These accessors sit above the field they read; Java allows this because fields are class
     * members, not local variables, so the order has no effect.
     */
    public String getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(String isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }

    private String isSetPayPwd ;//是否设置过支付密码

    public String getCpointStatus() {
        return cpointStatus;
    }

    public void setCpointStatus(String cpointStatus) {
        this.cpointStatus = cpointStatus;
    }

    public String getBankcardListSize() {
        return bankcardListSize;
    }

    public void setBankcardListSize(String bankcardListSize) {
        this.bankcardListSize = bankcardListSize;
    }

    public String getErrorField() {
        return errorField;
    }

    public void setErrorField(String errorField) {
        this.errorField = errorField;
    }

    public String getSpendedCPoint() {
        return spendedCPoint;
    }

    public void setSpendedCPoint(String spendedCPoint) {
        this.spendedCPoint = spendedCPoint;
    }

    public String getCorpShortName() {
        return corpShortName;
    }

    public void setCorpShortName(String corpShortName) {
        this.corpShortName = corpShortName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getCPoint() {
        return cPoint;
    }

    public void setCPoint(String cPoint) {
        this.cPoint = cPoint;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAudiStatus() {
        return audiStatus;
    }

    public void setAudiStatus(String audiStatus) {
        this.audiStatus = audiStatus;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCardListSize() {
        return cardListSize;
    }

    public void setCardListSize(String cardListSize) {
        this.cardListSize = cardListSize;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getAllowanceAmt() {
        return allowanceAmt;
    }

    public void setAllowanceAmt(String allowanceAmt) {
        this.allowanceAmt = allowanceAmt;
    }
}
