/*
 * Holds one account record of login, profile, school, verification, contact, review and moderation
 * data as private String fields, each read and written through a plain setter and getter with no
 * logic. The class has only the implicit no-argument constructor and no field has an initializer,
 * so a new instance starts with every field null and is filled through setters. No method
 * validates, converts or relates one field to another, and values come back exactly as the last
 * setter stored them. Several ideas appear twice under different names, such as realname and
 * realName_jtb or yard and yard_jtb, and each of these fields is set and read on its own. There is
 * no equals, hashCode or toString override, so two instances with the same values still compare as
 * different objects.
 */
package com.elnetor.work.base;

public class Renzheng {

	/**
	 * 学校
	 */
	private String schoolID;
	
	/**
	 * Independent of friend_jtb further down; setting one leaves the other unchanged.
	 */
	private String friend;
	
	/**
	 * Certification state is kept as free text rather than a boolean, so checks compare strings.
	 * Putting the constant first, as in CONST.equals(getIs_certifyed()), gives false instead of a
	 * NullPointerException while the field is still null.
	 */
	private String is_certifyed;
	/**
	 *  头像 
	 */
private String headerimg;
	/**
	 *  id
	 */
private String id;
	/**
	 *  qq
	 */
private String qq;
	/**
	 *  微信ID
	 */
private String wxID;
/**
 * Stored exactly as given, with no trimming or case folding, so " alice" and "alice" remain
 * different values.
 */
private String username;
	/**
	 *  密码
	 */
private String password;
/**
 * Kept apart from wxID and weixin; the three are set and read independently.
 */
private String unionid;
	/**
	 *  管理员编号
	 */
private String adminID;
	/**
	 *  昵称
	 */
private String nicheng;
	/**
	 *  签名
	 */
private String mysign;
	/**
	 *  手机
	 */
private String mobile;
	/**
	 *  手机验证
	 */
private String mobile_valid;
	/**
	 *  email
	 */
private String email;
	/**
	 *  密码验证
	 */
private String pay_password_valid;
	/**
	 *  email验证
	 */
private String email_valid;
	/**
	 *  微信验证
	 */
private String weixin_valid;
/**
 * Like the other *_valid fields, this is a String flag with no default, and it stays null until a
 * setter runs.
 */
private String licai_valid;
	/**
	 *  真实姓名
	 */
private String realname;
	/**
	 *  学号
	 */
private String xuehao;
	/**
	 *  身份证
	 */
private String idcardno;
	/**
	 *身份证验证
	 */
private String idcard_valid;
	/**
	 *支付密码
	 */
private String pay_password;
private String domain;
	/**
	 *学校部门
	 */
private String department;
	/**
	 *专业
	 */
private String specialty;
	/**
	 *年级
	 */
private String grade;
	/**
	 *毕业年
	 */
private String graduate;
	/**
	 *地址
	 */
private String address;
/**
 * Independent of yard_jtb and yardfrom; no method copies a value between them.
 */
private String yard;
	/**
	 *用户状态
	 */
private String status;
private String yardfrom;
private String typeID;
	/**
	 *微信
	 */
	private String weixin;
	/**
	 *支付宝
	 */
	private String zhifubao;
	
	private String receiver;
	/**
	 * 小二名称
	 */
	private String adminName;
	
	/**
	 * Kept apart from ipaddress; each has its own setter, so the two may hold different text.
	 */
	private String regIP;
	/**
	 * img1 through img13 are thirteen separate fields rather than an array. Code that walks all
	 * images must name each getter in turn, and adding another image means adding a new field plus
	 * its setter and getter.
	 */
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	/**
	 * smssend and emailsend are plain Strings; this class does not count, increment or limit
	 * anything.
	 */
	private String smssend;
	private String emailsend;
	
	/**
	 * Held as text, so any arithmetic needs parsing first. Integer.parseInt throws
	 * NumberFormatException on null or on non-digit text such as "80%".
	 */
	private String safe_persent;
	private String teamID;
	
	/**
	 * 评语
	 */
	private String admin_check_desc;
	/**
	 * 注册时间
	 */
	private String addTime;
	/**
	 * Like addTime, applyTime and renzhengTime, this time value is kept as a String. Comparing two
	 * of them with compareTo orders them by characters, which matches time order only when both
	 * use the same fixed-width format; for example "9:05" sorts after "10:00" because '9' is
	 * greater than '1'.
	 */
	private String checkTime;
	/**
	 * 注册源
	 */
	private String register_from;
	private String checkfrom;
	/**
	 * 图像
	 */
	private String img5;
	/**
	 * parent, parentaddress and parentcall are grouped only by name; each is set on its own and
	 * may be null while the others are filled.
	 */
	private String parent;
	private String parentaddress;
	private String parentcall;
	private String	 storeID;	 

	/**
	 * credit, jie_credit and cash are text, not numbers, so callers must convert them. new
	 * BigDecimal(getCash()) throws NumberFormatException on non-numeric text and
	 * NullPointerException when the field was never set.
	 */
	private String credit;
	private String jie_credit;
	private String danwei;
	
	private String cash;
	private String img6;
	
	/**
	 * 图片
	 */

	private String img7;
	
	/**
	 * 图片
	 */

	private String img8;
	
	
	/**
	 * 图片
	 */

	private String img9;
	/**
	 * 图片
	 */

	private String img10;
	
	/**
	 * 图片
	 */

	private String img11;
	
	/**
	 * 图片
	 */

	private String img12;
	/**
	 * 图片
	 */

	private String img13;

	private String content;
	
	/**
	 * applyTime
	 */

	private String applyTime;
	
	/**
	 * ipaddress
	 */

	private String ipaddress;
	
	/**
	 * platform
	 */

	private String platform;
	
	/**
	 * clientVersionCode
	 */ 

	private String clientVersionCode;
	
	
	/**
	 * Four numbered slots follow: emergency with emergencycall, then the 2, 3 and 4 variants. The
	 * pairing exists only in the names, so emergency3 can be filled while emergencycall3 stays
	 * null.
	 */
	private String emergency;
	
	private String emergencycall;
	
	private String emergency2;
	
	private String emergencycall2;
	
	private String emergency3;
	
	private String emergencycall3;
	
	private String emergency4;
	
	private String emergencycall4;
	
	private String emergencytype;
	
	/**
	 * 充值
	 */
	private String ischongzhi;
	/**
	 * 提现
	 */
	private String istixian;
	
	private String iszhuceticheng;
	private String isrenzhengticheng;
	private String fanlistatus;
	/**
	 * isblack, blackTime and doblackname are independent. Setting isblack does not stamp blackTime
	 * or doblackname, so a caller that wants them consistent sets each one.
	 */
	private String isblack;
	private String blackTime;
	private String doblackname;
	private String kouzhengxin;
	private String tdreport;

	/**
	 * credit_applytime
	 */
	private String credit_applytime;
	/**
	 * contents_num
	 */
	private String contents_num;
	
	private String jtb_apply;
	
	/**
	 * Separate from email; neither value is copied into the other.
	 */
	private String buyer_email;
	
	/**
	 * realName_jtb
	 */
private String  realName_jtb;
	/**
	 * idcardNo_jtb
	 */
	private String idcardNo_jtb;
	/**
	 * realStatus_jtb
	 */
	private String realStatus_jtb;
	/**
	 * renzhengTime
	 */
	private String renzhengTime;
	/**
	 * token
	 */
	private String netease_token;

	/**
	 * The _jtb fields from here down, like realName_jtb, idcardNo_jtb and realStatus_jtb above,
	 * are plain Strings. They have no link to similarly named fields, for example pay_password
	 * against pay_pwd_jtb or mobile against realPhone_jtb.
	 */
	private String vip_jtb;
	private String vip_dongtai_jtb;
	private String kefu_jtb;
	private String realPhone_jtb;
	private String jinyan_jtb;
	private String yard_jtb;
	private String pay_pwd_jtb;
	private String block_jtb;
	private String friend_jtb;
	
	
	/**
	 * Setters overwrite without any condition, including with null. There is no change tracking,
	 * so the last call wins.
	 */
	public void setId(String id) {
    this.id = id;
}
/**
 * Getters return the stored reference directly; because String is immutable, callers cannot alter
 * the field through the returned value.
 */
public String getId() {
    return id;
}
public void setUsername(String username) {
    this.username = username;
}
public String getUsername() {
    return username;
}
public void setNicheng(String nicheng) {
    this.nicheng = nicheng;
}
public String getNicheng() {
    return nicheng;
}
public void setMysign(String mysign) {
    this.mysign = mysign;
}
public String getMysign() {
    return mysign;
}
public void setHeaderimg(String headerimg) {
    this.headerimg = headerimg;
}
public String getHeaderimg() {
    return headerimg;
}
/**
 * Stores the argument unchanged; whatever form the caller passes is exactly what getPassword later
 * returns.
 */
public void setPassword(String password) {
    this.password = password;
}
public String getPassword() {
    return password;
}
public void setMobile(String mobile) {
    this.mobile = mobile;
}
public String getMobile() {
    return mobile;
}
public void setEmail_valid(String email_valid) {
    this.email_valid = email_valid;
}
public String getEmail_valid() {
    return email_valid;
}
public void setEmail(String email) {
    this.email = email;
}
public String getEmail() {
    return email;
}
public void setLicai_valid(String licai_valid) {
    this.licai_valid = licai_valid;
}
public String getLicai_valid() {
    return licai_valid;
}
/**
 * Updates realname alone; realName_jtb keeps whatever it held before.
 */
public void setRealname(String realname) {
    this.realname = realname;
}
public String getRealname() {
    return realname;
}
/**
 * Writes only idcardno; idcardNo_jtb is a separate field with its own setter.
 */
public void setIdcardno(String idcardno) {
    this.idcardno = idcardno;
}
public String getIdcardno() {
    return idcardno;
}
public void setIdcard_valid(String idcard_valid) {
    this.idcard_valid = idcard_valid;
}
public String getIdcard_valid() {
    return idcard_valid;
}
public void setPay_password(String pay_password) {
    this.pay_password = pay_password;
}
public String getPay_password() {
    return pay_password;
}
public void setDanwei(String danwei) {
    this.danwei = danwei;
}
public String getDanwei() {
    return danwei;
}
public void setDomain(String domain) {
    this.domain = domain;
}
public String getDomain() {
    return domain;
}
public void setAddress(String address) {
    this.address = address;
}
public String getAddress() {
    return address;
}
/**
 * Performs no parsing or format check, so any text is accepted and returned as is.
 */
public void setAddTime(String addTime) {
    this.addTime = addTime;
}
public String getAddTime() {
    return addTime;
}
public void setRegister_from(String register_from) {
    this.register_from = register_from;
}
public String getRegister_from() {
    return register_from;
}
public void setSchoolID(String schoolID) {
    this.schoolID = schoolID;
}
public String getSchoolID() {
    return schoolID;
}
public void setIs_certifyed(String is_certifyed) {
    this.is_certifyed = is_certifyed;
}
public String getIs_certifyed() {
    return is_certifyed;
}
public void setAdminName(String adminName) {
    this.adminName = adminName;
}
public String getAdminName() {
    return adminName;
}
public void setAdmin_check_desc(String admin_check_desc) {
    this.admin_check_desc = admin_check_desc;
}
public String getAdmin_check_desc() {
    return admin_check_desc;
}
public void setCheckTime(String checkTime) {
    this.checkTime = checkTime;
}
public String getCheckTime() {
    return checkTime;
}
public void setCheckfrom(String checkfrom) {
    this.checkfrom = checkfrom;
}
public String getCheckfrom() {
    return checkfrom;
}
public void setRegIP(String regIP) {
    this.regIP = regIP;
}
public String getRegIP() {
    return regIP;
}
public void setImg1(String img1) {
    this.img1 = img1;
}
public String getImg1() {
    return img1;
}
public void setImg2(String img2) {
    this.img2 = img2;
}
public String getImg2() {
    return img2;
}
public void setImg3(String img3) {
    this.img3 = img3;
}
public String getImg3() {
    return img3;
}
public void setImg4(String img4) {
    this.img4 = img4;
}
public String getImg4() {
    return img4;
}
public void setPay_password_valid(String pay_password_valid) {
    this.pay_password_valid = pay_password_valid;
}
public String getPay_password_valid() {
    return pay_password_valid;
}
public void setMobile_valid(String mobile_valid) {
    this.mobile_valid = mobile_valid;
}
public String getMobile_valid() {
    return mobile_valid;
}
public void setSafe_persent(String safe_persent) {
    this.safe_persent = safe_persent;
}
public String getSafe_persent() {
    return safe_persent;
}
/**
 * Accepts any text; this class defines no set of allowed status values.
 */
public void setStatus(String status) {
    this.status = status;
}
public String getStatus() {
    return status;
}
public void setImg5(String img5) {
    this.img5 = img5;
}
public String getImg5() {
    return img5;
}
public void setParent(String parent) {
    this.parent = parent;
}
public String getParent() {
    return parent;
}
public void setParentcall(String parentcall) {
    this.parentcall = parentcall;
}
public String getParentcall() {
    return parentcall;
}
public void setFriend(String friend) {
    this.friend = friend;
}
public String getFriend() {
    return friend;
}
public void setParentaddress(String parentaddress) {
    this.parentaddress = parentaddress;
}
public String getParentaddress() {
    return parentaddress;
}
public void setQq(String qq) {
    this.qq = qq;
}
public String getQq() {
    return qq;
}
public void setWxID(String wxID) {
    this.wxID = wxID;
}
public String getWxID() {
    return wxID;
}
public void setUnionid(String unionid) {
    this.unionid = unionid;
}
public String getUnionid() {
    return unionid;
}
public void setAdminID(String adminID) {
    this.adminID = adminID;
}
public String getAdminID() {
    return adminID;
}
public void setWeixin_valid(String weixin_valid) {
    this.weixin_valid = weixin_valid;
}
public String getWeixin_valid() {
    return weixin_valid;
}
public void setReceiver(String receiver) {
    this.receiver = receiver;
}
public String getReceiver() {
    return receiver;
}
public void setTeamID(String teamID) {
    this.teamID = teamID;
}
public String getTeamID() {
    return teamID;
}
public void setEmailsend(String emailsend) {
    this.emailsend = emailsend;
}
public String getEmailsend() {
    return emailsend;
}
public void setSmssend(String smssend) {
    this.smssend = smssend;
}
public String getSmssend() {
    return smssend;
}
public void setImg6(String img6) {
    this.img6 = img6;
}
public String getImg6() {
    return img6;
}
public void setImg7(String img7) {
    this.img7 = img7;
}
public String getImg7() {
    return img7;
}
public void setImg8(String img8) {
    this.img8 = img8;
}
public String getImg8() {
    return img8;
}
public void setTypeID(String typeID) {
    this.typeID = typeID;
}
public String getTypeID() {
    return typeID;
}
public void setWeixin(String weixin) {
    this.weixin = weixin;
}
public String getWeixin() {
    return weixin;
}
public void setZhifubao(String zhifubao) {
    this.zhifubao = zhifubao;
}
public String getZhifubao() {
    return zhifubao;
}
public void setYard(String yard) {
    this.yard = yard;
}
public String getYard() {
    return yard;
}
public void setYardfrom(String yardfrom) {
    this.yardfrom = yardfrom;
}
public String getYardfrom() {
    return yardfrom;
}
public void setDepartment(String department) {
    this.department = department;
}
public String getDepartment() {
    return department;
}
public void setSpecialty(String specialty) {
    this.specialty = specialty;
}
public String getSpecialty() {
    return specialty;
}
public void setGrade(String grade) {
    this.grade = grade;
}
public String getGrade() {
    return grade;
}
public void setGraduate(String graduate) {
    this.graduate = graduate;
}
public String getGraduate() {
    return graduate;
}
public void setCredit(String credit) {
    this.credit = credit;
}
public String getCredit() {
    return credit;
}
public void setJie_credit(String jie_credit) {
    this.jie_credit = jie_credit;
}
public String getJie_credit() {
    return jie_credit;
}
public void setCash(String cash) {
    this.cash = cash;
}
public String getCash() {
    return cash;
}
public void setImg9(String img9) {
    this.img9 = img9;
}
public String getImg9() {
    return img9;
}
public void setImg10(String img10) {
    this.img10 = img10;
}
public String getImg10() {
    return img10;
}
public void setImg11(String img11) {
    this.img11 = img11;
}
public String getImg11() {
    return img11;
}
public void setImg12(String img12) {
    this.img12 = img12;
}
public String getImg12() {
    return img12;
}
public void setImg13(String img13) {
    this.img13 = img13;
}
public String getImg13() {
    return img13;
}
public void setContent(String content) {
    this.content = content;
}
public String getContent() {
    return content;
}
public void setXuehao(String xuehao) {
    this.xuehao = xuehao;
}
public String getXuehao() {
    return xuehao;
}
public void setApplyTime(String applyTime) {
    this.applyTime = applyTime;
}
public String getApplyTime() {
    return applyTime;
}
public void setIpaddress(String ipaddress) {
    this.ipaddress = ipaddress;
}
public String getIpaddress() {
    return ipaddress;
}
public void setPlatform(String platform) {
    this.platform = platform;
}
public String getPlatform() {
    return platform;
}
public void setClientVersionCode(String clientVersionCode) {
    this.clientVersionCode = clientVersionCode;
}
public String getClientVersionCode() {
    return clientVersionCode;
}
public void setStoreID(String storeID) {
    this.storeID = storeID;
}
public String getStoreID() {
    return storeID;
}
public void setEmergency(String emergency) {
    this.emergency = emergency;
}
public String getEmergency() {
    return emergency;
}
public void setEmergencycall(String emergencycall) {
    this.emergencycall = emergencycall;
}
public String getEmergencycall() {
    return emergencycall;
}
public void setEmergency2(String emergency2) {
    this.emergency2 = emergency2;
}
public String getEmergency2() {
    return emergency2;
}
public void setEmergencycall2(String emergencycall2) {
    this.emergencycall2 = emergencycall2;
}
public String getEmergencycall2() {
    return emergencycall2;
}
public void setEmergency3(String emergency3) {
    this.emergency3 = emergency3;
}
public String getEmergency3() {
    return emergency3;
}
public void setEmergencycall3(String emergencycall3) {
    this.emergencycall3 = emergencycall3;
}
public String getEmergencycall3() {
    return emergencycall3;
}
public void setEmergency4(String emergency4) {
    this.emergency4 = emergency4;
}
public String getEmergency4() {
    return emergency4;
}
public void setEmergencycall4(String emergencycall4) {
    this.emergencycall4 = emergencycall4;
}
public String getEmergencycall4() {
    return emergencycall4;
}
public void setEmergencytype(String emergencytype) {
    this.emergencytype = emergencytype;
}
public String getEmergencytype() {
    return emergencytype;
}
public void setIschongzhi(String ischongzhi) {
    this.ischongzhi = ischongzhi;
}
public String getIschongzhi() {
    return ischongzhi;
}
public void setIstixian(String istixian) {
    this.istixian = istixian;
}
public String getIstixian() {
    return istixian;
}
public void setIszhuceticheng(String iszhuceticheng) {
    this.iszhuceticheng = iszhuceticheng;
}
public String getIszhuceticheng() {
    return iszhuceticheng;
}
public void setIsrenzhengticheng(String isrenzhengticheng) {
    this.isrenzhengticheng = isrenzhengticheng;
}
public String getIsrenzhengticheng() {
    return isrenzhengticheng;
}
public void setFanlistatus(String fanlistatus) {
    this.fanlistatus = fanlistatus;
}
public String getFanlistatus() {
    return fanlistatus;
}
/**
 * Changes only isblack; blackTime and doblackname need their own setter calls.
 */
public void setIsblack(String isblack) {
    this.isblack = isblack;
}
public String getIsblack() {
    return isblack;
}
public void setBlackTime(String blackTime) {
    this.blackTime = blackTime;
}
public String getBlackTime() {
    return blackTime;
}
public void setDoblackname(String doblackname) {
    this.doblackname = doblackname;
}
public String getDoblackname() {
    return doblackname;
}
public void setKouzhengxin(String kouzhengxin) {
    this.kouzhengxin = kouzhengxin;
}
public String getKouzhengxin() {
    return kouzhengxin;
}
public void setTdreport(String tdreport) {
    this.tdreport = tdreport;
}
public String getTdreport() {
    return tdreport;
}
public void setCredit_applytime(String credit_applytime) {
    this.credit_applytime = credit_applytime;
}
public String getCredit_applytime() {
    return credit_applytime;
}
public void setContents_num(String contents_num) {
    this.contents_num = contents_num;
}
public String getContents_num() {
    return contents_num;
}
public void setJtb_apply(String jtb_apply) {
    this.jtb_apply = jtb_apply;
}
public String getJtb_apply() {
    return jtb_apply;
}
public void setBuyer_email(String buyer_email) {
    this.buyer_email = buyer_email;
}
public String getBuyer_email() {
    return buyer_email;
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
/**
 * User declares a field of the same name, but nothing here copies it across, so each object holds
 * its own value.
 */
public void setRealStatus_jtb(String realStatus_jtb) {
    this.realStatus_jtb = realStatus_jtb;
}
public String getRealStatus_jtb() {
    return realStatus_jtb;
}
public void setRenzhengTime(String renzhengTime) {
    this.renzhengTime = renzhengTime;
}
public String getRenzhengTime() {
    return renzhengTime;
}
public void setNetease_token(String netease_token) {
    this.netease_token = netease_token;
}
public String getNetease_token() {
    return netease_token;
}
public void setVip_jtb(String vip_jtb) {
    this.vip_jtb = vip_jtb;
}
public String getVip_jtb() {
    return vip_jtb;
}
public void setVip_dongtai_jtb(String vip_dongtai_jtb) {
    this.vip_dongtai_jtb = vip_dongtai_jtb;
}
public String getVip_dongtai_jtb() {
    return vip_dongtai_jtb;
}
public void setKefu_jtb(String kefu_jtb) {
    this.kefu_jtb = kefu_jtb;
}
public String getKefu_jtb() {
    return kefu_jtb;
}
public void setRealPhone_jtb(String realPhone_jtb) {
    this.realPhone_jtb = realPhone_jtb;
}
public String getRealPhone_jtb() {
    return realPhone_jtb;
}
public void setJinyan_jtb(String jinyan_jtb) {
    this.jinyan_jtb = jinyan_jtb;
}
public String getJinyan_jtb() {
    return jinyan_jtb;
}
public void setYard_jtb(String yard_jtb) {
    this.yard_jtb = yard_jtb;
}
public String getYard_jtb() {
    return yard_jtb;
}
public void setPay_pwd_jtb(String pay_pwd_jtb) {
    this.pay_pwd_jtb = pay_pwd_jtb;
}
public String getPay_pwd_jtb() {
    return pay_pwd_jtb;
}
public void setBlock_jtb(String block_jtb) {
    this.block_jtb = block_jtb;
}
public String getBlock_jtb() {
    return block_jtb;
}
/**
 * No annotation generates accessors in this class, so a new field needs its setter and getter
 * written by hand alongside these.
 */
public void setFriend_jtb(String friend_jtb) {
    this.friend_jtb = friend_jtb;
}
public String getFriend_jtb() {
    return friend_jtb;
}	


}
