/*
 * Holds one user's account summary as text: profile and status fields, several amount and fee
 * fields, a link and a point value. No value is parsed or checked, so empty or non-numeric text
 * passes through unchanged. Only some fields have setters; the rest cannot be assigned in this
 * code, so they read null unless a reflective filler sets them.
 */
package com.elnetor.work.base;

public class MyData {
	//借条宝
	private String userID;
	/**
	 * This block, from userID to yq_total, has getters only, so nothing in this code assigns it.
	 */
	private String vip_jtb;
	private String seestatus;
	private String nicheng;
	private String usertrust;
	private String lookstatus;
	private String jiebei;
	private String zhifubao;
	private String jiedaibao;
	private String zfb_yq;
	private String jdb_yq;
	private String yq_total;
	
	/**
	 * addTime, status, licai_valid and headerimg are also getter-only, while tou and
	 * jie_creditamount have setters.
	 */
	private String addTime;
	private String status;
	private String tou;
	private String licai_valid;
	private String headerimg;
	private String jie_creditamount;
	private String id;
	/**
	 * These accessors sit among the field declarations; Java allows members in any order, so
	 * moving them changes nothing.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
	return id;
	}
	/**
	 * Of the fields from here down, yqb and littlegame_url through unpayjietiao have setters,
	 * while mytotalamount, myloan, mydebt, zhimafen, huabei, myfee, myloan_z and myloan_j have
	 * getters only.
	 */
	private String mytotalamount;
	private String yqb;                 //余钱宝
	private String myloan;             //我的借款
	private String mydebt;
	private String zhimafen;			//我的信用
	private String huabei;				//我的花呗
	private String myfee;              //我的缴纳费用
	private String myloan_z;
	private String myloan_j;
	private String littlegame_url;
	private String point;
	private String rest;
	private String fee;
	/**
	 * fee and the three period fee fields are separate strings; nothing here adds or compares
	 * them, so keeping them consistent is up to whoever sets them.
	 */
	private String yesterdayfee;
	private String weekfee;
	private String monthfee;
	private String rate;
	private String unpayjietiao;
	
	public String getUserID() {
		return userID;
	}
	public String getVip_jtb() {
		return vip_jtb;
	}
	public String getSeestatus() {
		return seestatus;
	}
	public String getNicheng() {
		return nicheng;
	}
	public String getUsertrust() {
		return usertrust;
	}

	public String getLookstatus() {
		return lookstatus;
	}

	public String getJiebei() {
		return jiebei;
	}

	public String getZfb_yq() {
		return zfb_yq;
	}

	public String getJdb_yq() {
		return jdb_yq;
	}

	public String getZhifubao() {
		return zhifubao;
	}
	public String getJiedaibao() {
		return jiedaibao;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getStatus() {
		return status;
	}
	public String getYq_total() {
		return yq_total;
	}
	public String getTou() {
		return tou;
	}
	public void setTou(String tou) {
		this.tou = tou;
	}
	public String getLicai_valid() {
		return licai_valid;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public String getMydebt() {
		return mydebt;
	}
	public String getMyloan_z() {
		return myloan_z;
	}
	public String getMyloan_j() {
		return myloan_j;
	}
	public String getLittlegame_url() {
		return littlegame_url;
	}

	public void setLittlegame_url(String littlegame_url) {
		this.littlegame_url = littlegame_url;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getRest() {
		return rest;
	}

	public void setRest(String rest) {
		this.rest = rest;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getYesterdayfee() {
		return yesterdayfee;
	}

	public void setYesterdayfee(String yesterdayfee) {
		this.yesterdayfee = yesterdayfee;
	}

	public String getWeekfee() {
		return weekfee;
	}

	public void setWeekfee(String weekfee) {
		this.weekfee = weekfee;
	}

	public String getMonthfee() {
		return monthfee;
	}

	public void setMonthfee(String monthfee) {
		this.monthfee = monthfee;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getUnpayjietiao() {
		return unpayjietiao;
	}

	public void setUnpayjietiao(String unpayjietiao) {
		this.unpayjietiao = unpayjietiao;
	}

	public String getJie_creditamount() {
		return jie_creditamount;
	}

	public void setJie_creditamount(String jie_creditamount) {
		this.jie_creditamount = jie_creditamount;
	}

	public String getYqb() {
		return yqb;
	}
	
	public void setYqb(String yqb) {
		this.yqb = yqb;
	}

	public String getMyloan() {
		return myloan;
	}
	public String getZhimafen() {
		return zhimafen;
	}
	public String getHuabei() {
		return huabei;
	}
	public String getMyfee() {
		return myfee;
	}
	public String getMytotalamount() {
		return mytotalamount;
	}

	
}
