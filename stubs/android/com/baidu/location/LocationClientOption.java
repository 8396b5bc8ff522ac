// Stand-in for the Baidu location SDK's LocationClientOption: the request settings of a
// LocationClient.
package com.baidu.location;

public class LocationClientOption {

    String coorType;
    boolean needAddress;
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    // 小于 1000 ms 时只定位一次
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
