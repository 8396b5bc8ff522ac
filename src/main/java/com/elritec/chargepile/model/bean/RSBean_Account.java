/*
 * Response data for account calls, holding a password-exists flag and a verify session key as
 * strings; unlike the other two response classes here, it does not extend BaseResult.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RSBean_Account
 * @Description:返回账号接口数据
 *
 */
public class RSBean_Account {
    private String isExistAccountPwd;
    private String verifySessionKey;

    public String getVerifySessionKey() {
        return verifySessionKey;
    }

    public void setVerifySessionKey(String verifySessionKey) {
        this.verifySessionKey = verifySessionKey;
    }

    public String getIsExistAccountPwd() {
        return isExistAccountPwd;
    }

    public void setIsExistAccountPwd(String isExistAccountPwd) {
        this.isExistAccountPwd = isExistAccountPwd;
    }
}
