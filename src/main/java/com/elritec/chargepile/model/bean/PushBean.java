package com.elritec.chargepile.model.bean;

/**
 * Holds a push message: a business type string and a charge order number at the top level, plus a
 * nested PushBean_Detail with the payload, on top of whatever BaseResult adds.
 */
public class PushBean extends BaseResult {
    private PushBean_Detail bizResponse;
    private String bizType;
    /**
     * Kept apart from the chargeOrderNo inside bizResponse; nothing here keeps the two in step.
     */
    private String chargeOrderNo;

    public PushBean_Detail getBizResponse() {
        return bizResponse;
    }

    public void setBizResponse(PushBean_Detail bizResponse) {
        this.bizResponse = bizResponse;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

}
