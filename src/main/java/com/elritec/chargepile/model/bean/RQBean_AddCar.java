/*
 * Request body for adding a car. On top of the RQBean_Base header, it carries brand and type each
 * as both an id and a name, plus the plate number.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_AddCar
 * @Description:请求数据——添加车辆
 */
public class RQBean_AddCar extends RQBean_Base {
    /**
     * Ids and names are stored separately for brand and for type. Nothing here keeps an id matched
     * to its name, so callers set both together.
     */
    private String brandId;
    private String brandName;
    private String carTypeId;
    private String carTypeName;
    private String carNo;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
