// Stand-in for xUtils 2 HttpRequest: only the HttpMethod names used with HttpUtils.send
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST, GET
	}
}
