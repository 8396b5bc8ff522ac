/*
 * Profile data holder that extends RQBean_Base, so besides its own fields it carries whatever
 * RQBean_Base holds; per the existing note it also serves as the request body when uploading a
 * head picture. It has nickname, headUrl and sex, plus three code/name pairs for province, city
 * and district. Every field is a String that starts null and is set with no validation.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RSBean_MyInfo
 * @Description:个人资料；上传头像时也作请求
 */
public class RSBean_MyInfo extends RQBean_Base {
    private String nickname;
    private String headUrl;
    private String sex;
    /**
     * Each region code and its name are separate fields that nothing keeps in step, so a caller
     * changing one must also set the other.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
