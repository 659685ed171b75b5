/*
 * Shows another user's profile card. onCreate reads the target user id from the launching intent
 * and the logged-in user from UserData, then binds the views in initView. requestData then posts
 * both ids with a signed timestamp. A parsed response is stored in data, and setData fills the
 * badges, counters and two statistics tables from it. Clicks are ignored until data is set. The
 * two list rows open screens whose return (request code 1030) triggers a fresh request, and the
 * hint icons show a one-button dialog.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.app.UserData;
import com.elnetor.work.base.ResultData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.BitmapHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

public class UserDataActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private TextView cancel, name, username, vip, zou, rz, yz, phone, yq,
			num, dj;
	private CircleImageView img;
	private LinearLayout zhou, line;
	private ImageView hint1, hint2;
	/**
	 * Parsed server response. It stays null until the first successful parse, and onClick relies
	 * on that to ignore taps before loading.
	 */
	private ResultData data;
	/**
	 * Id of the profile being viewed, taken from the intent extra "id" and sent as userID.
	 */
	private String id;
	
	/**
	 * Two tables of counters, the all_ group and the we_ group, each with out and in columns,
	 * filled as-is from the matching ResultData getters.
	 */
	private TextView all_out_bs,all_in_bs,all_out_jie,all_in_jie,all_out_yqc,all_in_yqc,we_out_bs,we_in_bs,we_out_jie,
	we_in_jie,we_out_yqc,we_in_yqc;
	private ImageView chat;
	private UserData userData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_data);
		userData=UserData.saveGetUserData(context);
		id=getIntent().getStringExtra("id");
		initView();
		// Loading starts only after initView has bound every view, because setData writes straight
		// into these fields.
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("用户名片", "");
		addTitleFragment(titleBackFragment);

		img = (CircleImageView) findViewById(R.id.user_img);
		username = (TextView) findViewById(R.id.user_text);
		name = (TextView) findViewById(R.id.user_name);
		rz = (TextView) findViewById(R.id.user_rz);
		yz = (TextView) findViewById(R.id.user_yz);
		phone = (TextView) findViewById(R.id.user_phone);
		yq = (TextView) findViewById(R.id.user_yuqi);
		vip = (TextView) findViewById(R.id.user_vip);
		zhou = (LinearLayout) findViewById(R.id.user_zou);
		line = (LinearLayout) findViewById(R.id.user_jieline);
		num = (TextView) findViewById(R.id.user_xinyong);
		dj = (TextView) findViewById(R.id.user_dj);
		zou = (TextView) findViewById(R.id.user_zhou);
		cancel = (TextView) findViewById(R.id.user_cancel);
		hint1 = (ImageView) findViewById(R.id.user_cancel_hint);
		hint2 = (ImageView) findViewById(R.id.user_xinyong_hint);
		
		all_out_bs = (TextView) findViewById(R.id.all_ljbs_out);
		all_in_bs = (TextView) findViewById(R.id.all_ljbs_in);
		all_out_jie = (TextView) findViewById(R.id.all_ljje_out);
		all_in_jie = (TextView) findViewById(R.id.all_ljje_in);
		all_out_yqc = (TextView) findViewById(R.id.all_yqcje_out);
		all_in_yqc = (TextView) findViewById(R.id.all_yqcje_in);
		we_out_bs = (TextView) findViewById(R.id.we_ljbs_out);
		we_in_bs = (TextView) findViewById(R.id.we_ljbs_in);
		we_out_jie = (TextView) findViewById(R.id.we_ljje_out);
		we_in_jie = (TextView) findViewById(R.id.we_ljje_in);
		we_out_yqc = (TextView) findViewById(R.id.we_yqcje_out);
		we_in_yqc = (TextView) findViewById(R.id.we_yqcje_in);
		
		chat=(ImageView)findViewById(R.id.user_chat);
		
		// Only these five views are clickable, and onClick dispatches on their ids.
		chat.setOnClickListener(this);
		zhou.setOnClickListener(this);
		hint1.setOnClickListener(this);
		hint2.setOnClickListener(this);
		line.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every action needs data.getId() or counts from data, so taps made before the response
		// arrives do nothing.
		if (data == null) {// 资料未加载
			return;
		}
		switch (v.getId()) {
		case R.id.user_chat:
			intent=new Intent(context, MessageActivity.class);
			// MessageActivity receives type 0 and the viewed user's id under the key "username".
			intent.putExtra("type", 0);
			intent.putExtra("username", data.getId());
			startActivity(intent);
			break;
		case R.id.user_zou:
			intent=new Intent(context,ShaftActivity.class);
			intent.putExtra("id", data.getId());
			// Both list screens use request code 1030, so onActivityResult reloads the card
			// whenever either one returns, whatever its result code.
			startActivityForResult(intent, 1030);
			break;
		case R.id.user_jieline:
			intent=new Intent(context, ListActivity.class);
			intent.putExtra("id", data.getId());
			startActivityForResult(intent, 1030);
			break;
		case R.id.user_cancel_hint:
			// Type 1 makes the dialog's OK button only dismiss it, leaving this screen open.
			dialog("过往认领记录中被取消认领的总笔数", 1);
			break;
		case R.id.user_xinyong_hint:
			// Builds the sentence from two counts. For example, yuqi 3 and yuqi_now 1 produce
			// "...总逾期3笔，现仍未归还1笔".
			dialog("通过借条宝平台借款总逾期"+data.getYuqi()+"笔，现仍未归还"+data.getYuqi_now()+"笔", 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void setData() {
		cancel.setText(data.getCancel()+"笔");
		name.setText(data.getRealName_jtb());
		zou.setText(data.getTimes()+"次");
		// Mask the middle digits of the account name
		String nameStr=data.getUsername().substring(0, 3)+"****"+data.getUsername().substring(7, 11);
		username.setText("账号:"+nameStr);
		// The header image loads asynchronously through xUtils BitmapUtils, which fills the view
		// when the bitmap arrives.
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(img, data.getHeaderimg());
		// Flags arrive as strings, and Integer.valueOf needs a numeric one. Only the value 1
		// selects the blue verified style; any other number falls through to gray.
		if(Integer.valueOf(data.getLicai_valid())==1){
			rz.setText("已认证");
			rz.setTextColor(context.getResources().getColor(R.color.blue));
			rz.setBackgroundResource(R.drawable.zhi_white_blue);
		}else{
			rz.setText("未认证");
			rz.setTextColor(context.getResources().getColor(R.color.textgray));
			rz.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		if(Integer.valueOf(data.getUsertrust())==1){
			yz.setText("已验真");
			yz.setTextColor(context.getResources().getColor(R.color.blue));
			yz.setBackgroundResource(R.drawable.zhi_white_blue);
		}else{
			yz.setText("未验真");
			yz.setTextColor(context.getResources().getColor(R.color.textgray));
			yz.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		// Phone and vip keep their layout text and change only their color and background.
		if(Integer.valueOf(data.getPhone())==1){
			phone.setTextColor(context.getResources().getColor(R.color.blue));
			phone.setBackgroundResource(R.drawable.zhi_white_blue);
		}else{
			phone.setTextColor(context.getResources().getColor(R.color.textgray));
			phone.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		if(Integer.valueOf(data.getVip())==1){
			vip.setTextColor(context.getResources().getColor(R.color.gold));
			vip.setBackgroundResource(R.drawable.zhi_white_yellow);
		}else{
			vip.setTextColor(context.getResources().getColor(R.color.textgray));
			vip.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		num.setText(data.getYuqi()+"笔");
		dj.setText(data.getSale_jietiao()+"笔");
		
		all_out_bs.setText(data.getAll_ljbs_out());
		all_in_bs.setText(data.getAll_ljbs_in());
		all_out_jie.setText(data.getAll_ljje_out());
		all_in_jie.setText(data.getAll_ljje_in());
		all_out_yqc.setText(data.getAll_yqcje_out());
		all_in_yqc.setText(data.getAll_yqcje_in());
		
		we_out_bs.setText(data.getWe_ljbs_out());
		we_in_bs.setText(data.getWe_ljbs_in());
		we_out_jie.setText(data.getWe_ljje_out());
		we_in_jie.setText(data.getWe_ljje_in());
		we_out_yqc.setText(data.getWe_yqcje_out());
		we_in_yqc.setText(data.getWe_yqcje_in());
		
		// The yq badge is visible only when yuqigou is 1. Otherwise GONE removes it from the
		// layout entirely.
		if(Integer.valueOf(data.getYuqigou())==1){
			yq.setVisibility(View.VISIBLE);
		}else{
			yq.setVisibility(View.GONE);
		}
	}

	@Override
	public void requestData(boolean isShow) {
		// Parameters are added to the inherited params object: the viewed user's id goes as
		// userID, and the logged-in user's id as my_userID.
		params.addBodyParameter("userID", id);
		params.addBodyParameter("my_userID", userData.getId());
		// The same Time value is formatted for the time field and inside the signed string
		// "time=...&key=API_KEY", so the server can recompute the sign from the time it receives.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.userData, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							// A parse failure is swallowed and leaves data as it was. setData
							// therefore runs only when this or an earlier parse produced an
							// object.
							data = gson.fromJson(result, ResultData.class);
						} catch (Exception e) {
						}
						if (data != null) {
							setData();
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
	
	public void dialog(String title, final int type) {
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void dissmiss() {

			}

			@Override
			public void okClick() {
				// Type 1 only closes the dialog; any other type also finishes this activity.
				if (type == 1) {
					dissmiss();
				} else {
					dissmiss();
					finish();
				}
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1030:
			// Reloads the card each time a screen started with code 1030 returns.
			requestData(true);
			break;

		default:
			break;
		}
	}
}
