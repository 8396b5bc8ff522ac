/*
 * Request data that names one appointment order by its number, adding that single field to
 * RQBean_Base.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_AppointOrder
 * @Description:请求数据——预约单
 */
public class RQBean_AppointOrder extends RQBean_Base {
    private String appointOrderNo;

    public String getAppointOrderNo() {
        return appointOrderNo;
    }

    public void setAppointOrderNo(String appointOrderNo) {
        this.appointOrderNo = appointOrderNo;
    }
}
