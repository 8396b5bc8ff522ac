/*
 * Sorts BizBaseBean items so that those whose first pinyin character is a letter A to Z come
 * first, ordered by their full pinyin, and all others follow, equal to each other.
 */
package com.elritec.chargepile.pinyin;

import com.elritec.chargepile.model.bean.BizBaseBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<BizBaseBean> {
 
    @Override
    public int compare(BizBaseBean o1, BizBaseBean o2) {
        return sort(o1, o2);
    }
 
    private int sort(BizBaseBean o1, BizBaseBean o2) {
    	int ONE_ascii = o1.getFirstPinYin().toUpperCase().charAt(0);
    	 int TWO_ascii = o2.getFirstPinYin().toUpperCase().charAt(0);
        // 65 to 90 are the ASCII codes of 'A' to 'Z'; upper-casing first lets lowercase letters
        // match too.
        if (ONE_ascii >= 65 && ONE_ascii <= 90) {// 英文字母
            if (TWO_ascii >= 65 && TWO_ascii <= 90) {
                return o1.getPinYin().compareTo(o2.getPinYin());
            } else {
                return -1;
            }
        } else {
            return (TWO_ascii >= 65 && TWO_ascii <= 90) ? 1 : 0;
        }
    }
}
