/*
 * Ad entry holding a link url, an image address and a title, all read-only.
 */
package com.elnetor.work.base;

public class BestNew {
	private String url;
	private String img;
	private String title;
	public String getUrl() {
		return url;
	}
	public String getImg() {
		return img;
	}
	public String getTitle() {
		return title;
	}
}
