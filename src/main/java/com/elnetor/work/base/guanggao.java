/*
 * Read-only holder pairing an image string with a URL string; it has no setters.
 */
package com.elnetor.work.base;

public class guanggao {
	private String img;
	private String url;
	public String getImg() {
		return img;
	}
	public String getUrl() {
		return url;
	}
}
