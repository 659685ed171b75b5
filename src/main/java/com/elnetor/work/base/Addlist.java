/*
 * JSON holder for one entry with an add string and its add time.
 */
package com.elnetor.work.base;

public class Addlist {
	private String add;
	private String addTime;
	public String getAdd() {
		return add;
	}
	public String getAddTime() {
		return addTime;
	}
}
