/*
 * Holds one station filter option: display text, a code, and an aType code and name, all set by
 * the single four-argument constructor. toString returns stationshow, so any component that
 * renders items through toString displays that text.
 */
package com.elritec.chargepile.model.bean;

/**
 * 筛选电站数量实体类
 *
 */

public class StationCount {
    private String stationshow;//显示
    private String stationcode;//代码
    private String aTypecode;
    private String aTypeName;

    public String getStationshow() {
        return stationshow;
    }

    public void setStationshow(String stationshow) {
        this.stationshow = stationshow;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
    }

    /**
     * There is no no-arg constructor, so each instance needs all four strings up front, and any of
     * them may be null.
     */
    public StationCount(String stationshow, String stationcode, String aTypecode, String aTypeName) {
        this.stationshow = stationshow;
        this.stationcode = stationcode;
        this.aTypecode = aTypecode;
        this.aTypeName = aTypeName;
    }

    public String getATypecode() {
        return aTypecode;
    }

    public void setATypecode(String aTypecode) {
        this.aTypecode = aTypecode;
    }

    public String getATypeName() {
        return aTypeName;
    }

    public void setATypeName(String aTypeName) {
        this.aTypeName = aTypeName;
    }

    @Override
    public String toString() {
        return stationshow;
    }
}
