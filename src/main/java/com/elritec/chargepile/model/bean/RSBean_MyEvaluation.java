/*
 * Holds one evaluation as strings: star ratings and reason lists for the appointment and for
 * charging, a comment and a creation date. It extends BaseResult, and its accessors only store and
 * return values.
 */
package com.elritec.chargepile.model.bean;

public class RSBean_MyEvaluation extends BaseResult {
    /**
     * Star values are strings too, so callers comparing or averaging them must parse them first.
     */
    private String appointStar;
    /**
     * Held as one String rather than a List, so this class does no splitting into separate
     * reasons.
     */
    private String appointReasonList;
    private String chargeReasonList;
    private String comment;
    private String chargeStar;
    private String createDate;

    public String getAppointReasonList() {
        return appointReasonList;
    }

    public void setAppointReasonList(String appointReasonList) {
        this.appointReasonList = appointReasonList;
    }

    public String getAppointStar() {
        return appointStar;
    }

    public void setAppointStar(String appointStar) {
        this.appointStar = appointStar;
    }

    public String getChargeReasonList() {
        return chargeReasonList;
    }

    public void setChargeReasonList(String chargeReasonList) {
        this.chargeReasonList = chargeReasonList;
    }

    public String getChargeStar() {
        return chargeStar;
    }

    public void setChargeStar(String chargeStar) {
        this.chargeStar = chargeStar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
