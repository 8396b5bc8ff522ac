/*
 * Response data for an appointment application, adding an order number, two timeout fields and an
 * existing-order marker to BaseResult. It is serializable and can be built either empty or with
 * three of its four fields.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * @ClassName: RSBean_ApplyResult
 * @Description:返回数据——预约申请结果
 */
public class RSBean_ApplyResult extends BaseResult implements Serializable {
    /**
     * Separate from resultNotifyTimeOut despite the similar name; the three-argument constructor
     * leaves this one null.
     */
    private String resultNotifyTimeoutTime;
    /**
     * Spelled with a capital final O, unlike appointOrderNo in RSBean_AppointOrder, so a mapper
     * that uses field names expects a different key in each class.
     */
    private String appointOrderNO;
    private String resultNotifyTimeOut;
    private String existOrder;
    public String getAppointOrderNO() {
        return appointOrderNO;
    }



    public void setAppointOrderNO(String appointOrderNO) {
        this.appointOrderNO = appointOrderNO;
    }



    public String getResultNotifyTimeOut() {
        return resultNotifyTimeOut;
    }



    public void setResultNotifyTimeOut(String resultNotifyTimeOut) {
        this.resultNotifyTimeOut = resultNotifyTimeOut;
    }



    public String getExistOrder() {
        return existOrder;
    }



    public void setExistOrder(String existOrder) {
        this.existOrder = existOrder;
    }

    public String getResultNotifyTimeoutTime() {
        return resultNotifyTimeoutTime;
    }

    public void setResultNotifyTimeoutTime(String resultNotifyTimeoutTime) {
        this.resultNotifyTimeoutTime = resultNotifyTimeoutTime;
    }

    public RSBean_ApplyResult() {

    }

    public RSBean_ApplyResult(String appointOrderNO, String resultNotifyTimeOut,
            String existOrder) {
        this.appointOrderNO = appointOrderNO;
        this.resultNotifyTimeOut = resultNotifyTimeOut;
        this.existOrder = existOrder;
    }

}
