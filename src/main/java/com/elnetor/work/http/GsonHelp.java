/*
 * Lazily builds one default Gson and returns that same instance on every call.
 */
package com.elnetor.work.http;

import com.google.gson.Gson;

/**
 * 单例
 */
public class GsonHelp {
	public static Gson gson;

	public static Gson newInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	private GsonHelp() {
	}
}
