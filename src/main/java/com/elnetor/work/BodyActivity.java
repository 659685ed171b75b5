/*
 * Shows the details of one loan note fetched from the server by the "id" extra, with the "type"
 * extra choosing which party the chat button contacts. onCreate loads the stored user, binds
 * views, then calls requestData. On success the JSON is parsed into data, and setData fills the
 * text views and loads the avatar. Clicks do nothing until data is set. The chat and zou buttons
 * send a user with an empty id to LoginActivity, and onActivityResult re-reads the stored user so
 * later clicks see the login.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.BitmapHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 借条宝  {借条详情}
 */
public class BodyActivity extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private CircleImageView img;
	//放款状态 ，放款金额，利率，天数，回报金额，如何得到金额
	private TextView status,money,amount,rate,day,hb,rl,zou;
	/**
	 * Null until a response parses; onClick treats null as "details not loaded yet".
	 */
	private Result data;
	private String id,url;
	private UserData userData;
	/**
	 * Read from the extra with default 0: 1 chats with the note's user, 2 with the charge party,
	 * and any other value makes the chat button do nothing once logged in.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body);
		// Must be loaded before any click, since every login check reads its id.
		userData=UserData.saveGetUserData(context);
		Intent get=getIntent();
		id=get.getStringExtra("id");
		type=get.getIntExtra("type", 0);
		initView();
		requestData(true);
	}
	
	@Override
	public void initView() {
		titleBackFragment= new TitleBackFragment().newInstance("借条详情","");
		addTitleFragment(titleBackFragment);
		img=(CircleImageView)findViewById(R.id.body_img);
		status=(TextView)findViewById(R.id.body_status);
		money=(TextView)findViewById(R.id.body_money);
		amount=(TextView)findViewById(R.id.body_amount);
		rate=(TextView)findViewById(R.id.body_rate);
		day=(TextView)findViewById(R.id.body_day);
		hb=(TextView)findViewById(R.id.body_hb);
		rl=(TextView)findViewById(R.id.body_rl);
		zou=(TextView)findViewById(R.id.body_zou);
		// All three views route to this activity's onClick.
		zou.setOnClickListener(this);
		rl.setOnClickListener(this);
		img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (data == null) {// 详情未加载
			return;
		}
		switch (v.getId()) {
		case R.id.body_img:
			intent=new Intent(context,UserDataActivity.class);
			intent.putExtra("id", data.getUserID());
			startActivity(intent);
			break;
		case R.id.body_zou:
			// An empty id counts as logged out; both branches use request code 0x406, so returning
			// from LoginActivity or ShaftActivity reloads the user.
			if (userData.getId().isEmpty()) {
				intent=new Intent(context,LoginActivity.class);
				startActivityForResult(intent, 0x406);
			}else{
				intent=new Intent(context,ShaftActivity.class);
				intent.putExtra("id", data.getUserID());
				startActivityForResult(intent,0x406);
			}
			break;
		case R.id.body_rl:
			if (userData.getId().isEmpty()) {
				intent=new Intent(context,LoginActivity.class);
				startActivityForResult(intent, 0x406);
			}else {
				if (type==1) {
					// Compares against the logged-in id to block chatting with oneself; dialog
					// type 1 only closes the prompt.
					if (userData.getId().equals(data.getUserID())) {
						dialog("不可以自己和自己聊天", 1);
					} else{
						intent = new Intent(context, MessageActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("username", data.getUserID());
						startActivity(intent);
					}
				}else if (type==2) {
					if (userData.getId().equals(data.getChargeID())) {
						dialog("不可以自己和自己聊天", 1);
					}else if ("0".equals(data.getChargeID())) {
						dialog("没有金主信息", 1);
					}else {
						Log.e("tag", data.getChargeID()+"=="+data.getCharge());
						intent = new Intent(context, MessageActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("username", data.getChargeID());
						startActivity(intent);
					}
				}
				
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void setData() {
		// Both money and amount show the same getAmount value, e.g. 500 becomes "￥500".
		money.setText("￥"+data.getAmount());
		amount.setText("￥"+data.getAmount());
		rate.setText(data.getRate()+"%");
		day.setText(data.getDays()+"天");
		hb.setText(data.getFee()+"元");
		status.setText(data.getStatusname());
		BitmapUtils bitmautils=BitmapHelp.newInstance(context);
		bitmautils.display(img, data.getHeadimg());
		
	}

	@Override
	public void requestData(boolean isShow) {
		// The body carries id, time and sign, where sign is the MD5 of
		// "time=<time>&key=<API_KEY>"; id is not part of the signed string.
		params.addBodyParameter("id", id);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.body,params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				// If parsing throws, data keeps its previous value (null on first load), so
				// setData is skipped.
				try {
					data=gson.fromJson(result, Result.class);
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

	/**
	 * 自定义提示框
	 */
	public void dialog(String msg,final int i) {
		new DialogTypeOne(context, msg, "确定",new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				if(i==1){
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
		// Only 0x406 is handled, and resultCode is not checked, so the user is re-read even when
		// login was cancelled.
		switch (requestCode) {
		case 0x406:
			userData=UserData.saveGetUserData(context);
			break;

		default:
			break;
		}
	}
}
