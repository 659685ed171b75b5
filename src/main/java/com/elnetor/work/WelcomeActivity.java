/*
 * Splash screen that first asks the update service whether a newer build exists. If one does, a
 * non-cancelable dialog offers only a download and the splash goes no further. If none exists,
 * initView fades in the logo and, after 1.5 seconds, picks the next screen from the saved guide
 * state and the logged-in user's id. Every route out of that delayed check finishes this activity.
 */
package com.elnetor.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class WelcomeActivity extends ParentFragmentActivity {
	private LinearLayout logoBgPic;
	private AnimationSet animationSet;
	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Loaded up front because the delayed check uses its id to tell whether a user is logged
		// in.
		userData = UserData.saveGetUserData(context);
		String appId = "YOUR_PGYER_APP_ID";
		PgyUpdateManager.register(WelcomeActivity.this, appId,
				new UpdateManagerListener() {

					@Override
					public void onUpdateAvailable(final String result) {
						// 将新版本信息封装到AppBean中
						final AppBean appbean = getAppBeanFromString(result);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setMessage("更新的内容:"
								+ appbean.getReleaseNote());
						builder.setTitle("检测到有新版本，立即更新");
						// The dialog has no other button, and setCancelable(false) blocks back, so
						// the download is the only way to leave it.
						builder.setCancelable(false);
						builder.setPositiveButton("更新",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startDownloadTask(WelcomeActivity.this,
												appbean.getDownloadURL());
									}
								});
						builder.create().show();

					}

					@Override
					public void onNoUpdateAvailable() {
						TUtils.showToast(context, "已经是最新版本");
						// Navigation starts only here, once the update check reports nothing new.
						initView();
					}
				});
	}

	@Override
	public void initView() {
		logoBgPic = (LinearLayout) findViewById(R.id.logo);
		animationSet = (AnimationSet) AnimationUtils.loadAnimation(this,
				R.anim.alpha);
		logoBgPic.startAnimation(animationSet);
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 0 is also the default when the preference was never written, so such a launch
				// opens the guide and sends the device report.
				if(getSaveGuideState()==0){
					requestData(true);
					intent = new Intent(context, GuideActivity.class);
				}else{
					// An empty id means no saved login, so the user is sent to LoginActivity.
					if (userData.getId().isEmpty()) {
						intent = new Intent(context, LoginActivity.class);
					} else {
						intent = new Intent(context, StartActivity.class);
					}
				}

				startActivity(intent);
				// finish removes the splash from the back stack, so back never returns to it.
				finish();
			}
		}, 1500L);
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void requestData(boolean isShow) {
		// Reports the Android release, device model and app version, signed the same way as the
		// other requests. Both callbacks ignore the response.
		params.addBodyParameter("os", "android"+android.os.Build.VERSION.RELEASE);
		params.addBodyParameter("phonebrand", android.os.Build.MODEL);
		params.addBodyParameter("version", TUtils.getVersionName(context));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.tj, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}
	private int getSaveGuideState() {
		// Reads saveGuideStateData from the saveGuideStateFile store; nothing in this class writes
		// it.
		SharedPreferences share_settings = TUtils.getSaveData(context,
				"saveGuideStateFile");
		return share_settings.getInt("saveGuideStateData", 0);
	}

}
