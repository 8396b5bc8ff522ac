/*
 * Describes one time-section fee entry: power fee, service fee and time section text, plus
 * optionally a stake type name, a stop fee and an int type. The two value-taking constructors fill
 * different subsets, and every value except type is a String passed through unchanged.
 */
package com.elritec.chargepile.model.bean;

/**
 * 分时费用实体类
 *
 */

public class RSBean_FeeDetail {
    private String powerFee;//电
    private String serviceFee;//服务

    /**
     * Defaults to 1, so the no-arg and three-argument constructors leave it at 1. Only the
     * six-argument constructor or setType changes it.
     */
    private int type = 1;

    private String timeSection;//时间段
    private String stakeTypeName;//枪类型
    private String stopFee;//超时占用费

    public RSBean_FeeDetail() {
    }

    /**
     * Leaves stakeTypeName and stopFee null and type at 1.
     */
    public RSBean_FeeDetail(String powerFee, String serviceFee, String timeSection) {
        this.powerFee = powerFee;
        this.serviceFee = serviceFee;
        this.timeSection = timeSection;
    }

    /**
     * The argument order differs from the field layout: stakeTypeName comes first and type last.
     * Because the five leading parameters are all Strings, swapping two of them still compiles but
     * stores the wrong values.
     */
    public RSBean_FeeDetail(String stakeTypeName, String powerFee, String serviceFee, String timeSection, String stopFee, int type) {
        this.stakeTypeName = stakeTypeName;
        this.powerFee = powerFee;
        this.serviceFee = serviceFee;
        this.timeSection = timeSection;
        this.stopFee = stopFee;
        this.type = type;
    }

    public String getPowerFee() {
        return powerFee;
    }

    public void setPowerFee(String powerFee) {
        this.powerFee = powerFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getTimeSection() {
        return timeSection;
    }

    public void setTimeSection(String timeSection) {
        this.timeSection = timeSection;
    }

    public String getStakeTypeName() {
        return stakeTypeName;
    }

    public void setStakeTypeName(String stakeTypeName) {
        this.stakeTypeName = stakeTypeName;
    }

    public String getStopFee() {
        return stopFee;
    }

    public void setStopFee(String stopFee) {
        this.stopFee = stopFee;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
