/*
 * Read-only holder of three strings; the class declares no setters or other way to assign them.
 */
package com.elnetor.work.base;

public class Sublist {
	private String sub;
	private String addTime;
	private String status;
	public String getSub() {
		return sub;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getStatus() {
		return status;
	}
}
