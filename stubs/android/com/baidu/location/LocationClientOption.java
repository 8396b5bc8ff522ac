// Stand-in for the Baidu location SDK's LocationClientOption: the request settings of a
// LocationClient, of which only the scan span changes anything here.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setOpenGps(boolean openGps) {
    }

    // 小于 1000 ms 时只定位一次
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
