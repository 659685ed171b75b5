/*
 * Static holder for the application context, the current chat account and one shared status bar
 * notification config; clear resets only the account.
 */
package com.elnetor.work.im;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 应用的 Context 和当前云信账号
 */
public class DemoCache {
	private static Context context;
	private static String account;
	private static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

	public static void setContext(Context context) {
		// Stores the application context so that a short-lived activity is not kept alive; the
		// argument must be non-null.
		DemoCache.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static void setAccount(String account) {
		DemoCache.account = account;
	}

	public static String getAccount() {
		return account;
	}

	public static void clear() {
		account = null;
	}

	/**
	 * Returns the same instance on every call, so changes made by callers are shared.
	 */
	public static StatusBarNotificationConfig getNotificationConfig() {
		return notificationConfig;
	}
}
