/*
 * Holds one of the user's cars as a list row. Server fields give identity, plate, brand and type,
 * and a local select flag holds the row's choice state.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: CarBean
 * @Description:我的车辆
 */
public class CarBean {
    private String carId;
    private String carNo;
    private String brandName;
    private String carTypeName;
    /**
     * Kept as a string flag from the server rather than a boolean, so callers compare text instead
     * of testing truth. select below is the only real boolean.
     */
    private String isAuthCar;// 是否已认证
    private String isDefault;// 是否默认车辆
    private boolean select;// 是否选中

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getIsAuthCar() {
        return isAuthCar;
    }

    public void setIsAuthCar(String isAuthCar) {
        this.isAuthCar = isAuthCar;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
