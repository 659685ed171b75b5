/*
 * Read-only record of seven strings, with amount, days and fee as unparsed text; with no setters
 * or constructor, each value stays null unless filled reflectively.
 */
package com.elnetor.work.base;

public class JieTiao {
	private String amount;
	private String days;
	private String applyAddress;
	private String reason;
	private String fee;
	private String rateID;
	private String typeID;
	
	public String getTypeID() {
		return typeID;
	}
	public String getAmount() {
		return amount;
	}
	public String getReason() {
		return reason;
	}
	public String getDays() {
		return days;
	}
	public String getApplyAddress() {
		return applyAddress;
	}
	public String getFee() {
		return fee;
	}
	public String getRateID() {
		return rateID;
	}
}
