/*
 * Holds one advertisement entry as five public string fields with no accessors.
 */
package com.elritec.chargepile.model.bean;

/**
 * 广告部分
 */
public class AdDomain {
	public String img_url;
	public String sort;
	public String text;
	public String url;
	public String src;
}
