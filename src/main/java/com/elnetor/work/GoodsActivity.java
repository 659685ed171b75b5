/*
 * Shows one loan note's details, fetched by the id in the launching Intent, and lets a signed-in
 * user claim it by paying its charge. onCreate binds the views, then requests the details; the
 * reply is parsed into the data field, and setData fills the labels only when parsing gives a
 * non-null result. Both clickable areas do nothing until data is set, and they send users without
 * an id to LoginActivity with request code 1023. The pay row opens a two-button confirm dialog
 * whose OK posts the payment, and the payment status picks a one-button dialog that either stays
 * or closes the screen.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.BitmapHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

public class GoodsActivity extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private CircleImageView img;
	private TextView money,rate,name,day,hb,address,rz,yz,phone,rl,yq;
	private RelativeLayout line;
	private UserData userData;
	private Result data;
	private ImageView put;
	/**
	 * Item id taken from the Intent; the detail request and the payment request both send it.
	 */
	private String id;
	/**
	 * Read with a default of 1. setData treats 1 and 0 differently and leaves the owner row
	 * untouched for any other value.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		userData=UserData.saveGetUserData(context);
		Intent get=getIntent();
		id=get.getStringExtra("id");
		type=get.getIntExtra("type", 1);
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("借条详情", "");
		addTitleFragment(titleBackFragment);
		img=(CircleImageView) findViewById(R.id.goods_img);
		hb=(TextView) findViewById(R.id.goods_hb);
		money=(TextView) findViewById(R.id.goods_money);
		name=(TextView) findViewById(R.id.goods_name);
		rate=(TextView) findViewById(R.id.goods_rate);
		day=(TextView) findViewById(R.id.goods_day);
		address=(TextView) findViewById(R.id.goods_address);
		rz=(TextView) findViewById(R.id.goods_rz);
		yz=(TextView) findViewById(R.id.goods_yz);
		phone=(TextView) findViewById(R.id.goods_phone);
		rl=(TextView) findViewById(R.id.goods_rl);
		line=(RelativeLayout) findViewById(R.id.goods_line);
		yq=(TextView) findViewById(R.id.goods_yuqi);
		put=(ImageView) findViewById(R.id.goods_put);
		
		line.setOnClickListener(this);
		rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Re-read on every click, so a login finished in LoginActivity is seen here as well as in
		// onActivityResult.
		userData=UserData.saveGetUserData(context);
		if (data == null) {// 详情未加载
			return;
		}
		switch (v.getId()) {
		case R.id.goods_line:
			if(userData.getId().isEmpty()){
                intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 1023);
            }else{
            	intent=new Intent(context,UserDataActivity.class);
    			// Opens the profile of the note's owner (data.getUserID()), not the profile of the
    			// signed-in user.
    			intent.putExtra("id", data.getUserID());
    			startActivity(intent);
            }
			break;
		case R.id.goods_rl:
			if(userData.getId().isEmpty()){
                intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 1023);
            }else{
            	// The message embeds the charge; for example, a charge of 5 gives 你将支付5元.
            	dialog(data.getId(), "你将支付"+data.getCharge()+"元", "确定", "取消", 1);
            }
			break;
		default:
			break;
		}
	}

	@Override
	public void setData() {
		rl.setText("支付"+data.getCharge()+"元认领");
		name.setText(data.getRealName_jtb());
		money.setText(data.getAmount());
		rate.setText(data.getRate()+"%");
		day.setText(data.getDays());
		hb.setText(data.getFee());
		address.setText(data.getApplyAddress());
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(img, data.getHeadimg());
		// Each flag must be an integer string, because Integer.valueOf throws on anything else,
		// null included. A value of 1 gets the blue "verified" style, and every other number gets
		// the gray one.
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
		if(Integer.valueOf(data.getPhone())==1){
			phone.setTextColor(context.getResources().getColor(R.color.blue));
			phone.setBackgroundResource(R.drawable.zhi_white_blue);
		}else{
			phone.setTextColor(context.getResources().getColor(R.color.textgray));
			phone.setBackgroundResource(R.drawable.zhi_white_gray);
		}
		if(Integer.valueOf(data.getYuqigou())==1){
			yq.setVisibility(View.VISIBLE);
		}else{
			yq.setVisibility(View.GONE);
		}
		// A value of 1 makes the owner row tappable and shows its arrow. A value of 0 disables the
		// row and hides the arrow while keeping its space, since it uses INVISIBLE rather than
		// GONE.
		if(type==1){
			line.setEnabled(true);
			put.setVisibility(View.VISIBLE);
		}else if(type==0){
			line.setEnabled(false);
			put.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("id", id);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.body, params, false,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						// A parse error is swallowed and leaves data as it was. On a first load,
						// the screen then stays unfilled and both clicks stay ignored.
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
						}
						if (data != null) {
							setData();
						}
					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

	private void dialog(final String id,String title,String ok, String cancel,
			final int i) {
		final DialogTypeTwo dialog = new DialogTypeTwo(context, title, cancel,
				ok, new DialogTypeTwo.DialogListener() {
					@Override
					public void okClick() {
						// Only OK reaches the server; cancel just calls the listener's own
						// dissmiss.
						requestPay();
					}

					@Override
					public void dissmiss() {
						
					}

					@Override
					public void cancelClick() {
						dissmiss();
					}
				});
	}
	private void requestPay() {
		params.addBodyParameter("id", id);
		// chargeID is the signed-in user's id, the one claiming the note; id is the field read
		// from the Intent.
		params.addBodyParameter("chargeID", userData.getId());
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.loanpay, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
							}.getType());
						String status=fromJson.getStatus();
						// Each known status maps to its own message. Only "success" passes 2 and
						// closes the screen; every other value, unknown ones included, passes 1
						// and keeps the screen open.
						if("success".equals(status)){
							dialog("认领成功", 2);
	                    }else if("surplus_fail".equals(status)){
	                    	dialog("余额不足，请进入我的账户页面进行充值", 1);
	                    }else if("chargeID_fail".equals(status)){
	                    	dialog("自己不能购买自己的借条", 1);
	                    }else if("idcardno_fail".equals(status)){
	                    	dialog("请先完成实名认证", 1);
	                    }else{
	                    	dialog("认领失败", 1);
	                    }
					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}
	// i == 1 only closes the dialog, any other value also closes the screen
	public void dialog(String title,final int i) {
    	final DialogTypeOne dialog = new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			
			@Override
			public void okClick() {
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		
		case 1023:
			// Reloads the user after LoginActivity returns, whatever resultCode is, so the next
			// click sees the new id.
			userData = UserData.saveGetUserData(context);
			break;
		default:
			break;
		}
	}
}
