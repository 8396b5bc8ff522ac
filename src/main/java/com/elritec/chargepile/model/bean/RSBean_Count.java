/*
 * Holds five counts as strings: direct, exchange, free and total stakes plus a unit count. The
 * values are not parsed, so a caller doing arithmetic must convert them and handle null, which
 * every field is until its setter runs. Nothing here ties the sub-counts to stakeNum.
 */
package com.elritec.chargepile.model.bean;

public class RSBean_Count {
    private String directStakeNum;
    private String exchangeStakeNum;
    private String freeStakeNum;
    private String stakeNum;
    private String unitNum;

    public String getDirectStakeNum() {
        return directStakeNum;
    }

    public void setDirectStakeNum(String directStakeNum) {
        this.directStakeNum = directStakeNum;
    }

    public String getExchangeStakeNum() {
        return exchangeStakeNum;
    }

    public void setExchangeStakeNum(String exchangeStakeNum) {
        this.exchangeStakeNum = exchangeStakeNum;
    }

    public String getFreeStakeNum() {
        return freeStakeNum;
    }

    public void setFreeStakeNum(String freeStakeNum) {
        this.freeStakeNum = freeStakeNum;
    }

    public String getStakeNum() {
        return stakeNum;
    }

    public void setStakeNum(String stakeNum) {
        this.stakeNum = stakeNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }
}
