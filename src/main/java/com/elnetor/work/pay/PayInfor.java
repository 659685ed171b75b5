/*
 * Builds a signed card payment order for an account top-up, in one of two forms. The short form
 * carries a notify URL. The long form carries an order number, an agreement number and JSON risk
 * data. Both forms stamp the current time and a fixed goods name and then call sign. Signing must
 * come last because the signature covers every filled field.
 */
package com.elnetor.work.pay;

import com.elnetor.work.utils.MD5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 组装银行卡支付订单并签名
 */
public class PayInfor {

	/**
	 * @param userId    用户ID
	 * @param acctName  持卡人姓名
	 * @param idNo      身份证号
	 * @param money     金额
	 * @param cardNo    银行卡号
	 * @param notifyUrl 通知地址
	 */
	public PayOrder constructPreCardPayOrder(String userId, String acctName, String idNo,
			String money, String cardNo, String notifyUrl) {
		PayOrder order = new PayOrder();
		order.setUser_id(userId);
		order.setDt_order(now());
		order.setName_goods("账户充值");
		order.setMoney_order(money);
		order.setAcct_name(acctName);
		order.setId_no(idNo);
		order.setCard_no(cardNo);
		order.setNotify_url(notifyUrl);
		sign(order);
		return order;
	}

	/**
	 * @param userId   用户ID
	 * @param orderId  充值订单号
	 * @param name     持卡人姓名
	 * @param idCard   身份证号
	 * @param money    金额
	 * @param cardNo   银行卡号（使用已绑定卡时为空）
	 * @param phone    用户名（手机号）
	 * @param noAgree  已绑定卡的协议号（新卡时为空）
	 * @param regTime  用户注册时间
	 */
	public PayOrder constructPreCardPayOrder(String userId, String orderId, String name,
			String idCard, String money, String cardNo, String phone, String noAgree, String regTime) {
		PayOrder order = new PayOrder();
		order.setUser_id(userId);
		order.setNo_order(orderId);
		order.setDt_order(now());
		order.setName_goods("账户充值");
		order.setMoney_order(money);
		order.setAcct_name(name);
		order.setId_no(idCard);
		order.setCard_no(cardNo);
		order.setNo_agree(noAgree);
		// 风控参数
		Map<String, String> risk = new LinkedHashMap<String, String>();
		risk.put("user_info_mercht_userno", userId);
		risk.put("user_info_bind_phone", phone);
		risk.put("user_info_dt_register", regTime);
		risk.put("user_info_full_name", name);
		risk.put("user_info_id_no", idCard);
		// The risk JSON is set before sign so that it is one of the signed fields.
		order.setRisk_item(new Gson().toJson(risk));
		sign(order);
		return order;
	}

	private String now() {
		// Fourteen digits running from year to second, in the device's default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	/**
	 * 非空字段按名称排序拼成 k=v&...&key=API_KEY，取 MD5
	 */
	private void sign(PayOrder order) {
		// sign_type is set first so that it is included in the signed string.
		order.setSign_type("MD5");
		// By default Gson omits null fields, so unset fields never reach the map; empty strings
		// are filtered out below.
		JsonObject json = new Gson().toJsonTree(order).getAsJsonObject();
		// TreeMap orders keys by natural string order, for example acct_name before card_no before
		// dt_order.
		TreeMap<String, String> map = new TreeMap<String, String>();
		for (Map.Entry<String, JsonElement> e : json.entrySet()) {
			// Every PayOrder field is a String, so getAsString works for each entry.
			String value = e.getValue().getAsString();
			// The sign field is excluded so that signing again ignores any earlier signature.
			if (!"sign".equals(e.getKey()) && value.length() > 0) {
				map.put(e.getKey(), value);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		// For example, user_id=7 with sign_type=MD5 gives "sign_type=MD5&user_id=7&key=" followed
		// by API_KEY, and the MD5 of that string becomes sign.
		sb.append("key=").append(MD5Utils.API_KEY);
		order.setSign(MD5Utils.getMd5Value(sb.toString()));
	}
}
