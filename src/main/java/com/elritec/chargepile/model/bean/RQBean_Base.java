/*
 * Common request header inherited by every RQ request bean, so a subclass instance carries service
 * number, charset, version, session key and paging fields together with its own. Fields left unset
 * stay null, so this shared header can also hold fields such as type, ids and password that only
 * some services use.
 */
package com.elritec.chargepile.model.bean;

/**
 * @ClassName: RQBean_Base
 * @Description:请求数据——公共请求头，所有请求bean的父类
 *
 * SendRequest sends the whole bean with fastjson as reqData, so every property needs a getter;
 * null properties are left out.
 */
public class RQBean_Base {
    private String serviceNo;// 接口编号
    private String charset;
    private String version;
    private String sessionKey;// 登录后的会话
    /**
     * Paging values are strings, not numbers, so they are sent as given. Both stay null for calls
     * that do not page.
     */
    private String startPage;// 分页：起始页
    private String pageCount;// 分页：每页条数
    /**
     * megType, type and newType are three separate properties; setting one leaves the others null.
     */
    private String megType;
    private String type;
    private String ids;
    /**
     * These password fields are shared by all subclasses. RQBean_Account has password fields of
     * its own, so it carries both sets.
     */
    private String newPayPassword;
    private String password;
    private String newType;

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getStartPage() {
        return startPage;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getMegType() {
        return megType;
    }

    public void setMegType(String megType) {
        this.megType = megType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getNewPayPassword() {
        return newPayPassword;
    }

    public void setNewPayPassword(String newPayPassword) {
        this.newPayPassword = newPayPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewType() {
        return newType;
    }

    public void setNewType(String newType) {
        this.newType = newType;
    }
}
