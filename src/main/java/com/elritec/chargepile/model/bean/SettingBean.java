/*
 * Describes one entry in the settings list: title, info and detail text, a detail type, a target
 * Class in goAct and an int tag. The no-arg constructor leaves the references null and tag at 0.
 * The six-argument constructor sets every field in declaration order.
 */
package com.elritec.chargepile.model.bean;

/**
 * 个人设置实体类
 *
 */

public class SettingBean {
    //个人设置扩展列表项目
    private String title;
    private String info;
    private String detail;
    private String detailtype;
    /**
     * Stores a Class object rather than an instance. Class<?> accepts any class, and the field
     * stays null after the no-arg constructor.
     */
    private Class<?> goAct;
    private int tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetailtype() {
        return detailtype;
    }

    public void setDetailtype(String detailtype) {
        this.detailtype = detailtype;
    }

    public SettingBean() {
    }

    public Class<?> getGoAct() {
        return goAct;
    }

    public void setGoAct(Class<?> goAct) {
        this.goAct = goAct;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public SettingBean(String title, String info, String detail, String detailtype, Class<?> goAct, int tag) {
        this.title = title;
        this.info = info;
        this.detail = detail;
        this.detailtype = detailtype;
        this.goAct = goAct;
        this.tag = tag;
    }
}
