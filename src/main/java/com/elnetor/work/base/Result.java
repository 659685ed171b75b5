/*
 * Describes one list entry and is the element type of Data's jt list, with forty-four string
 * fields plus a List of Imgs. It is Serializable, so it can be written with Java object streams.
 * Most fields have getters only; setters exist just for vip, imgs, nicheng, realName_jtb, typeID,
 * feePay, statusname and jieNO.
 */
package com.elnetor.work.base;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {
	/**
	 * Fixed at 1L, so adding fields keeps older serialized entries readable, with the new fields
	 * left null; changing a field's type can still break reading them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * headimg and headerimg are two separate fields with separate getters; filling one never fills
	 * the other.
	 */
	private String headimg;
	private String addTime;
	private String amount;
	private String title;
	private String subtitle;
	private String url;
	private String reason;
	private String statusname;
	private String id;
	private String userID;
	private String vip;

	/**
	 * Serializing this object works only if this list and each Imgs element in it are
	 * serializable; otherwise writing throws NotSerializableException.
	 */
	private List<Imgs> imgs;
	
	private String phone;
	private String chargeID;
	private String rate;
	private String usertrust;
	private String nicheng;
	private String city;
	private String yuqigou;
	private String img;
	private String img2;
	private String img3;

	/**
	 * status and statusname are independent strings; nothing here keeps them in step.
	 */
	private String status;
	private String days;
	private String interests;
	private String username;
	private String applyAddress;

	private String supportNum;
	private String commentNum;
	
	private String licai_valid;
	private String realName_jtb;
	

	/**
	 * Amount, fee and rate values all stay as unparsed text, so callers must handle empty or
	 * non-numeric strings themselves.
	 */
	private String yq_total;
	private String fee;
	private String chargeName;
	private String charge;
	private String typeID;
	private String feePay;
	private String jieNO;
	
	private String headerimg;
	private String content;
	
	private String jiechu;
	private String jieru;
	private String lixi;
	private String hongbao;
	
	
	public String getJiechu() {
		return jiechu;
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
	public String getId() {
		return id;
	}
	public String getUserID() {
		return userID;
	}
	public String getVip() {
		return vip;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public List<Imgs> getImgs() {
		return imgs;
	}
	public void setImgs(List<Imgs> imgs) {
		this.imgs = imgs;
	}
	public String getPhone() {
		return phone;
	}
	public String getChargeID() {
		return chargeID;
	}
	public String getRate() {
		return rate;
	}
	public String getUsertrust() {
		return usertrust;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getCity() {
		return city;
	}
	public String getYuqigou() {
		return yuqigou;
	}
	public String getImg() {
		return img;
	}
	public String getImg2() {
		return img2;
	}
	public String getImg3() {
		return img3;
	}
	public String getHeaderimg() {
		return headerimg;
	}
	public String getSupportNum() {
		return supportNum;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public String getContent() {
		return content;
	}
	public String getChargeName() {
		return chargeName;
	}
	public String getReason() {
		return reason;
	}
	public String getApplyAddress() {
		return applyAddress;
	}




	public String getRealName_jtb() {
		return realName_jtb;
	}
	public void setRealName_jtb(String realName_jtb) {
		this.realName_jtb = realName_jtb;
	}
	public String getUsername() {
		return username;
	}
	public String getDays() {
		return days;
	}
	public String getInterests() {
		return interests;
	}
	public String getYq_total() {
		return yq_total;
	}
	public String getFee() {
		return fee;
	}
	public String getTypeID() {
		return typeID;
	}
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
	public String getFeePay() {
		return feePay;
	}
	public void setFeePay(String feePay) {
		this.feePay = feePay;
	}
	public String getStatusname() {
		return statusname;
	}
	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}
	public String getJieNO() {
		return jieNO;
	}
	public void setJieNO(String jieNO) {
		this.jieNO = jieNO;
	}
	public String getStatus() {
		return status;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getAmount() {
		return amount;
	}
	
	public String getTitle() {
		return title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getUrl() {
		return url;
	}
	
	public String getLicai_valid() {
		return licai_valid;
	}
	public String getUserstatus() {
		return userstatus;
	}
	/**
	 * Declared after its getter; Java resolves fields anywhere in the class, so this ordering has
	 * no effect.
	 */
	private String userstatus;
	public String getCharge() {
		return charge;
	}
	public String getHeadimg() {
		return headimg;
	}


	
}
