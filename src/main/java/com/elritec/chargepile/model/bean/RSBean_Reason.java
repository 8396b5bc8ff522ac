/*
 * Data holder pairing reasonId with reasonDesc, both Strings with plain accessors; unlike
 * RSBean_Information it is not Serializable.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RSBean_Reason
 * @Description:评价 / 投诉原因
 */
public class RSBean_Reason {
    private String reasonId;
    private String reasonDesc;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }
}
