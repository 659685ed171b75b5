/*
 * Verification-message screen that only sets its layout and, when opened, resets the unread count
 * to zero, which in turn notifies ReminderManager.
 */
package com.elnetor.work.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnetor.work.R;
import com.elnetor.work.im.SystemMessageUnreadManager;

/**
 * 验证提醒（好友申请等系统消息；聊天服务没有推送系统消息，所以列表总是空的）
 */
public class SystemMessageActivity extends Activity {

	/**
	 * Launches without extras, and every launch resets the badge through onCreate.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, SystemMessageActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		// 打开即已读
		SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(0);
	}
}
