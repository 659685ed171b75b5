/*
 * Read-only holder for the four identity and validity strings below; with no setters or
 * constructor, each stays null unless filled reflectively.
 */
package com.elnetor.work.base;

public class DataJson {
	private String id;         //身份认证id
	private String realname;   //身份认证身份证姓名
	private String idcardno;   //身份认证身份证号码
	private String licai_valid;   //理财是否有效
	
	public String getRealname() {
		return realname;
	}
	public String getIdcardno() {
		return idcardno;
	}
	public String getId() {
		return id;
	}
	public String getLicai_valid() {
		return licai_valid;
	}
	
}
