package com.elritec.chargepile.model.bean;

/**
 * @see 用户实体类
 */
public class DbUser extends BaseBen{

	/**
	 *  用户名
	 */
	public String user_name;

	/**
	 * 用户电话
	 */
	public String mobile;

	/**
	 * 用户密码
	 */
	public String password;
	
	/**
	 * 用户ID
	 */
	public String user_id;
}
