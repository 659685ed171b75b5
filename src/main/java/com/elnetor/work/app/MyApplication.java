/*
 * Sets up process-wide state when the app starts: local paths for downloads, the image cache and
 * info files, and an automatic NIM login when an account and token were saved earlier. It also
 * keeps a static list of open activities so exitClient can finish them all at once.
 */
package com.elnetor.work.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elnetor.work.im.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.preference.Preferences;

public class MyApplication extends Application {
	// 打开的页面
	public static List<Activity> activityList = new ArrayList<Activity>();
	// 本地目录：安装包、图片缓存、资料
	public static String APK_PATH;
	public static String IMAGES_CACHE;
	public static String INFO_PATH;

	@Override
	public void onCreate() {
		super.onCreate();
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			// getExternalFilesDir returns null when shared storage is unavailable, so the paths
			// fall back to internal storage.
			dir = getFilesDir();
		}
		// Only path strings are built here, and no directory is created.
		APK_PATH = new File(dir, "apk").getAbsolutePath();
		IMAGES_CACHE = new File(dir, "images").getAbsolutePath();
		INFO_PATH = new File(dir, "info").getAbsolutePath();

		DemoCache.setContext(this);
		// 已登录过：自动登录云信
		String account = Preferences.getUserAccount();
		String token = Preferences.getUserToken();
		// Both values must be non-null and non-empty, otherwise no login is attempted.
		if (account != null && !account.isEmpty() && token != null && !token.isEmpty()) {
			DemoCache.setAccount(account);
			NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
					.setCallback(new RequestCallback<LoginInfo>() {
						@Override
						public void onSuccess(LoginInfo param) {
						}

						@Override
						public void onFailed(int code) {
						}

						@Override
						public void onException(Throwable exception) {
						}
					});
		}
	}

	/**
	 * 退出：关闭所有页面
	 */
	public static void exitClient(Context context) {
		for (int i = 0; i < activityList.size(); i++) {
			activityList.get(i).finish();
		}
		// Clearing the list drops the references, so finished activities are not kept.
		activityList.clear();
	}
}
