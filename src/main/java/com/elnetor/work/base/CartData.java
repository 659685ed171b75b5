/*
 * Holds a single status string from a reply and offers no setter.
 */
package com.elnetor.work.base;

public class CartData {
	private String status;
	public String getStatus() {
		return status;
	}
}
