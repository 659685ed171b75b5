/*
 * Identity verification form where the name and ID number are typed in. The phone number is shown
 * from the stored user data and is not edited. On submit, onClick copies the three values into
 * fields and checks them in the order phone, name, ID: first for blanks, then the ID through
 * TUtils.isCard. Only after that does it call requestData, which posts the values with the user id
 * and a time-based signature. The response status picks one of four messages, and only success
 * closes the screen through dialog.
 */
package com.elnetor.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.ErrorInfo;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.UnsupportedEncodingException;

public class CardActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;

	private EditText name,card;
	private TextView phone;
	private Button btn;
	private ErrorInfo data;
	private UserData userData;
	/**
	 * Filled in onClick just before requestData, which reads these fields instead of the views.
	 */
	private String nameStr,cardStr,phoneStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);
		// userData supplies both the phone shown by setData and the userID sent in requestData.
		userData=UserData.saveGetUserData(context);
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("身份验证", "");
		addTitleFragment(titleBackFragment);
		
		name=(EditText) findViewById(R.id.card_name);
		phone=(TextView) findViewById(R.id.card_phone);
		card=(EditText) findViewById(R.id.card_idcard);
		btn=(Button) findViewById(R.id.card_btn);
		
		btn.setOnClickListener(this);
	}

	@Override
	public void setData() {
		phone.setText(userData.getUsername());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.card_btn:
				nameStr=name.getText().toString();cardStr=card.getText().toString();
				phoneStr=phone.getText().toString();
				// Only the first failing check is reported; with all three empty, the user sees
				// the phone message.
				if(TextUtils.isEmpty(phoneStr)){
					dialog("请输入手机号码", 1);
				}else if(TextUtils.isEmpty(nameStr)){
					dialog("请输入姓名", 1);
				}else if(TextUtils.isEmpty(cardStr)){
					dialog("请输入身份证号码", 1);
				}else{
					try {
						if(!TUtils.isCard(cardStr)){
							dialog("请输入正确的身份证号码", 1);
							// This break leaves the switch and skips requestData. If isCard
							// throws, the stack trace is printed and the request still goes out.
							break;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					requestData(true);
				}
				break;
		}
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("realname", nameStr);
		params.addBodyParameter("idcardno", cardStr);
		params.addBodyParameter("mobile", phoneStr);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.licairenzheng, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					data=gson.fromJson(result, ErrorInfo.class);
				} catch (Exception e) {
					data = null;
				}
				String status=data == null ? null : data.getStatus();
				// A null parse and "failed" share the contact-support message; a status outside
				// the four listed shows no dialog.
				if(data == null || "failed".equals(status)){
					dialog("提交认证失败，请与客服联系", 1);
				}else if("surplus_fail".equals(status)){
					dialog("余额不足，请及时充值", 1);
				}else if("idcardnofailed".equals(status)){
					dialog("证件已被使用", 1);
				}else if("success".equals(status)){
					// Mode 2 falls into dialog's else branch, which closes the activity on OK.
					dialog("提交认证成功", 2);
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
				// Any mode other than 1 finishes the activity without calling dissmiss.
				if(i==1){
					dissmiss();
				}else{
					finish();
				}
			}
			@Override
			public void dissmiss() {
				
			}
		});
	}
}
