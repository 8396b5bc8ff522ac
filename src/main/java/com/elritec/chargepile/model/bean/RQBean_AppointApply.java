/*
 * Request body for an appointment, adding one unit id to the RQBean_Base header.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_AppointApply
 * @Description:请求数据——预约申请
 */
public class RQBean_AppointApply extends RQBean_Base {
    private String unitId;

    public String getUnitId() {
        return unitId;
    }
}
