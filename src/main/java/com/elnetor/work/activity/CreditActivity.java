/*
 * Form for adding credit details from seven text fields. On submit they are checked for blanks and
 * then posted with the user id to the credit endpoint, together with a time-based signature. The
 * reply is parsed as CartData, and its status chooses between two messages. The success message
 * closes the screen on OK, and the failure message keeps it open.
 */
package com.elnetor.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;

/*****
 * 新增信用资料
 *****/
public class CreditActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;

	private TextView btn;
	/**
	 * Each field maps to one request parameter in requestData, for example zfb to "zhifubao", zmf
	 * to "zhimafen" and jdb_yq to "jdb_yq".
	 */
	private EditText zfb,jdb,zfb_yq,jdb_yq,zmf,huabei,jiebei;
	private UserData userData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		// Provides the userID sent with the form.
		userData=UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("新增信用资料", "");
		addTitleFragment(titleBackFragment);
		
		zfb=(EditText) findViewById(R.id.credit_zfb);jdb=(EditText) findViewById(R.id.credit_jdb);
		zfb_yq=(EditText) findViewById(R.id.credit_zfb_yq);jdb_yq=(EditText) findViewById(R.id.credit_jdb_yq);
		zmf=(EditText) findViewById(R.id.credit_zmf);huabei=(EditText) findViewById(R.id.credit_huabei);
		jiebei=(EditText) findViewById(R.id.credit_jiebei);
		btn=(TextView) findViewById(R.id.credit_btn);
		
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.credit_btn:
				// The non-short-circuit | runs all seven isEmpty checks, and one blank field is
				// enough to show the prompt; no field is checked for format or numeric value.
				if(TextUtils.isEmpty(zfb.getText().toString())|TextUtils.isEmpty(jdb.getText().toString())
					|TextUtils.isEmpty(zmf.getText().toString())|TextUtils.isEmpty(zfb_yq.getText().toString())
					|TextUtils.isEmpty(jdb_yq.getText().toString())|TextUtils.isEmpty(huabei.getText().toString())
					|TextUtils.isEmpty(jiebei.getText().toString())){
					dialog("请补全信息", 1);
				}else{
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
		params.addBodyParameter("zhifubao", zfb.getText().toString());
		params.addBodyParameter("zhimafen", zmf.getText().toString());
		params.addBodyParameter("huabei", huabei.getText().toString());
		params.addBodyParameter("jiebei", jiebei.getText().toString());
		params.addBodyParameter("jiedaibao", jdb.getText().toString());
		params.addBodyParameter("zfb_yq", zfb_yq.getText().toString());
		params.addBodyParameter("jdb_yq", jdb_yq.getText().toString());
		
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signing matches the other forms: an MD5 of "time=<t>&key=<API_KEY>" that covers only
		// the time, not the form values.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.credit, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				// The TypeToken gives the plain CartData type, so this parse matches
				// gson.fromJson(result, CartData.class).
				Type type = new TypeToken<CartData>() {
				}.getType();
				CartData fromJson = gson.fromJson(result, type);
				String status=fromJson.getStatus();
				// Any status other than "success" counts as failure, including a missing one.
				if("success".equals(status)){
					// Mode 0 reaches the else branch of dialog, which finishes the activity.
					dialog("新增资料成功", 0);
				}else{
					dialog("新增资料失败", 1);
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

	public void dialog(String title,final int i){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			
			@Override
			public void okClick() {
				// Mode 1 keeps the form open so the user can correct the input.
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
