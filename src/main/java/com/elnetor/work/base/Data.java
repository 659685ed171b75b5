/*
 * Holds one response payload: count and page strings, a Result list under jt, lists of Zddt, Imgs,
 * Hb and Pe, and single-post fields such as content, image links, and support and comment counts.
 * ResultData wraps one of these. Fields with only a getter cannot be set anywhere in this code, so
 * they read null unless filled by reflection.
 */
package com.elnetor.work.base;

import java.util.List;

public class Data {
	private String num;
	/**
	 * Despite the name, this list holds Result objects, not the jt class from the same package.
	 */
	private List<Result> jt;
	private String page;
	private String jieru;
	private String lixi;
	private String hongbao;
	private String jiechu;
	private String nicheng;
	private String userID;
	private String vip;
	
	private List<Zddt> zddt;
	
	private List<Imgs> imgs;
	private List<Hb> hb;
	private List<Pe> pe;
	private String id;
	private String total_fee;
	
	
	public List<Zddt> getZddt() {
		return zddt;
	}
	public void setZddt(List<Zddt> zddt) {
		this.zddt = zddt;
	}
	/**
	 * Reads headerimg, which is declared further down; Java resolves fields anywhere in the class
	 * body, so this order has no effect.
	 */
	public String getHeaderimg() {
		return headerimg;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getVip() {
		return vip;
	}
	public List<Imgs> getImgs() {
		return imgs;
	}
	public void setImgs(List<Imgs> imgs) {
		this.imgs = imgs;
	}
	public String getImg2() {
		return img2;
	}
	public String getImg3() {
		return img3;
	}
	/**
	 * Of these fields, only addTime and supportNum have setters, so counts such as commentNum stay
	 * exactly as received.
	 */
	private String headerimg;
	private String img2;
	private String img3;
	private String addTime;
	private String realName_jtb;
	private String supportNum;
	private String commentNum;
	private String img;
	private String content;
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getRealName_jtb() {
		return realName_jtb;
	}
	public String getSupportNum() {
		return supportNum;
	}
	public void setSupportNum(String supportNum) {
		this.supportNum = supportNum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public String getImg() {
		return img;
	}
	public String getContent() {
		return content;
	}
	public String getJieru() {
		return jieru;
	}
	public String getLixi() {
		return lixi;
	}
	public String getHongbao() {
		return hongbao;
	}
	public String getJiechu() {
		return jiechu;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getNum() {
		return num;
	}
	public void setJt(List<Result> jt) {
		this.jt = jt;
	}
	public List<Result> getJt() {
		return jt;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getPage() {
		return page;
	}
	public List<Hb> getHb() {
		return hb;
	}
	public List<Pe> getPe() {
		return pe;
	}
	public String getId() {
		return id;
	}
	public String getTotal_fee() {
		return total_fee;
	}
}
