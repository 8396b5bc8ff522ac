/*
 * Request data that names one charge order by its number, adding that single field to RQBean_Base.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_ChargeOrder
 * @Description:请求数据——充电单
 *
 */
public class RQBean_ChargeOrder extends RQBean_Base {
    private String chargeOrderNo;

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

}
