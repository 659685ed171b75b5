/*
 * Pairs the sublist and addlist entry lists from one reply, and its getters return the stored
 * lists themselves.
 */
package com.elnetor.work.base;

import java.util.List;

public class GoodList {
	private List<Sublist> sublist;
	private List<Addlist> addlist;
	public List<Sublist> getSublist() {
		return sublist;
	}
	public List<Addlist> getAddlist() {
		return addlist;
	}
}
