package com.elritec.chargepile.model.bean;

/**
 * @see 基础实体类
 */
public class BaseBen {

	/**
	 * id
	 */
	public String id;

	/**
	 * id stays null until the caller sets it.
	 */
	public BaseBen() {
		super();
	}
}
