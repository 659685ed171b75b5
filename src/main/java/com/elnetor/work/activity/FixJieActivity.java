/*
 * Shows an existing loan note, identified by the "id" intent extra, so the user can change it and
 * send the change back to the server. onCreate wires the views, prepares the location client and
 * fetches the note; setData then fills the form and the interest and payment-type choices. The
 * submit button runs validation checks in order before requestApply posts the edited values. The
 * reason text comes back from OptionActivity, and the address comes from a location fix. The
 * fields li and type hold the current choices that requestApply sends.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.JieTiao;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 修改借款条
 *
 */
public class FixJieActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private CheckBox zfb,jdb;
	private TextView address,get,reasonTxt,li_one,li_two,li_three,li_four;
	private UserData userData;
	private JieTiao data;
	private EditText hb,day;
	private TextView money,btn,oldHb;
	/**
	 * Holds the four interest-rate labels in the same order as LiId, so index i in one array
	 * matches index i in the other.
	 */
	private TextView[] LiTexts;
	private int[] LiId;

	private LocationClient locationClient;
	private LinearLayout rateLine,reasonLine;
	/**
	 * Id of the loan note being edited; both the fetch and the update send it.
	 */
	private String id;
	/**
	 * Selected interest option, 1 to 4, as set by Choice; 0 means none has been chosen yet, and
	 * the submit check rejects that.
	 */
	private int li=0;
	/**
	 * Payment type sent as typeID: the default is 1, and the two checkboxes set it to 2 or 3.
	 */
	private int type = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_jie);
		userData=UserData.saveGetUserData(context);

		intent=getIntent();
		id = intent.getStringExtra("id");
		initView();
		// Must run before any tap on the get-location view, because getLocation starts the
		// locationClient that this creates.
		Address();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("修改悬赏红包", "");
		addTitleFragment(titleBackFragment);
		address = (TextView) findViewById(R.id.fixjietiao_address);
		get = (TextView) findViewById(R.id.fixjietiao_get);
		reasonTxt = (TextView) findViewById(R.id.fixjietiao_reason_txt);
		li_one = (TextView) findViewById(R.id.fixjie_li_one);
		li_two = (TextView) findViewById(R.id.fixjie_li_two);
		li_three = (TextView) findViewById(R.id.fixjie_li_three);
		li_four = (TextView) findViewById(R.id.fixjie_li_four);
		reasonLine = (LinearLayout) findViewById(R.id.fixjietiao_reason_line);
		btn = (TextView) findViewById(R.id.fixjie_btn);
		zfb = (CheckBox) findViewById(R.id.fixjietiao_zfb);
		jdb = (CheckBox) findViewById(R.id.fixjietiao_jdb);

		hb = (EditText) findViewById(R.id.fixjietiao_pay_edit);
		money = (TextView) findViewById(R.id.fixjietiao_money_edit);
		day = (EditText) findViewById(R.id.fixjietiao_day_edit);
		oldHb = (TextView) findViewById(R.id.fixjietiao_pay);

		// Order must match LiTexts; Choice maps position i to option value i+1, and setData
		// indexes this array with rateID-1.
		LiId = new int[]{R.id.fixjie_li_one, R.id.fixjie_li_two, R.id.fixjie_li_three, R.id.fixjie_li_four};
		LiTexts = new TextView[]{li_one, li_two, li_three, li_four};


		li_one.setOnClickListener(this);
		li_two.setOnClickListener(this);
		li_three.setOnClickListener(this);
		li_four.setOnClickListener(this);
		zfb.setOnClickListener(this);
		jdb.setOnClickListener(this);

		get.setOnClickListener(this);
		reasonLine.setOnClickListener(this);
		btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// The two checkboxes act as a radio pair: each click checks one, clears the other and
		// records the matching type.
		case R.id.fixjietiao_zfb:
			type = 2;
			zfb.setChecked(true);
			jdb.setChecked(false);
			break;
		case R.id.fixjietiao_jdb:
			type = 3;
			zfb.setChecked(false);
			jdb.setChecked(true);
			break;
		case R.id.fixjie_li_one:
			Choice(v.getId());
			break;
		case R.id.fixjie_li_two:
			Choice(v.getId());
			break;
		case R.id.fixjie_li_three:
			Choice(v.getId());
			break;
		case R.id.fixjie_li_four:
			Choice(v.getId());
			break;
		case R.id.fixjietiao_reason_line:
			// Opens the reason picker; its reply is handled in onActivityResult.
			intent = new Intent(context,OptionActivity.class);
			startActivityForResult(intent, 1060);
			break;
		case R.id.fixjietiao_get:
			getLocation();
			break;
		case R.id.fixjie_btn:
			// Checks run in order, and only the first failing one shows a dialog (mode 1 keeps the
			// screen open); only when all pass is the request sent.
			if (TextUtils.isEmpty(day.getText().toString())) {
				dialog("请输入借款期限", 1);
			}else if(li == 0){
				dialog("请选择利息", 1);
			}else if (TextUtils.isEmpty(reasonTxt.getText().toString())) {
				dialog("请输入你的借款理由", 1);
			}else if(TextUtils.isEmpty(hb.getText().toString())){
				dialog("悬赏红包金额不能为空", 1);
			}else if(Integer.valueOf(day.getText().toString())<=0){
				dialog("不在借款期限范围", 1);
			}else if((int)(Double.valueOf(oldHb.getText().toString())+Integer.valueOf(hb.getText().toString()))>Double.valueOf(money.getText().toString())*0.15){
				dialog("悬赏红包必须小于借款金额的15%", 1);
			}else if (TextUtils.isEmpty(address.getText().toString())) {
				dialog("请先获取当前位置信息", 1);
			}else{
				requestApply(true);
			}
			break;
		default:
			break;
		}
	}
	
	private void requestApply(boolean isShow){
		// addfee is only the amount typed in this form; the fee already on the note is shown in
		// oldHb and is not added here.
		params.addBodyParameter("addfee", hb.getText().toString());
		params.addBodyParameter("id", id);
		params.addBodyParameter("days", day.getText().toString());
		params.addBodyParameter("typeID", type+"");
		params.addBodyParameter("rateID",li+"");
		params.addBodyParameter("reason", reasonTxt.getText().toString());
		params.addBodyParameter("applyAddress", address.getText().toString());

		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signature is the MD5 of "time=<time>&key=<API_KEY>", using the same time value that
		// is sent as the time parameter.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.fixJieApply, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				CartData  fromJson = gson.fromJson(result, new TypeToken<CartData>() {
				}.getType());
				String status = fromJson.getStatus();
				if("success".equals(status)){
					// Mode 0 closes this screen when OK is tapped; the failure dialogs use mode 1
					// and leave it open.
					dialog("借条修改成功", 0);
				}else if("surplus_failed".equals(status)){
					dialog("账户余额不足,请及时充值", 1);
				}else{
					dialog("借条修改失败", 1);
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client only if it is still running, since the listener already stops it after
		// a GPS or network fix.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}
	private void getLocation() {
		Toast toast = Toast.makeText(context, "正在获取当前位置信息...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);

		toast.show();
		// Starts the periodic scan and asks for an immediate fix; the listener writes the address
		// when a result arrives.
		locationClient.start();
		locationClient.requestLocation();
	}
	
	@Override
	public void setData() {
		money.setText(data.getAmount());
		reasonTxt.setText(data.getReason());
		address.setText(data.getApplyAddress());
		oldHb.setText(data.getFee());
		// rateID is 1-based; e.g. rateID "3" selects LiId[2], which highlights the third label and
		// sets li to 3.
		Choice(LiId[Integer.valueOf(data.getRateID())-1]);
		day.setText(data.getDays());
		// A typeID other than 2 or 3 leaves both boxes as they are and type at its default of 1.
		if(Integer.valueOf(data.getTypeID())==2){
			type = 2;
			zfb.setChecked(true);
			jdb.setChecked(false);
		}else if(Integer.valueOf(data.getTypeID())==3){
			type = 3;
			zfb.setChecked(false);
			jdb.setChecked(true);
		}
	}
	private void Address() {
		locationClient = new LocationClient(this);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setProdName("借条宝");
		// Rescans every 2000 ms until the listener calls stop, so results that are not GPS or
		// network fixes keep the scan running.
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only GPS and network fixes fill the address and stop the client; all other
				// location types are ignored.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {

					address.setText(location.getAddrStr());
					Log.e("tag", location.getAddrStr() + "");
					locationClient.stop();
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

					address.setText(location.getAddrStr());
					locationClient.stop();
				}
			}

		});
	}
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("id", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.fixJie, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				try {
					// If parsing fails, data keeps its previous value (null on the first load),
					// and the form is then not filled.
					data=gson.fromJson(result, JieTiao.class);
				} catch (Exception e) {}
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
	 * mode 1 only dismisses the dialog; any other mode also finishes the activity when OK is
	 * tapped.
	 */
	public void dialog(String title,final int mode){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				if(mode==1){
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
	
	/**
	 * Highlights the label whose view id matches, resets the other three to the plain style, and
	 * records the 1-based position in li.
	 */
	private void Choice(int id){
		for (int i = 0; i < LiTexts.length; i++) {
			if(id==LiId[i]){
				li=i+1;
				LiTexts[i].setBackgroundResource(R.drawable.yuan_blue);
				LiTexts[i].setTextColor(context.getResources().getColor(R.color.white));
			}else {
				LiTexts[i].setBackgroundResource(R.drawable.yuan_white);
				LiTexts[i].setTextColor(context.getResources().getColor(R.color.blackLight80));
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks the result code, not the request code, for 1060 before it reads the "reason"
		// extra.
		switch (resultCode) {
		case 1060:
			if(data!=null){
				reasonTxt.setText(data.getStringExtra("reason"));
			}
			break;

		default:
			break;
		}
	}
}
