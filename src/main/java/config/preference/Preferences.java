/*
 * Stores the IM account and token as strings in the private "Demo" preferences file of the context
 * DemoCache holds; UserPreferences reads the same file. Writes use commit, so they are on disk
 * when a save returns.
 */
package config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnetor.work.im.DemoCache;

/**
 * 云信账号和令牌，保存在 SharedPreferences 里
 */
public class Preferences {
	private static final String KEY_USER_ACCOUNT = "account";
	private static final String KEY_USER_TOKEN = "token";

	public static void saveUserAccount(String account) {
		saveString(KEY_USER_ACCOUNT, account);
	}

	public static String getUserAccount() {
		return getString(KEY_USER_ACCOUNT);
	}

	public static void saveUserToken(String token) {
		saveString(KEY_USER_TOKEN, token);
	}

	public static String getUserToken() {
		return getString(KEY_USER_TOKEN);
	}

	private static void saveString(String key, String value) {
		getSharedPreferences().edit().putString(key, value).commit();
	}

	// 没有保存过时返回 ""
	private static String getString(String key) {
		return getSharedPreferences().getString(key, "");
	}

	/**
	 * Package-private so UserPreferences reads the same file; every call needs DemoCache to
	 * already hold a context.
	 */
	static SharedPreferences getSharedPreferences() {
		return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
	}
}
