/*
 * Builds a new ReqHeaderBean on each call, for use as a request header.
 */
package com.elritec.chargepile.utils;

import com.elritec.chargepile.model.bean.ReqHeaderBean;

public class PublicResHeaderUtils {
    /**
     * 公共请求Header
     */
    public static ReqHeaderBean getReqHeader(){
        ReqHeaderBean hBean = new ReqHeaderBean();
        return hBean;
    }
}
