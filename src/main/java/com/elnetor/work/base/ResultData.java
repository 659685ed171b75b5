/*
 * Wraps one detailed response: a person's profile fields and flags, a nested Data payload, a list
 * of Comment objects, and twelve totals named by an all_ or we_ prefix and an _in or _out suffix.
 * Values stay as received text with no parsing. Getter-only fields such as phone, userID and
 * cancel cannot be assigned in this code, so they read null unless set reflectively.
 */
package com.elnetor.work.base;

import java.util.List;

public class ResultData {
	private String username;
	private String ischat;
	private String phone;
	private String userID;
	private String nicheng;
	private String licai_valid;
	private String realName_jtb;
	private String headerimg;
	private String yuqigou;//欠钱
	private String cancel;//取消借条
	private String cancel_now;//当前可取消
	private String sale_jietiao;//是否可以想别人推荐借条信息
	private String id;
	private String vip;
	
	/**
	 * times, yuqi and grade each have a setter and getter; yuqi_now, below, has only a getter and
	 * is a separate value from yuqi.
	 */
	private String times;
	private String yuqi;
	private String grade;
	
	/**
	 * The setter stores the caller's list itself and the getter returns it, so edits through
	 * either reference show up in both.
	 */
	private List<Comment> comment;
	
	
	/**
	 * The twelve totals form three groups, ljbs, ljje and yqcje, each with in and out under both
	 * prefixes; every one has a setter and getter, and nothing here checks that in and out or all_
	 * and we_ figures agree.
	 */
	private String all_ljbs_out;
	private String all_ljbs_in;
	private String all_ljje_out;
	private String all_ljje_in;
	private String all_yqcje_out;
	private String all_yqcje_in;
	
	private String we_ljbs_out;
	private String we_ljbs_in;
	private String we_ljje_out;
	private String we_ljje_in;
	private String we_yqcje_out;
	private String we_yqcje_in;
	private String yuqi_now;
	
	
	
    
	/**
	 * Nested payload, null until setData is called or a reflective filler sets it, so callers must
	 * check it before reading its lists.
	 */
	private Data data;
	
	

	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	public List<Comment> getComment() {
		return comment;
	}
	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}
	public String getPhone() {
		return phone;
	}
	public String getCancel_now() {
		return cancel_now;
	}
	public String getId() {
		return id;
	}
	
	public String getCancel() {
		return cancel;
	}
	public String getUserID() {
		return userID;
	}
	public String getIschat() {
		return ischat;
	}
	public String getRealName_jtb() {
		return realName_jtb;
	}
	public String getUsername() {
		return username;
	}
	public String getNicheng() {
		return nicheng;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public String getSale_jietiao() {
		return sale_jietiao;
	}
	public void setSale_jietiao(String sale_jietiao) {
		this.sale_jietiao = sale_jietiao;
	}
	public String getYuqigou() {
		return yuqigou;
	}
	public String getYuqi_now() {
		return yuqi_now;
	}
	public void setUsertrust(String usertrust) {
		this.usertrust = usertrust;
	}
	public String getUsertrust() {
		return usertrust;
	}
	/**
	 * Declared after its accessors, which Java permits; unlike most profile fields here,
	 * usertrust, licai_valid, vip and sale_jietiao can be set directly.
	 */
	private String usertrust;
	public void setLicai_valid(String licai_valid) {
		this.licai_valid = licai_valid;
	}
	public String getLicai_valid() {
		return licai_valid;
	}
	
	public void setTimes(String times) {
		this.times = times;
	}
	public String getTimes() {
		return times;
	}
	public void setYuqi(String yuqi) {
		this.yuqi = yuqi;
	}
	public String getYuqi() {
		return yuqi;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getGrade() {
		return grade;
	}
	

	
    public void setAll_ljbs_out(String all_ljbs_out) {
		this.all_ljbs_out = all_ljbs_out;
	}
	public String getAll_ljbs_out() {
		return all_ljbs_out;
	}
	public void setAll_ljbs_in(String all_ljbs_in) {
		this.all_ljbs_in = all_ljbs_in;
	}
	public String getAll_ljbs_in() {
		return all_ljbs_in;
	}
	public void setAll_ljje_out(String all_ljje_out) {
		this.all_ljje_out = all_ljje_out;
	}
	public String getAll_ljje_out() {
		return all_ljje_out;
	}
	public void setAll_ljje_in(String all_ljje_in) {
		this.all_ljje_in = all_ljje_in;
	}
	public String getAll_ljje_in() {
		return all_ljje_in;
	}
	public void setAll_yqcje_out(String all_yqcje_out) {
		this.all_yqcje_out = all_yqcje_out;
	}
	public String getAll_yqcje_out() {
		return all_yqcje_out;
	}
	public void setAll_yqcje_in(String all_yqcje_in) {
		this.all_yqcje_in = all_yqcje_in;
	}
	public String getAll_yqcje_in() {
		return all_yqcje_in;
	}
	public void setWe_ljbs_out(String we_ljbs_out) {
		this.we_ljbs_out = we_ljbs_out;
	}
	public String getWe_ljbs_out() {
		return we_ljbs_out;
	}
	public void setWe_ljbs_in(String we_ljbs_in) {
		this.we_ljbs_in = we_ljbs_in;
	}
	public String getWe_ljbs_in() {
		return we_ljbs_in;
	}
	public void setWe_ljje_out(String we_ljje_out) {
		this.we_ljje_out = we_ljje_out;
	}
	public String getWe_ljje_out() {
		return we_ljje_out;
	}
	public void setWe_ljje_in(String we_ljje_in) {
		this.we_ljje_in = we_ljje_in;
	}
	public String getWe_ljje_in() {
		return we_ljje_in;
	}
	public void setWe_yqcje_out(String we_yqcje_out) {
		this.we_yqcje_out = we_yqcje_out;
	}
	public String getWe_yqcje_out() {
		return we_yqcje_out;
	}
	public void setWe_yqcje_in(String we_yqcje_in) {
		this.we_yqcje_in = we_yqcje_in;
	}
	public String getWe_yqcje_in() {
		return we_yqcje_in;
	}
	
}
