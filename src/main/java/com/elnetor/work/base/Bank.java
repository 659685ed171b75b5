/*
 * Read-only response holder with no setters. The card list getter returns the stored list itself,
 * not a copy.
 */
package com.elnetor.work.base;

import java.util.List;

/**
 * 已绑定银行卡查询结果，ret_code 为 "0000" 时 agreement_list 有值
 */
public class Bank {
	private String ret_code;
	private String ret_msg;
	private List<Agreement_list> agreement_list;
	public String getRet_code() {
		return ret_code;
	}
	public String getRet_msg() {
		return ret_msg;
	}
	public List<Agreement_list> getAgreement_list() {
		return agreement_list;
	}
}
