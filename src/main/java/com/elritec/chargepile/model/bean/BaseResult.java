/*
 * Pairs an integer result code with an untyped entity; callers cast getEntity() to the type they
 * expect, and a wrong cast throws ClassCastException.
 */
package com.elritec.chargepile.model.bean;

public class BaseResult {

	private int rs_result;
	private Object entity;
	public int getRs_result() {
		return rs_result;
	}
	public void setRs_result(int rs_result) {
		this.rs_result = rs_result;
	}
	public Object getEntity() {
		return entity;
	}
	public void setEntity(Object entity) {
		this.entity = entity;
	}
}
