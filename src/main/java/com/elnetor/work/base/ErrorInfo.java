/*
 * Read-only holder of four reply strings, username, licai_valid, realname and status, all kept as
 * raw text.
 */
package com.elnetor.work.base;

public class ErrorInfo {
	private String username;
	private String licai_valid;
	private String realname;
	private String status;
	public String getUsername() {
		return username;
	}
	public String getLicai_valid() {
		return licai_valid;
	}
	public String getRealname() {
		return realname;
	}
	public String getStatus() {
		return status;
	}
}
