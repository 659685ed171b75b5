// Stand-in for the update-check SDK's PgyUpdateManager: always reports that no update is available
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

	// 投递到主线程，让调用的 Activity 先完成 onCreate
	public static void register(Activity activity, String appId, final UpdateManagerListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoUpdateAvailable();
			}
		});
	}
}
