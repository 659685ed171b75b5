/*
 * A single shared instance keeps one contact reminder item and a list of callbacks; each
 * updateContactUnreadNum call stores the count on the item, then passes the item and count to
 * every callback registered at that moment.
 */
package com.elnetor.work.reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读数提醒：更新未读数并通知所有注册的回调
 */
public class ReminderManager {
	private static final ReminderManager instance = new ReminderManager();
	private final ReminderItem contactItem = new ReminderItem(ReminderId.CONTACT);
	private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

	public static ReminderManager getInstance() {
		return instance;
	}

	public void registerUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
		// Registering the same callback again is ignored, so it is called once per update.
		if (!callbacks.contains(cb)) {
			callbacks.add(cb);
		}
	}

	public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback cb) {
		callbacks.remove(cb);
	}

	// 通讯录：未读验证消息数
	public void updateContactUnreadNum(int unread) {
		contactItem.setUnread(unread);
		// Looping over a copy lets a callback unregister itself during notification without a
		// ConcurrentModificationException.
		for (UnreadNumChangedCallback cb : new ArrayList<>(callbacks)) {
			cb.onUnreadNumChanged(contactItem, unread);
		}
	}

	public interface UnreadNumChangedCallback {
		void onUnreadNumChanged(ReminderItem item, int unread);
	}
}
