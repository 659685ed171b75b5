// Stand-in for the update-check SDK's UpdateManagerListener: the check result plus the helpers its callers use
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * startDownloadTask only opens the URL through ACTION_VIEW, whereas the SDK downloads the APK
 * itself.
 */
public abstract class UpdateManagerListener {

	public abstract void onUpdateAvailable(String result);

	public abstract void onNoUpdateAvailable();

	public static AppBean getAppBeanFromString(String result) {
		AppBean bean = new AppBean();
		try {
			JSONObject json = new JSONObject(result);
			bean.setReleaseNote(json.optString("releaseNote"));
			bean.setDownloadURL(json.optString("downloadURL"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public static void startDownloadTask(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
