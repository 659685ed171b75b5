/*
 * Singleton that keeps the unread verification count and, on each set, forwards the new value to
 * ReminderManager.
 */
package com.elnetor.work.im;

import com.elnetor.work.reminder.ReminderManager;

/**
 * 未读验证消息数；变化时经 ReminderManager 通知通讯录的"验证提醒"
 */
public class SystemMessageUnreadManager {
	private static final SystemMessageUnreadManager instance = new SystemMessageUnreadManager();
	private int sysMsgUnreadCount = 0;

	public static SystemMessageUnreadManager getInstance() {
		return instance;
	}

	public int getSysMsgUnreadCount() {
		return sysMsgUnreadCount;
	}

	/**
	 * Synchronized so that the stored value and the forwarded update happen together for each
	 * call. The reminder receives the value even when it is unchanged.
	 */
	public synchronized void setSysMsgUnreadCount(int unreadCount) {
		this.sysMsgUnreadCount = unreadCount;
		ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
	}
}
