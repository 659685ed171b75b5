/*
 * Holds one reminder's fixed id and its unread count, which ReminderManager overwrites before
 * telling callbacks.
 */
package com.elnetor.work.reminder;

/**
 * 一处未读提醒（ReminderId）及其未读数
 */
public class ReminderItem {
	private final int id;
	private int unread;

	public ReminderItem(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}
}
