/*
 * Read-only record of one hb entry, with its ID, hbNO, fee, time, status code and name, header
 * image and realName fields. Every field, fee and addTime included, is a String, so any numeric or
 * date handling is up to the reader.
 */
package com.elnetor.work.base;

public class Hb {
	private String id;
	private String hbNO;
	private String fee;
	private String addTime;
	private String status;
	private String statusname;
	private String headerimg;
	private String realName_jtb;
	private String realName_jtb_jz;
	private String licai_valid;
	public String getId() {
		return id;
	}
	public String getHbNO() {
		return hbNO;
	}
	public String getFee() {
		return fee;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusname() {
		return statusname;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public String getRealName_jtb() {
		return realName_jtb;
	}
	public String getRealName_jtb_jz() {
		return realName_jtb_jz;
	}
	public String getLicai_valid() {
		return licai_valid;
	}
}
