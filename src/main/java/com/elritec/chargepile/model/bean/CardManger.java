/*
 * Request body for uploading identity card and vehicle licence documents. It extends RQBean_Base,
 * so the common header fields travel with it. Its fields form two groups: identity card data
 * (images, name, sex, nation, birthday, address, number, issuing body, expiry) and vehicle licence
 * data (image, owner name, plate, type, use, brand, frame, engine, dates, remark). Fields not set
 * stay null, and by the base class note null properties are left out of the serialized request.
 */
package com.elritec.chargepile.model.bean;

import java.io.File;

/**
 * @ClassName: CardManger
 * @Description:证件（身份证、行驶证）上传请求
 */
public class CardManger extends RQBean_Base {
    /**
     * Local image files for the three photos. Each pairs by name with a String field below:
     * cardImg1File with cardImg1, cardImg2File with cardImg2, and cardHeadUrlFile with
     * cardHeadUrl. Nothing here keeps the two forms in step.
     */
    private File cardImg1File;// 身份证正面
    private File cardImg2File;// 身份证反面 / 行驶证
    private File cardHeadUrlFile;// 人像
    /**
     * String forms of the same three images. This class only stores both forms, so which one a
     * request carries depends on what the sender sets.
     */
    private String cardImg1;
    private String cardImg2;
    private String cardHeadUrl;
    /**
     * Portrait image as text, separate from cardHeadUrl. Both exist side by side, and neither
     * setter touches the other.
     */
    private String peoplePic;
    /**
     * Identity card text fields run from realName through expiryDate. All are strings, so dates
     * such as birthday and expiryDate carry whatever format the sender uses.
     */
    private String realName;
    private String sex;
    private String nation;
    private String birthday;
    private String address;
    private String cardNo;
    private String signOrg;
    private String expiryDate;
    /**
     * Start of the vehicle licence group, which runs to remark. drivingLicenceImg is text only and
     * has no File counterpart, unlike the identity card images.
     */
    private String drivingLicenceImg;
    /**
     * Separate from realName. Setting one leaves the other unchanged, so the identity and licence
     * groups each keep their own name.
     */
    private String name;
    private String carNo;
    private String carType;
    private String useType;
    private String brandNo;
    private String carFrameNo;
    private String engine;
    private String registerDate;
    private String certificateDate;
    private String remark;

    public File getCardImg1File() {
        return cardImg1File;
    }

    public void setCardImg1File(File cardImg1File) {
        this.cardImg1File = cardImg1File;
    }

    public File getCardImg2File() {
        return cardImg2File;
    }

    public void setCardImg2File(File cardImg2File) {
        this.cardImg2File = cardImg2File;
    }

    public File getCardHeadUrlFile() {
        return cardHeadUrlFile;
    }

    public void setCardHeadUrlFile(File cardHeadUrlFile) {
        this.cardHeadUrlFile = cardHeadUrlFile;
    }

    public String getCardImg1() {
        return cardImg1;
    }

    public void setCardImg1(String cardImg1) {
        this.cardImg1 = cardImg1;
    }

    public String getCardImg2() {
        return cardImg2;
    }

    public void setCardImg2(String cardImg2) {
        this.cardImg2 = cardImg2;
    }

    public String getCardHeadUrl() {
        return cardHeadUrl;
    }

    public void setCardHeadUrl(String cardHeadUrl) {
        this.cardHeadUrl = cardHeadUrl;
    }

    public String getPeoplePic() {
        return peoplePic;
    }

    public void setPeoplePic(String peoplePic) {
        this.peoplePic = peoplePic;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSignOrg() {
        return signOrg;
    }

    public void setSignOrg(String signOrg) {
        this.signOrg = signOrg;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getDrivingLicenceImg() {
        return drivingLicenceImg;
    }

    public void setDrivingLicenceImg(String drivingLicenceImg) {
        this.drivingLicenceImg = drivingLicenceImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getBrandNo() {
        return brandNo;
    }

    public void setBrandNo(String brandNo) {
        this.brandNo = brandNo;
    }

    public String getCarFrameNo() {
        return carFrameNo;
    }

    public void setCarFrameNo(String carFrameNo) {
        this.carFrameNo = carFrameNo;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(String certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
