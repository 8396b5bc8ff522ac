/*
 * Holds one title and content row for an appointment detail view, with an optional flag marking
 * the row for red highlighting.
 */
package com.elritec.chargepile.model.bean;

public class AppointDetailBean {
	private String title;
	private String inifo;
	private Boolean isRed;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getInifo() {
		return inifo;
	}
	public void setInifo(String inifo) {
		this.inifo = inifo;
	}
	public Boolean getIsRed() {
		return isRed;
	}
	public void setIsRed(Boolean isRed) {
		this.isRed = isRed;
	}
	/**
	 * @param title 标题
	 * @param inifo	内容
	 * @param isRed 是否标红
	 */
	public AppointDetailBean(String title, String inifo, Boolean isRed) {
		this.title = title;
		this.inifo = inifo;
		this.isRed = isRed;
	}
	
	/**
	 * Leaves isRed null, so getIsRed returns null and callers must test for null before unboxing
	 * it to boolean.
	 */
	public AppointDetailBean(String title, String inifo) {
		this.title = title;
		this.inifo = inifo;
	}
}
