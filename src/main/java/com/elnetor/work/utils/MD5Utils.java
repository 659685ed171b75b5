/*
 * Supplies a seconds timestamp and a lowercase hex MD5 digest that together build request
 * signatures.
 */
package com.elnetor.work.utils;

import java.security.MessageDigest;

/**
 * 接口签名：sign = md5("time=" + Time(null) + "&key=" + API_KEY)，服务端用同一个 key 校验
 */
public class MD5Utils {
	public static String API_KEY = "jtb_api_key_2016";

	/**
	 * 时间戳（秒），传入非空时原样返回
	 */
	public static String Time(String t) {
		if (t != null) {
			return t;
		}
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 小写十六进制 MD5（UTF-8）
	 */
	public static String getMd5Value(String s) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				// Masking turns the signed byte into 0..255 and %02x keeps two digits each, so
				// output is 32 characters, e.g. byte -1 gives "ff", 10 gives "0a".
				sb.append(String.format("%02x", b[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
