/*
 * Wallet withdrawal screen: the user types an amount, and it is sent for the locally stored user,
 * with the JSON reply deciding what happens next. A success reply closes the screen with result
 * code 1060. A balance shortfall or any other reply keeps it open and shows a toast.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 钱包提现
 */
public class ToOutActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private EditText money;
	private TextView ok;
	private Result fromJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_out);
		// Loaded before initView so requestData always has a UserData object. When nobody is
		// logged in, its id is "".
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("提现", "");
		addTitleFragment(titleBackFragment);
		money = (EditText) findViewById(R.id.toout_money);
		ok = (TextView) findViewById(R.id.toout_ok);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toout_ok:
			// Only emptiness is checked here, and the amount text is sent exactly as typed.
			if (money.getText().toString().isEmpty()) {
				TUtils.showToast(context, "请输入提现金额");
			} else {
				requestData(true);
			}
			break;
		}
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("total_fee", money.getText().toString());
		// The time value is sent as its own field and also inside the string
		// "time=<time>&key=<API_KEY>", whose MD5 goes in sign.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.applycash, params, isShow,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						// Reset first so that a reply which fails to parse leaves null and reaches
						// the generic failure toast, rather than reusing the previous reply.
						fromJson = null;
						try {
							fromJson = gson.fromJson(result, Result.class);
						} catch (Exception e) {
						}
						if (fromJson != null && "success".equals(fromJson.getStatus())) {
							TUtils.showToast(context, "提现申请已提交");
							// 1060 is the result code the caller receives after a submitted
							// withdrawal.
							setResult(1060);
							finish();
						} else if (fromJson != null && "surplus_fail".equals(fromJson.getStatus())) {
							TUtils.showToast(context, "余额不足");
						} else {
							TUtils.showToast(context, "提现失败");
						}
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {
					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
