/*
 * Lets the user type one message and send it to the server as a bulk message using the title bar's
 * right button. requestData signs the request with the current time and the API key. The reply
 * then picks a dialog: after success, code 2 closes the screen once OK is pressed; after failure,
 * code 1 only closes the dialog so the text can be resent.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;

import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 群发信息界面
 */
public class GroupActivity extends ParentFragmentActivity{
	
	private TitleBackFragment titleBackFragment;
	private EditText edit;
	private UserData userData;
	private Result data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		userData = UserData.saveGetUserData(context);
		initView();
	}
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "群发消息", "发送", "");
		addTitleFragment(titleBackFragment);
			
		edit = (EditText) findViewById(R.id.group_edit);

		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			@Override
			public void onClikRight() {
				/* 点击群发按钮  */
				if(!edit.getText().toString().isEmpty()){
					requestData(true);
				}
			}

			@Override
			public void onClikMiddle() {}
			@Override
			public void onClikLeft() {}
		});
	}

	@Override
	public void setData() {
	}
	
	/**
	 * 群发消息
	 */
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("content", edit.getText().toString());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.qun_fa, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					data = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					data = null;
				}
				// Only a reply that does not parse, or one whose status is exactly "failed",
				// counts as failure here; any other status, even a missing one, is treated as
				// success.
				String status = data == null ? null : data.getStatus();
				if(data == null || "failed".equals(status)){
					// fail 上传失败
					dialog("上传失败",1);
				}else{
					// success 上传成功
					dialog("上传成功",2);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
	
	public void dialog(String title,final int i){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				// Code 1 keeps the activity open; any other code also finishes it after OK is
				// pressed.
				if(i==1){
					dissmiss();
				}else{
					dissmiss();
					finish();
				}
			}

			@Override
			public void dissmiss() {
			}
		});
	}
}
