/*
 * Carries a small subset of the identity fields that Renzheng also declares (id, username, addTime
 * and the three _jtb real-name fields) as Strings behind plain accessors. A default-constructed
 * instance starts with all of them null.
 */
package com.elnetor.work.base;

public class User {

	/**
	 * 是否认证
	 */
	private String realStatus_jtb;
	private String id;
	private String username;
	/**
	 * 真实姓名
	 */
	private String realName_jtb;
	/**
	 * 身份证
	 */
	private String idcardNo_jtb;

	/**
	 * 注册时间
	 */
	private String addTime;
	private String date_addTime;

	public String getDate_addTime() {
		return date_addTime;
	}

	/**
	 * Returns the raw addTime string with no parsing or formatting, so its format is whatever
	 * setAddTime received.
	 */
	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setRealStatus_jtb(String realStatus_jtb) {
		this.realStatus_jtb = realStatus_jtb;
	}

	public String getRealStatus_jtb() {
		return realStatus_jtb;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setRealName_jtb(String realName_jtb) {
		this.realName_jtb = realName_jtb;
	}

	public String getRealName_jtb() {
		return realName_jtb;
	}

	public void setIdcardNo_jtb(String idcardNo_jtb) {
		this.idcardNo_jtb = idcardNo_jtb;
	}

	public String getIdcardNo_jtb() {
		return idcardNo_jtb;
	}

}
