/*
 * Holds one bank card row of a list, and also serves as a row for insurance, rescue and operator
 * phone lists, so a given instance fills only the fields its list needs. Every field is a plain
 * value with no checks. select is a local toggle that starts false and changes only through
 * setSelect.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: BankCardRecordBean
 * @Description:银行卡记录；也用作保险、救援、运营商电话列表项
 */
public class BankCardRecordBean {
    /**
     * Card token of this card. RQBean_Account and RQBean_SendEMS have a field with the same
     * spelling, so a value read here fits there without renaming.
     */
    private String cardTonken;
    private String bankName;
    private String picPath;
    private boolean select;// 是否选中
    private String name;
    private String phone;
    private String picPathUrl;
    /**
     * Kept as text exactly as received; nothing here parses it into a colour.
     */
    private String bgColor;
    private String cardType;
    private String cardNo;// 掩码卡号

    public String getCardTonken() {
        return cardTonken;
    }

    public void setCardTonken(String cardTonken) {
        this.cardTonken = cardTonken;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicPathUrl() {
        return picPathUrl;
    }

    public void setPicPathUrl(String picPathUrl) {
        this.picPathUrl = picPathUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
