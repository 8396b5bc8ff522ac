package com.elritec.chargepile.model.bean;

/**
 * @ClassName: BizBaseBean
 * @Description:基础数据（区域、车品牌、车型、系统时间等）code/value
 */
public class BizBaseBean {
    /**
     * Holds one code/value pair of base data. The server supplies code and value, while pinYin and
     * firstPinYin are filled locally and stay null until something sets them.
     */
    private String code;
    private String value;
    private String pinYin;// 本地：拼音
    private String firstPinYin;// 本地：拼音首字母

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
