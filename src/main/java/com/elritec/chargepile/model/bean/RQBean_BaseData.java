/*
 * Request data that adds operation, card, message and business types and one free param string to
 * RQBean_Base.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_BaseData
 * @Description:基础数据请求
 *
 */
public class RQBean_BaseData extends RQBean_Base {
    private String opType;
    private String cardNo;
    private String megType;
    private String bizType;
    /**
     * Carried as one opaque string; this class does not parse or check it.
     */
    private String param;

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * These overrides keep megType in this class's own field, so reads and writes through them
     * touch only that field.
     */
    @Override
    public String getMegType() {
        return megType;
    }

    @Override
    public void setMegType(String megType) {
        this.megType = megType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
