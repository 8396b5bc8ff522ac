/*
 * Request body for car authentication. On top of the RQBean_Base header, it names the car by id,
 * plate and frame number and carries two photo files.
 */
package com.elritec.chargepile.model.bean;

import java.io.File;

/**
 * @ClassName: RQBean_AuthentCar
 * @Description:请求数据——车辆认证（上传行驶证、车辆照片）
 */
public class RQBean_AuthentCar extends RQBean_Base {
    private String appType;
    private String carId;
    private String carNo;
    private String carFrameNo;
    /**
     * Photos are held as File objects, unlike the String image fields of CardManger. This class
     * only stores the file references.
     */
    private File drivefile;// 行驶证照片
    private File carfile;// 车辆照片

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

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

    public String getCarFrameNo() {
        return carFrameNo;
    }

    public void setCarFrameNo(String carFrameNo) {
        this.carFrameNo = carFrameNo;
    }

    public File getDrivefile() {
        return drivefile;
    }

    public void setDrivefile(File drivefile) {
        this.drivefile = drivefile;
    }

    public File getCarfile() {
        return carfile;
    }

    public void setCarfile(File carfile) {
        this.carfile = carfile;
    }
}
