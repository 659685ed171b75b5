// Stand-in for the NetEase IM SDK/UIKit: one row of the contacts list.
package com.netease.nim.uikit.contact.core.item;

public abstract class AbsContactItem {
	public abstract int getItemType();

	public abstract String belongsGroup();
}
