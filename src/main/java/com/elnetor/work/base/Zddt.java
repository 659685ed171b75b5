/*
 * Read-only holder of an id string and a content string, with no setters.
 */
package com.elnetor.work.base;

public class Zddt {
	private String id;
	private String content;
	public String getId() {
		return id;
	}
	public String getContent() {
		return content;
	}
}
