/*
 * Read-only record of ten strings for one entry, with amount, days, fee, images and status; with
 * no setters or constructor, each stays null unless filled reflectively.
 */
package com.elnetor.work.base;

/**
 * Not the element type of Data's jt list, which holds Result objects despite sharing this name.
 */
public class jt {
	private String amount;
	private String img;
	private String addTime;
	private String days;
	private String fee;
	private String headimg;
	private String usertrust;
	private String realName_jtb;
	private String licai_valid;
	private String status;
	
	public String getImg() {
		return img;
	}
	public String getRealName_jtb() {
		return realName_jtb;
	}

	public String getAmount() {
		return amount;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getDays() {
		return days;
	}
	public String getFee() {
		return fee;
	}
	public String getHeadimg() {
		return headimg;
	}
	public String getUsertrust() {
		return usertrust;
	}
	public String getLicai_valid() {
		return licai_valid;
	}
	public String getStatus() {
		return status;
	}

	
}
