/*
 * Request body for feedback or a complaint against a unit and port. On top of the RQBean_Base
 * header, it carries reason ids, free text and a contact mobile.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_AddOpinion
 * @Description:请求数据——意见反馈 / 投诉
 */
public class RQBean_AddOpinion extends RQBean_Base {
    private String unitId;
    private String portNo;
    /**
     * Reason ids travel as one string. How they are joined is up to the caller, and the base class
     * ids field is a different property.
     */
    private String reasonIds;
    private String comment;
    private String mobile;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getReasonIds() {
        return reasonIds;
    }

    public void setReasonIds(String reasonIds) {
        this.reasonIds = reasonIds;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
