/*
 * Read-only record of eight String fields: id, nicheng, mysign, headerimg, realStatus_jtb, payman,
 * myicon and vip_dongtai_jtb. They have getters only and no setters, and every value, any
 * status-like one included, is held as text rather than as a number.
 */
package com.elnetor.work.base;

public class Pe {
	private String id;
	private String nicheng;
	private String mysign;
	private String headerimg;
	private String realStatus_jtb;
	private String payman;
	private String myicon;
	private String vip_dongtai_jtb;
	public String getId() {
		return id;
	}
	public String getNicheng() {
		return nicheng;
	}
	public String getMysign() {
		return mysign;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public String getRealStatus_jtb() {
		return realStatus_jtb;
	}
	public String getPayman() {
		return payman;
	}
	public String getMyicon() {
		return myicon;
	}
	public String getVip_dongtai_jtb() {
		return vip_dongtai_jtb;
	}
}
