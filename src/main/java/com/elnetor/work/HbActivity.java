/*
 * Sends a red packet for the id passed in the launching intent. The amount field updates a live
 * preview and enables or disables the send button. Pressing the button checks the 25–250 range,
 * then opens PayPopWindow for the payment password. Once entry finishes, requestData posts the id,
 * user, password, amount and note. The reply status picks the outcome: "success" plays the popup's
 * animation, while an unparsable reply, "failed", "pay_pwd_failed" and "surplus_fail" each show
 * their own dialog.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.activity.FixPayAcvtivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pay.edit.OnPasswordInputFinish;
import com.elnetor.work.pop.PayPopWindow;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 发红包界面
 */
public class HbActivity extends ParentFragmentActivity {
	
	private TitleBackFragment titleBackFragment;
	private EditText moneyEdit, content;
	private TextView moneyText, button;
	private Result fromJosn;
	private UserData userData;
	private String id,pwd;
	private View background;
	private PayPopWindow popWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hb);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		// The "id" extra is sent as chargeID; if the extra is missing, id stays null.
		id = intent.getStringExtra("id");
		
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("发红包","");
		addTitleFragment(titleBackFragment);
		
		background = findViewById(R.id.hb_background);
		moneyEdit = (EditText) findViewById(R.id.hb_edit);
		moneyText = (TextView) findViewById(R.id.hb_money);
		content = (EditText) findViewById(R.id.hb_content);
		button = (TextView) findViewById(R.id.hb_button);
		button.setOnClickListener(this);
		
		/* 输入红包金额 TextChangeListener */
		moneyEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs before afterTextChanged: a non-empty field gives a red, enabled button, and
				// an empty one gives a light red, disabled button.
				if(s.length()>0){
					button.setEnabled(true);
					button.setBackgroundResource(R.drawable.yuan_red);
				}else{
					button.setEnabled(false);
					button.setBackgroundResource(R.drawable.yuan_lightred);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Refreshes the amount preview after every edit.
				setData();
			}
		});
	}

	@Override
	public void setData() {
		if(moneyEdit.getText().toString().isEmpty()){
			moneyText.setText("0.00");
		}else{
			// The preview is the text parsed as a double and printed again, so "25" shows "25.0"
			// and an empty field shows "0.00".
			moneyText.setText(""+Double.valueOf(moneyEdit.getText().toString()));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hb_button: // 确认发红包
			
			// Both bounds are inclusive: 25 and 250 pass, while 24.99 or 250.01 get the range
			// dialog.
			if(Double.valueOf(moneyEdit.getText().toString()) >= 25 && 250 >=Double.valueOf(moneyEdit.getText().toString())){
					popWindow = new PayPopWindow(context, background, true);
					popWindow.showAsDropDown(background);
					popWindow.setOnFinishInput(new OnPasswordInputFinish() {
						@Override
						public void inputFinish() {
							// pwd is copied from the popup before requestData reads it.
							pwd = popWindow.getStrPassword();
							requestData(true);
						}
					});		
			}else{
				dialog("红包金额范围25-250", 1);
			}
			break;
		}
	}

	/**
	 * 发红包（带支付密码请求）
	 */
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("chargeID",id);
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("password", pwd);
		// fee is the raw text, not the parsed value, so typing "25" sends "25" rather than "25.0".
		params.addBodyParameter("fee", moneyEdit.getText().toString());
		params.addBodyParameter("content", content.getText().toString());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.hb, params, true,new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				try {
					fromJosn = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJosn = null;
				}
				String status = fromJosn == null ? null : fromJosn.getStatus();
				//success 发红包成功
				if("success".equals(status)){
					popWindow.StartAnima();
				}
				//failed 发红包失败
				if(fromJosn == null || "failed".equals(status)){
					dialog("支付失败,请与客服联系", 1);
				}
				//pay_pwd_failed 支付密码错误
				if("pay_pwd_failed".equals(status)){
					dialog("支付密码错误", 1);
				}
				//surplus_fail 余额不足
				if("surplus_fail".equals(status)){
					dialog("余额不足，请及时充值", 1);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
		});
	}
	
	/**
	 * 不带支付密码的 rz 请求
	 */
	private void request() {
		params.addBodyParameter("chargeID",id);
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.rz, params, false,new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				try {
					fromJosn = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJosn = null;
				}
				String status = fromJosn == null ? null : fromJosn.getStatus();
				//success 发红包成功
				if("success".equals(status)){
					popWindow.StartAnima();
				}
				//failed 发红包失败
				if(fromJosn == null || "failed".equals(status)){
					dialog("支付失败,请与客服联系", 1);
				}
				//pay_pwd_failed 支付密码错误
				if("pay_pwd_failed".equals(status)){
					dialog("支付密码错误", 1);
				}
				//surplus_fail 余额不足
				if("surplus_fail".equals(status)){
					dialog("余额不足，请及时充值", 1);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
		});
	}
	
	public void dialog(String title, final int i){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				// Code 1 only closes the dialog, code 3 opens FixPayAcvtivity expecting a result
				// under 1031, and any other code finishes this screen.
				if(i==1){
					dissmiss();
				}else if(i==3){
					intent = new Intent(context, FixPayAcvtivity.class);
					startActivityForResult(intent, 1031);
				}else{
					dissmiss();
					finish();
				}
			}
			@Override
			public void dissmiss() {}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
