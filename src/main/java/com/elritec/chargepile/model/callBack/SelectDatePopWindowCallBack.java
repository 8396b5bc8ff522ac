/*
 * Receives the chosen date as a string and returns a string.
 */
package com.elritec.chargepile.model.callBack;

/**
 * @explain: 保存日历选择的时间
 */
public interface SelectDatePopWindowCallBack {
    String getDateString(String dateString);
}
