/*
 * Builds the request that rates a charge order. It carries a star value and a reason for the
 * appointment, another pair for the charging, and a free comment, all tied to chargeOrderNo and
 * sent with the RQBean_Base fields.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_AddEvaluation
 * @Description:请求数据——添加评价
 *
 */
public class RQBean_AddEvaluation extends RQBean_Base {
    private String chargeOrderNo;
    /**
     * Star ratings travel as strings, so no range is checked here and the caller must supply them
     * in the form the receiver expects.
     */
    private String appointStar;
    private String appointReason;
    private String chargeStar;
    private String chargeReason;
    private String comment;

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getAppointStar() {
        return appointStar;
    }

    public void setAppointStar(String appointStar) {
        this.appointStar = appointStar;
    }

    public String getAppointReason() {
        return appointReason;
    }

    public void setAppointReason(String appointReason) {
        this.appointReason = appointReason;
    }

    public String getChargeStar() {
        return chargeStar;
    }

    public void setChargeStar(String chargeStar) {
        this.chargeStar = chargeStar;
    }

    public String getChargeReason() {
        return chargeReason;
    }

    public void setChargeReason(String chargeReason) {
        this.chargeReason = chargeReason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
