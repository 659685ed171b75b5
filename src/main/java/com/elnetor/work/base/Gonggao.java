/*
 * Notice entry with a title and a link url, both read-only.
 */
package com.elnetor.work.base;

public class Gonggao {
	private String url;
	private String title;
	public String getUrl() {
		return url;
	}
	public String getTitle() {
		return title;
	}
}
