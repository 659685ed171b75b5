/*
 * Shows the user's wallet: the balance and the previous-day fee are loaded from the server and
 * written into two text views. On create it loads the cached user, wires the buttons, then sends a
 * signed request. A successful response is parsed into a MyData object and passed to setData. The
 * withdraw and recharge buttons open their screens with request code 1060, and returning from
 * either reloads the user and repeats the request.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.EarningsActivity;
import com.elnetor.work.R;
import com.elnetor.work.ToOutActivity;
import com.elnetor.work.ToPayActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.MyData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 我的账户界面
 */
public class MyAccountActivity extends ParentFragmentActivity {
	private TextView allmoney,money,input,output;
	private LinearLayout detail;
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	/**
	 * Stays null until a response parses; setData reads it without a null check.
	 */
	private MyData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// Must run before requestData, which reads the user id from userData.
		userData = UserData.saveGetUserData(context);
		initView();
	
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("我的账户", "");
		addTitleFragment(titleBackFragment);
		
		allmoney=(TextView)findViewById(
				R.id.myaccount_all);
		money=(TextView)findViewById(
				R.id.myaccount_money);
		input=(TextView)findViewById(R.id.ywallet_input);
		output=(TextView)findViewById(R.id.ywallet_inout);
		detail=(LinearLayout)findViewById(R.id.ywallet_detail);
		output.setOnClickListener(this);
		input.setOnClickListener(this);
		detail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both money screens use request code 1060, so onActivityResult refreshes the balance
		// whatever result they return.
		case R.id.ywallet_inout:
			intent = new Intent(context, ToOutActivity.class);
			startActivityForResult(intent, 1060);
			break;
		case R.id.ywallet_input:
			intent = new Intent(context, ToPayActivity.class);
			startActivityForResult(intent, 1060);
			break;
		// The detail screen starts without a request code, so returning from it does not refresh.
		case R.id.ywallet_detail:
			intent = new Intent(context, EarningsActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void showFragment(Fragment fragment) {
	}

	@Override
	public void setData() {

		// Rest goes to the money view and the yesterday fee to the total view.
		money.setText(data.getRest());
		allmoney.setText(data.getYesterdayfee());

	}
/**
 * With i == 1 OK only calls the empty dissmiss; any other value also finishes this activity.
 */
public void dialog(final String title,final int i){
	new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
		
		@Override
		public void okClick() {
			if (i==1) {
				dissmiss();
			}else {
				dissmiss();
				finish();
			}
			
		}
		
		@Override
		public void dissmiss() {
			
		}
	});
}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and the returned Intent are ignored; any return with code 1060 reloads the
		// user, since it may have changed.
		switch (requestCode) {
		case 1060:
			userData = UserData.saveGetUserData(context);
			requestData(true);
			break;
		}
	};
	@Override
	public void requestData(boolean isShow) {
		// The signature covers only time and API_KEY: sign = MD5 of "time=<t>&key=<API_KEY>".
		// userID is sent unsigned.
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.myqianbao, params, false, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				// Malformed JSON throws, is caught and sets data to null, so the user sees the
				// retry toast and setData is not called.
				try {
					data = gson.fromJson(result, MyData.class);
				} catch (Exception e) {
					data = null;
				}

				if (data != null) {
					setData();
				} else {
					TUtils.showToast(context, "数据错误，请重试");
				}
			}

			// On a network failure nothing is shown and the views keep their earlier values.
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
			}
		});
		
	}
}
