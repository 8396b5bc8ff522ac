/*
 * Request data for looking up stations, built on RQBean_Base. It carries a position with a search
 * radius, region codes, type and speed filters, a search string and an ordering string. It also
 * holds ids for a single station, pile or car. Every field is a string with a plain getter and
 * setter and starts out null, so a request carries only the filters a caller sets. The class does
 * no checks, so the caller decides the format and valid values of each filter.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_Station
 * @Description:查询车场点信息
 *
 */
public class RQBean_Station extends RQBean_Base {
    /**
     * The position is held as text, not numbers, so neither coordinate gets a range check here.
     */
    private String lng;
    private String lat;
    private String merchantType;
    private String carTypeId;
    /**
     * Kept as a string like every other filter, so a caller holding a number must convert it
     * first; leaving it null sends no radius.
     */
    private String aroundKM;
    private String aTypeName;
    private String aType;
    /**
     * The four region codes run from coarse to fine. Each is stored on its own, and nothing
     * enforces that a finer code lies inside the coarser one.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String streetCode;
    private String searchStr;
    private String orderStr;
    private String isLineSelf;
    private String isSortEn;
    private String interfaceType;// 群接口类型
    private String manageIds;// 运营商编辑ID
    private String chargeSpeed;// 充电速度
    private String unitId;// 站点ID
    private String portNo;// 桩点号
    private String carId;// 车辆ID

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPortNo() {
        return portNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getChargeSpeed() {
        return chargeSpeed;
    }

    public void setChargeSpeed(String chargeSpeed) {
        this.chargeSpeed = chargeSpeed;
    }

    public String getManageIds() {
        return manageIds;
    }

    public void setManageIds(String manageIds) {
        this.manageIds = manageIds;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    /**
     * Under JavaBeans naming, getAType maps to a property named AType while the field is aType. A
     * tool that names properties from getters and one that reads fields can therefore use
     * different keys, and the same holds for getATypeName.
     */
    public String getAType() {
        return aType;
    }

    public void setAType(String aType) {
        this.aType = aType;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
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

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getAroundKM() {
        return aroundKM;
    }

    public void setAroundKM(String aroundKM) {
        this.aroundKM = aroundKM;
    }

    public String getATypeName() {
        return aTypeName;
    }

    public void setATypeName(String aTypeName) {
        this.aTypeName = aTypeName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getIsLineSelf() {
        return isLineSelf;
    }

    public void setIsLineSelf(String isLineSelf) {
        this.isLineSelf = isLineSelf;
    }

    public String getIsSortEn() {
        return isSortEn;
    }

    public void setIsSortEn(String isSortEn) {
        this.isSortEn = isSortEn;
    }
}
