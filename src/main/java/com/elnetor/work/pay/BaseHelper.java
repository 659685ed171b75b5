/*
 * Small static payment helpers: Gson serialization of an order, lenient JSON parsing, and a
 * message dialog with one confirm button.
 */
package com.elnetor.work.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 支付用的小工具
 */
public class BaseHelper {

	public static String toJSONString(PayOrder order) {
		return new Gson().toJson(order);
	}

	/**
	 * 解析失败时返回空的 JSONObject
	 */
	public static JSONObject string2JSON(String str) {
		// Any parse error, including null input, yields an empty object, so callers cannot tell
		// bad input apart from "{}".
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static void showDialog(Activity context, String title, String msg, int iconRes) {
		new AlertDialog.Builder(context)
				.setIcon(iconRes)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.show();
	}
}
