/*
 * Resets a password. The user enters a phone number, requests an SMS code, then submits that code
 * with a new password. The verify button sends the phone number to verifyUrl and starts a
 * VerifyTime countdown, whose onTick and onFinish callbacks lock and then unlock that button. The
 * submit button checks the inputs and stores them in fields, and requestData sends them to
 * findpwd. The status string in the reply picks a DialogTypeOne message, and type 1 dialogs close
 * the activity once confirmed.
 */
package com.elnetor.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.VerifyTime;
import com.lidroid.xutils.exception.HttpException;

public class FindLoginActivity extends ParentFragmentActivity implements
		VerifyTime.TimeCallBack {

	private TitleBackFragment titleBackFragment;

	private EditText phoneEdt;
	
	private EditText passWordEdt;
	private EditText verifyEdt;
	private Button btnVerify;
	private VerifyTime verifyTime;
	private TextView btn;
	private String userNameStr;
	private String verifyStr;
	private String passWordStr1;

	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findlogin);

		userData = UserData.saveGetUserData(context);
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("密码找回",
				"");
		addTitleFragment(titleBackFragment);

		phoneEdt = (EditText) findViewById(R.id.findlogin_phone);
		passWordEdt = (EditText) findViewById(R.id.findlogin_password_1);
		verifyEdt = (EditText) findViewById(R.id.findlogin_verify_edt);
		btnVerify = (Button) findViewById(R.id.findlogin_verify_btn);
		btn = (TextView) findViewById(R.id.findlogin_btn);

		// The arguments 60 * 1000 and 1000 configure the countdown, and this activity receives its
		// ticks and its finish through TimeCallBack.
		verifyTime = new VerifyTime(60 * 1000, 1000);
		verifyTime.setTimeCallBack(this);

		btn.setOnClickListener(this);
		btnVerify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.findlogin_btn:

			// The inputs are copied into fields because requestData reads the fields, not the edit
			// texts.
			userNameStr = phoneEdt.getText().toString();
			verifyStr = verifyEdt.getText().toString();
			passWordStr1 = passWordEdt.getText().toString();

			// Checks run in the order phone, code, password, then length. The first failure shows
			// a type 0 dialog and returns, so nothing is sent. For example, a 5-character password
			// passes the empty check but stops at the length check.
			if (TextUtils.isEmpty(userNameStr)) {
				dialog(resources.getString(R.string.toast_username_err), 0);
				return;
			}
			if (TextUtils.isEmpty(verifyStr)) {
				dialog(resources.getString(R.string.toast_input_verify), 0);
				return;
			}
			if (TextUtils.isEmpty(passWordStr1)) {
				dialog(resources.getString(R.string.toast_password_err), 0);
				return;
			}
			if (passWordStr1.length() < 6) {
				dialog("密码不能小于6位", 0);
				return;
			}
			requestData(true);
			break;

		case R.id.findlogin_verify_btn:
			userNameStr = phoneEdt.getText().toString();
			if (TextUtils.isEmpty(userNameStr)) {
				dialog(resources.getString(R.string.toast_username_err), 0);
				return;
			}

			// The countdown starts as soon as the request is issued, without waiting for the
			// reply, so the button stays locked even if sending fails.
			requestVerifyData();
			verifyTime.start();
			break;

		default:
			break;
		}

	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {

		params.addBodyParameter("mobile", userNameStr);
		params.addBodyParameter("captcha", verifyStr);
		params.addBodyParameter("password", passWordStr1);
		
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=" + formatted time + "&key=" + API_KEY, the same scheme
		// requestVerifyData uses.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.findpwd, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						CartData register = gson
								.fromJson(result, CartData.class);

						// "userfailed" and "captchafailed" keep the screen open (type 0).
						// "success" and "failed" use type 1, so confirming closes the screen. Any
						// other status shows nothing.
						if (register.getStatus().equals("userfailed")) {
							dialog(resources.getString(R.string.toast_username_exists),
									0);
						} else if (register.getStatus().equals(
								"captchafailed")) {
							dialog(resources.getString(R.string.toast_verify_err),
									0);
						}else if (register.getStatus().equals(
								"success")) {
							dialog("修改成功",1);
						} else if (register.getStatus().equals(
								"failed")) {
							// new password matches the old one
							dialog("不能与原密码相同（如须需要，请联系客服）",1);
						}

					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {
					}
				});
	}

	private void requestVerifyData() {
		params.addBodyParameter("mobile", userNameStr);
		
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.verifyUrl, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						// Only a successful send shows a message, because onFailure has no body.
						dialog("验证码已发送，请注意查收",0);
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {
					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onFinish() {
		// Restores the blue, clickable button once the countdown ends.
		btnVerify.setText("获取验证码");
		btnVerify.setTextColor(Color.WHITE);
		btnVerify.setBackgroundResource(R.drawable.yuan_blue);
		btnVerify.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		btnVerify.setText(millisUntilFinished + "秒后重新获取");
		btnVerify.setTextColor(Color.WHITE);
		btnVerify.setBackgroundResource(R.drawable.yuan_gray);
		// Turning off clicks on every tick stops a second code request during the countdown.
		btnVerify.setClickable(false);
	}

	/**
	 * Type 1 finishes the activity after the user confirms, and type 0 leaves it open. The
	 * listener's dissmiss has no body.
	 */
	public void dialog(String title, final int type) {

		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				if (type == 1) {

					dissmiss();
					finish();
				} else {
					dissmiss();
				}
			}

			@Override
			public void dissmiss() {
			}
		});
	}

}
