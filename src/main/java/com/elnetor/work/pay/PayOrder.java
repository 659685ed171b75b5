/*
 * Field bag for a card payment order. It declares only setters, and its values are read through
 * Gson, which uses the field names as JSON keys. Renaming a field therefore changes the parameter
 * name and the signature.
 */
package com.elnetor.work.pay;

/**
 * 银行卡支付订单（Gson 转成 JSON 交给支付控件，字段名即参数名）
 */
public class PayOrder {
	private String user_id;		// 商户用户ID
	private String no_order;		// 商户订单号
	private String dt_order;		// 下单时间 yyyyMMddHHmmss
	private String name_goods;	// 商品名称
	private String money_order;	// 金额（元）
	private String acct_name;		// 持卡人姓名
	private String id_no;			// 身份证号
	private String card_no;		// 银行卡号
	private String no_agree;		// 已绑定卡的协议号
	private String notify_url;	// 支付结果通知地址
	private String risk_item;		// 风控参数（JSON 字符串）
	/**
	 * Set to "MD5" when PayInfor builds the order, and included in the signed fields.
	 */
	private String sign_type;
	/**
	 * MD5 over the other non-empty fields; it is left out of its own computation.
	 */
	private String sign;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}
	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}
	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}
	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}
	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public void setNo_agree(String no_agree) {
		this.no_agree = no_agree;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
