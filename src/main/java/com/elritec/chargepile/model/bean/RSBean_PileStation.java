/*
 * Holds one charging station's data: fee range, distance, picture URL, coordinates, operator name
 * and logo code, stake counts by state and by quick or slow charging, fee descriptions, pay type,
 * rating fields and flags. Most values are Strings copied through unchanged; isOpenCharge is an
 * int and mathdistanceUser a double. Fields are declared in several places among their accessors,
 * but each is a plain private field with a getter and setter. The class is Serializable, and every
 * field is a String, int or double.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * 充电站实体类
 *
 */

public class RSBean_PileStation implements Serializable {
    /**
     * minFeeAmt and maxFeeAmt are independent strings, and nothing here checks that the minimum is
     * not above the maximum.
     */
    private String minFeeAmt;
    private String maxFeeAmt;
    /**
     * This is the text form of the distance. The numeric form is held separately in
     * mathdistanceUser and is never derived from this string here, so the two can disagree if only
     * one of them is set.
     */
    private String distanceUser;
    private String unitPicUrl;
    /**
     * Coordinates are stored as text, so a caller must parse lat and lng into numbers. Null means
     * the field was never set.
     */
    private String lat;
    private String lng;
    private String managerShortName;//运营商
    /**
     * An int, so it reads 0 when never set, whereas the String fields start as null.
     */
    private int isOpenCharge;//是否是直充充电站

    public int getIsOpenCharge() {
        return isOpenCharge;
    }

    public void setIsOpenCharge(int isOpenCharge) {
        this.isOpenCharge = isOpenCharge;
    }

    /**
     * These counts, like stakeNum, freeStakeNum and brokenStakeNum below, are strings, with no
     * check that they add up to the total.
     */
    private String usingStakeNum;//充电枪使用数
    private String lockingStakeNum;//充电枪锁闭数
    private String cancelStakeNum;//充电枪故障数

    private String address;//充电站的"地址"
    private String stakeNum;//充电枪总数
    private String freeStakeNum;//空闲充电枪数
    private String brokenStakeNum;//故障充电枪数

    /**
     * The accessors for aType and aTypeName are named getAType, setAType, getATypeName and
     * setATypeName. Tools that derive property names from accessors therefore see AType and
     * ATypeName, not the field names.
     */
    private String aType;
    /**
     * rechargeStandardCode and rechargeStandardName are set separately, so the name is never
     * looked up from the code here.
     */
    private String rechargeStandardCode;//电价标准
    private String aTypeName;
    private String rechargeStandardName;//电价标准名

    public String getManagerLogoCode() {
        return managerLogoCode;
    }

    public void setManagerLogoCode(String managerLogoCode) {
        this.managerLogoCode = managerLogoCode;
    }

    private String managerLogoCode;//运营商 logo

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    private String merchantType;//商家类型

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    private String ground;//车场

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    private String evaluateCount;//评论"人"数

    public String getUnitPoint() {
        return unitPoint;
    }

    public void setUnitPoint(String unitPoint) {
        this.unitPoint = unitPoint;
    }

    /**
     * The rating and evaluateCount are both strings; nothing here computes an average or ties the
     * rating to the count.
     */
    private String unitPoint;//评论"星数"

    /**
     * The quick and slow totals and free counts are four separate strings. The class does not
     * check that a free count stays at or below its total, or that the totals sum to stakeNum.
     */
    private String quickTotalCount;//快充总枪数
    private String quickFreeCount;//快充空闲枪数
    private String slowTotalCount;//慢充总枪数
    private String slowFreeCount;//慢充空闲枪数

    public String getQuickTotalCount() {
        return quickTotalCount;
    }

    public void setQuickTotalCount(String quickTotalCount) {
        this.quickTotalCount = quickTotalCount;
    }

    public String getQuickFreeCount() {
        return quickFreeCount;
    }

    public void setQuickFreeCount(String quickFreeCount) {
        this.quickFreeCount = quickFreeCount;
    }

    public String getSlowTotalCount() {
        return slowTotalCount;
    }

    public void setSlowTotalCount(String slowTotalCount) {
        this.slowTotalCount = slowTotalCount;
    }

    public String getSlowFreeCount() {
        return slowFreeCount;
    }

    public void setSlowFreeCount(String slowFreeCount) {
        this.slowFreeCount = slowFreeCount;
    }

    /**
     * Kept as text, separate from minFeeAmt and maxFeeAmt; nothing here derives one from the
     * other.
     */
    private String payType;//支付方式
    private String stopCarFeeDes; //停车费
    private String serviceFeeDes; //服务费
    private String powerFeeDes;//电费

    private String unitId;//充电站id
    private String unitName;//充电站名称

    /**
     * A double that holds 0.0 until set. Unlike distanceUser it can be compared or sorted without
     * parsing, but this class never fills either field from the other.
     */
    private double mathdistanceUser;
    /**
     * isCollect and isLineSelf are flags held as strings, so callers must compare their text.
     * isOpenCharge is the only flag stored as an int.
     */
    private String isCollect;//是否收藏
    private String isLineSelf;//是否在线交易

    public String getAType() {
        return aType;
    }

    public void setAType(String aType) {
        this.aType = aType;
    }

    public String getIsLineSelf() {
        return isLineSelf;
    }

    public void setIsLineSelf(String isLineSelf) {
        this.isLineSelf = isLineSelf;
    }

    public double getMathdistanceUser() {
        return mathdistanceUser;
    }

    public void setMathdistanceUser(double mathdistanceUser) {
        this.mathdistanceUser = mathdistanceUser;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStopCarFeeDes() {
        return stopCarFeeDes;
    }

    public void setStopCarFeeDes(String stopCarFeeDes) {
        this.stopCarFeeDes = stopCarFeeDes;
    }

    public String getServiceFeeDes() {
        return serviceFeeDes;
    }

    public void setServiceFeeDes(String serviceFeeDes) {
        this.serviceFeeDes = serviceFeeDes;
    }

    public String getPowerFeeDes() {
        return powerFeeDes;
    }

    public void setPowerFeeDes(String powerFeeDes) {
        this.powerFeeDes = powerFeeDes;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStakeNum() {
        return stakeNum;
    }

    public void setStakeNum(String stakeNum) {
        this.stakeNum = stakeNum;
    }

    public String getFreeStakeNum() {
        return freeStakeNum;
    }

    public void setFreeStakeNum(String freeStakeNum) {
        this.freeStakeNum = freeStakeNum;
    }

    public String getBrokenStakeNum() {
        return brokenStakeNum;
    }

    public void setBrokenStakeNum(String brokenStakeNum) {
        this.brokenStakeNum = brokenStakeNum;
    }

    public String getRechargeStandardCode() {
        return rechargeStandardCode;
    }

    public void setRechargeStandardCode(String rechargeStandardCode) {
        this.rechargeStandardCode = rechargeStandardCode;
    }

    public String getATypeName() {
        return aTypeName;
    }

    public void setATypeName(String aTypeName) {
        this.aTypeName = aTypeName;
    }


    public String getRechargeStandardName() {
        return rechargeStandardName;
    }

    public void setRechargeStandardName(String rechargeStandardName) {
        this.rechargeStandardName = rechargeStandardName;
    }


    public String getMinFeeAmt() {
        return minFeeAmt;
    }

    public void setMinFeeAmt(String minFeeAmt) {
        this.minFeeAmt = minFeeAmt;
    }

    public String getMaxFeeAmt() {
        return maxFeeAmt;
    }

    public void setMaxFeeAmt(String maxFeeAmt) {
        this.maxFeeAmt = maxFeeAmt;
    }


    public String getDistanceUser() {
        return distanceUser;
    }

    public void setDistanceUser(String distanceUser) {
        this.distanceUser = distanceUser;
    }

    public String getUnitPicUrl() {
        return unitPicUrl;
    }

    public void setUnitPicUrl(String unitPicUrl) {
        this.unitPicUrl = unitPicUrl;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getManagerShortName() {
        return managerShortName;
    }

    public void setManagerShortName(String managerShortName) {
        this.managerShortName = managerShortName;
    }

    public String getUsingStakeNum() {
        return usingStakeNum;
    }

    public void setUsingStakeNum(String usingStakeNum) {
        this.usingStakeNum = usingStakeNum;
    }

    public String getLockingStakeNum() {
        return lockingStakeNum;
    }

    public void setLockingStakeNum(String lockingStakeNum) {
        this.lockingStakeNum = lockingStakeNum;
    }

    public String getCancelStakeNum() {
        return cancelStakeNum;
    }

    public void setCancelStakeNum(String cancelStakeNum) {
        this.cancelStakeNum = cancelStakeNum;
    }


}
