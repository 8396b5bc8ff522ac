/*
 * Request body for registering an account: app type, account, password and verify code, on top of
 * the RQBean_Base header.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_Register
 * @Description:请求数据——注册
 */
public class RQBean_Register extends RQBean_Base {
    private String appType;
    private String loginAccount;
    /**
     * The registration password goes here, not in the base class password field. Both exist on
     * this bean, and only a field that is set is sent.
     */
    private String loginPassword;
    private String verifyCode;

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

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
