/*
 * Plain serializable data holder for one news item with five String fields (title, titlePic,
 * publicTime, context, detailUrl). The accessors do no checks, so any field stays null until it is
 * set. Because the class implements Serializable, any field added later must also be serializable.
 */
package com.elritec.chargepile.model.bean;

import java.io.Serializable;

/**
 * @ClassName: RSBean_Information
 * @Description:资讯
 */
public class RSBean_Information implements Serializable {
    private String title;
    private String titlePic;
    private String publicTime;
    private String context;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
