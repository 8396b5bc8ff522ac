/*
 * Request body for a charge card action, adding a card number and pay password to the RQBean_Base
 * header. Unset fields stay null.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_ChargeCardBean
 * @Description:请求数据——充电卡
 */
public class RQBean_ChargeCardBean extends RQBean_Base {
    private String cardNo;
    private String payPassword;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
