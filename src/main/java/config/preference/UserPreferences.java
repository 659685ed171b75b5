/*
 * Reads the notification switch from the shared preferences file, on when never saved, and keeps a
 * status bar notification config in memory only, null until set.
 */
package config.preference;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 消息提醒设置
 */
public class UserPreferences {
	private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
	private static StatusBarNotificationConfig statusConfig;

	public static boolean getNotificationToggle() {
		return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
	}

	public static StatusBarNotificationConfig getStatusConfig() {
		return statusConfig;
	}

	public static void setStatusConfig(StatusBarNotificationConfig config) {
		statusConfig = config;
	}
}
