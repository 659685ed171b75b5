/*
 * Read-only message record with ID, title, time, description and status. All of these are raw
 * strings, and there are no setters.
 */
package com.elnetor.work.base;

public class MessageData {
	private String id;
	private String title;
	private String addTime;
	private String description;
	private String status;
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getDescription() {
		return description;
	}
	public String getStatus() {
		return status;
	}
}
