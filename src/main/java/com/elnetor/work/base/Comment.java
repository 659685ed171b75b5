/*
 * Carries one comment record as ten string fields, each with a plain getter and setter and no
 * checks. ResultData keeps a list of these, and every value, including addTime, stays as the text
 * received.
 */
package com.elnetor.work.base;

public class Comment {

	/**
	 * No equals or hashCode is defined, so two objects with the same id still count as different
	 * in lists, sets and maps.
	 */
	private String id;
	private String userID;
	private String circleID;
	private String sub_userID;
	private String nicheng;
	private String content;
	/**
	 * Kept as text, so ordering by it needs parsing by the caller; string order matches time order
	 * only for fixed-width formats.
	 */
	private String addTime;
	private String headerimg;
	private String realName_jtb;
	private String realStatus_jtb;
	
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserID() {
		return userID;
	}
	public void setCircleID(String circleID) {
		this.circleID = circleID;
	}
	public String getCircleID() {
		return circleID;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setSub_userID(String sub_userID) {
		this.sub_userID = sub_userID;
	}
	public String getSub_userID() {
		return sub_userID;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setHeaderimg(String headerimg) {
		this.headerimg = headerimg;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public void setRealName_jtb(String realName_jtb) {
		this.realName_jtb = realName_jtb;
	}
	public String getRealName_jtb() {
		return realName_jtb;
	}
	public void setRealStatus_jtb(String realStatus_jtb) {
		this.realStatus_jtb = realStatus_jtb;
	}
	public String getRealStatus_jtb() {
		return realStatus_jtb;
	}
	
}
