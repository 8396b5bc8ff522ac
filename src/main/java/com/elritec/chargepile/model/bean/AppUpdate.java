/*
 * Carries both directions of a version check: the request side sets currentVersion, and the reply
 * fills the latest version, download address and upgrade mode. The service header fields come from
 * RQBean_Base.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: AppUpdate
 * @Description:版本更新：请求（currentVersion）与应答（appVersion、downloadUrl、upgrade）
 */
public class AppUpdate extends RQBean_Base {
    private String currentVersion;// 当前版本
    private String appVersion;// 最新版本
    private String downloadUrl;// 下载地址
    /**
     * Upgrade mode as a string from the server; no value set is defined here.
     */
    private String upgrade;// 升级方式

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }
}
