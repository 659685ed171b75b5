/*
 * Collects an Alipay account for identity verification. The name and ID card number arrive as
 * Intent extras and are only displayed. The button posts them with the typed account, user id,
 * time and an MD5 sign to the aliyz endpoint. The status in the JSON reply picks the dialog:
 * "failed" offers a retry, and "success" confirms and closes the screen.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.app.UserData;
import com.elnetor.work.base.ErrorInfo;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

public class ZfbActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private TextView name, idcard;
	private EditText zfb;
	private Button btn;
	private ErrorInfo data;
	private String nichen, card;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zfb);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		card = intent.getStringExtra("card");
		nichen = intent.getStringExtra("name");
		initView();
		// Runs after initView because it writes to the views found there.
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("身份验证", "");
		addTitleFragment(titleBackFragment);
		name = (TextView) findViewById(R.id.zfb_name);
		idcard = (TextView) findViewById(R.id.zfb_card);
		zfb = (EditText) findViewById(R.id.zfb_edit);
		btn = (Button) findViewById(R.id.zfb_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zfb_btn:
			// Only emptiness is checked; any non-empty text is sent as the account.
			if (zfb.getText().toString().isEmpty()) {
				TUtils.showToast(context, "请输入支付宝账号");
			} else {
				requestData(true);
			}
			break;
		}
	}

	@Override
	public void setData() {
		idcard.setText(card);
		name.setText(nichen);
	}
	
	@Override
	public void requestData(boolean isShow) {
		
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("name", nichen);
		params.addBodyParameter("idcardno", card);
		params.addBodyParameter("alipay", zfb.getText().toString());
		// The sign is the MD5 of "time=<formatted time>&key=<API_KEY>", built from the same Time
		// value that is sent as the time parameter.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.aliyz, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, ErrorInfo.class);
						} catch (Exception e) {
						}
						String status = data.getStatus();
						// A status other than "failed" or "success" shows no dialog.
						if ("failed".equals(status)) {
							dialog("提交失败,请重试", 1);
						} else if ("success".equals(status)) {
							dialog("申请成功，请耐心等待", 0);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {

					}

				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}


	/**
	 * i == 1 only closes the dialog so the user can resubmit; any other value also finishes the
	 * activity.
	 */
	public void dialog(String title,final int i) {
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			
			@Override
			public void okClick() {
				if (i==1) {
					dissmiss();
				}else{
					dissmiss();
					ZfbActivity.this.finish();
				}
			}
			
			@Override
			public void dissmiss() {
				
			}
		});
	}

}
