/*
 * Holds one subsidy entry from the server: an amount and its date, both as strings.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RSBean_AubsidyDetails
 * @Description:补贴明细
 */
public class RSBean_AubsidyDetails {
    /**
     * The amount stays text, so totals need parsing.
     */
    private String amt;
    private String date;// yyyyMMdd

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
