/*
 * Builds an MD5 signature over the user id joined with API_KEY for a bound-card query.
 */
package com.elnetor.work.pay;

import com.elnetor.work.utils.MD5Utils;

/**
 * 已绑定银行卡查询的签名
 */
public class ApiQueryTest {

	public static String testQuery(String userId) {
		return MD5Utils.getMd5Value("user_id=" + userId + "&key=" + MD5Utils.API_KEY);
	}
}
