/*
 * Request data that identifies a station and pile by unitId, stakeCode and position, together with
 * a business type, and adds these to RQBean_Base.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_CollStation
 * @Description:请求数据——收藏充电站
 *
 */
public class RQBean_CollStation extends RQBean_Base {
    private String bizType;
    private String unitId;
    private String stakeCode;
    /**
     * Longitude and latitude travel as strings, so their precision and format are whatever the
     * caller puts in.
     */
    private String lng;
    private String lat;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStakeCode() {
        return stakeCode;
    }

    public void setStakeCode(String stakeCode) {
        this.stakeCode = stakeCode;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
