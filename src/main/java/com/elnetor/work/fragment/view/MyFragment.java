/*
 * Shows the stored user's profile and account summary, and sends taps on its rows to other
 * screens. onCreateView loads the saved UserData, binds views and click listeners through
 * initView, then calls requestData. requestData's response is parsed into the data field and drawn
 * by setData. Tapping the avatar opens the image chooser; its results return to onActivityResult
 * under codes 1 or 2 and are passed on to a crop under code 3, and requestIcon then uploads the
 * cropped file. Both requests sign a time value with an MD5 of that time and the API key.
 */
package com.elnetor.work.fragment.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnetor.work.MessageActivity;
import com.elnetor.work.R;
import com.elnetor.work.activity.InvestActivity;
import com.elnetor.work.activity.IouActivity;
import com.elnetor.work.activity.JieTiaoActivity;
import com.elnetor.work.activity.MyAccountActivity;
import com.elnetor.work.activity.SetActivity;
import com.elnetor.work.activity.UserCenterActivity;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.MyData;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.IBtnCallListener;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.fragment.common.TitleHomeFragment;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.dialog.CustomChooseImage;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

public class MyFragment extends ChildFragment{
	private  TitleHomeFragment titleHomeFragment;
	private  TitleBackFragment titleBackFragment;
	private IBtnCallListener btnCallListener;
	private CircleImageView icon;
	private TextView userName,userStatus,name,fee,my_account,out,put,huabei,fen,all,yzLabel;
	private ImageView mess,set;
	private LinearLayout my_line,out_line,jdb_line,vip_line,white_line,whitepay_line,account_line,tz_line,kefu_line;
	private TextView white_money,white_pay,my_white;
	private CustomChooseImage customChooseImage;
	/**
	 * Cropped avatar file path, set in onActivityResult case 3 just before requestIcon reads it.
	 */
	private String picPath;
	private Bitmap bitmap;
	/**
	 * Last parsed profile response; null until a requestData response parses, and both setData and
	 * the VIP tap read it.
	 */
	private MyData data;
	private UserData userData;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_my, container,false);
		// Must load before initView and requestData, because requestData and the VIP tap read
		// userData.getId().
		userData=UserData.saveGetUserData(context);
		initView(view);
		customChooseImage=new CustomChooseImage(context, getActivity(),true);
		requestData(true);
		return view;
	}
	@SuppressLint("NewApi")
	@Override
	public void initView(View view) {
		titleHomeFragment=new TitleHomeFragment().newInstance("我的", "");
		addTitleFragment(titleHomeFragment);
		// The left title button opens settings for a result; the right button does nothing.
		titleHomeFragment.setTitleOnClikListener(new TitleHomeFragment.TitleOnClikListener() {
			
			@Override
			public void onClikRight() {
				
			}
			
			@Override
			public void onClikLeft() {
				intent=new Intent(context,SetActivity.class);
				startActivityForResult(intent, 1000);
			}

		});
		icon=(CircleImageView) view.findViewById(R.id.my_heard);
		name=(TextView) view.findViewById(R.id.my_username);
		fee=(TextView) view.findViewById(R.id.my_hb);
		my_account=(TextView) view.findViewById(R.id.my_account);
		out=(TextView) view.findViewById(R.id.my_out);
		put=(TextView) view.findViewById(R.id.my_put);
		huabei=(TextView) view.findViewById(R.id.my_huabei);
		fen=(TextView) view.findViewById(R.id.my_fen);
		all=(TextView) view.findViewById(R.id.my_all);
		account_line=(LinearLayout) view.findViewById(R.id.my_account_line);
		tz_line=(LinearLayout) view.findViewById(R.id.my_jt_tz);
		my_line=(LinearLayout) view.findViewById(R.id.my_line);
		out_line=(LinearLayout) view.findViewById(R.id.my_out_line);
		jdb_line=(LinearLayout) view.findViewById(R.id.my_jdb_line);
		vip_line=(LinearLayout) view.findViewById(R.id.my_vip);
		kefu_line=(LinearLayout) view.findViewById(R.id.my_kefu);
		userStatus =(TextView) view.findViewById(R.id.my_rz);
		yzLabel=(TextView) view.findViewById(R.id.my_yz);
		// Only these eight views react to taps, each routed by id in onClick; the other bound
		// views only display values from setData.
		icon.setOnClickListener(this);
		vip_line.setOnClickListener(this);
		tz_line.setOnClickListener(this);
		my_line.setOnClickListener(this);
		out_line.setOnClickListener(this);
		account_line.setOnClickListener(this);
		kefu_line.setOnClickListener(this);
		jdb_line.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_line:
			intent=new Intent(context, UserCenterActivity.class);
			startActivityForResult(intent, 1000);
			break;
		// The listener is set again on every avatar tap; the chooser hands back an intent and
		// request code, and starting it from this fragment sends the result to this fragment's
		// onActivityResult.
		case R.id.my_heard:
			customChooseImage.showDialog();
			customChooseImage.setForFragmentListener(new CustomChooseImage.ForFragmentCallBack() {
				@Override
				public void callBack(Intent intent, int requestCode) {
					Log.e("tagcode", requestCode+"");
					startActivityForResult(intent, requestCode);
				}
			});
			break;
		case R.id.my_account_line:
			intent=new Intent(context,MyAccountActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_vip:
			// Opens only once a profile has loaded and its vip_jtb flag is exactly "1"; the user's
			// id goes into the page address as userID.
			if(data != null && "1".equals(data.getVip_jtb())){
				intent=new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://www.lender.example/jtb/vipjz?userID="+userData.getId());
				intent.putExtra("title", "金主VIP");
				startActivity(intent);
			}
			break;
		case R.id.my_out_line:
			intent=new Intent(context, IouActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_jdb_line:
			intent=new Intent(context,JieTiaoActivity.class);
			intent.putExtra("type", 3);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_jt_tz:
			intent=new Intent(context, InvestActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_kefu:
			intent=new Intent(context,MessageActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("username", "10000");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setData() {
		try {
			// Keeps characters 0 to 3 and 7 to 10 of the username, so "abcdefghijk" becomes
			// "abcd***hijk"; it needs a username of at least 11 characters.
			String nameStr=userData.getUsername().substring(0, 4)+"***"+userData.getUsername().substring(7, 11);
			name.setText(nameStr);
			// A licai_valid of "1" gives the blue verified style; any other value, null included,
			// gives the gray unverified style.
			if("1".equals(data.getLicai_valid())){
				userStatus.setText("已认证");
				userStatus.setTextColor(context.getResources().getColor(R.color.blue));
				userStatus.setBackgroundResource(R.drawable.zhi_white_blue);
			}else{
				userStatus.setText("未认证");
				userStatus.setTextColor(context.getResources().getColor(R.color.textgray));
				userStatus.setBackgroundResource(R.drawable.zhi_white_gray);
			}
			BitmapUtils bitmapUtils=new BitmapUtils(context);
			bitmapUtils.display(icon, data.getHeaderimg());
			// Money fields go through StrisEmpty; the loan and debt counts and the score get their
			// unit appended to the raw value.
			my_account.setText(StrisEmpty(data.getYqb()));
			out.setText(data.getMyloan()+"笔");
			put.setText(data.getMydebt()+"笔");
			fen.setText(data.getZhimafen()+"分");
			huabei.setText(StrisEmpty(data.getHuabei()));
			fee.setText(StrisEmpty(data.getMyfee()));
			all.setText(StrisEmpty(data.getMytotalamount()));
			// A null vip_jtb throws here and the catch ends rendering, leaving vip_line as it was;
			// INVISIBLE keeps the row's layout space.
			if(data.getVip_jtb().equals("1")){
				vip_line.setVisibility(View.VISIBLE);
			}else{
				vip_line.setVisibility(View.INVISIBLE);
			}
		} catch (NullPointerException e) {
		}
		
	}
	/**
	 * 为空时返回0.00元，否则加元
	 * @param data
	 */
	private String StrisEmpty(String data){
		// Null or "" gives "0.00元"; any other text gets the unit added, so "12.5" becomes "12.5元".
		if(TextUtils.isEmpty(data)){
			return "0.00元";
		}else{
			return data+"元";
		}
	}
	@Override
	public void showFragment(Fragment fragment) {
		
	}
	@Override
	public void requestData(boolean isShow) {
		// Sends userID, a time value and a sign, where the sign is the MD5 of "time=" plus the
		// time, then "&key=" plus the API key.
		params.addBodyParameter("userID",userData.getId());
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.MyData, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// A parse error leaves data at its earlier value, which is null on first load,
					// so setData runs only when some profile exists.
					data=gson.fromJson(result, MyData.class);
				} catch (Exception e) {
				}
				if(data!=null){
					setData();
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 come from the chooser opened in onClick, and both lead to a crop started
		// with code 3. Here data is the result Intent and hides the MyData field.
		switch (requestCode) {
		case 1: {
			// Case 1 ignores the Intent and reads the chooser's own file path, then crops with a
			// null Uri only if that file exists.
			String path = customChooseImage.getfPath();
			File file = new File(path);
			if (file.exists()) {
				Intent intent = customChooseImage.imageCrop(
						null, getActivity(),true);
				startActivityForResult(intent, 3);
			}
			break;
		}
		case 2:
			// Case 2 takes the picked image's Uri from the result Intent.
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = customChooseImage.imageCrop(
						uri, getActivity(),false);
				startActivityForResult(intent, 3);
			}
			break;
		case 3:
			if (data != null) {
				// Shows the cropped image at once, then records the cropped file path and uploads
				// it.
				customChooseImage.showImage(icon, data);
				// 裁剪后的图片路径
				picPath = customChooseImage.getfPathCrop();
				
				requestIcon();
			}
			break;
		default:
			break;
		}
	}
	private void requestIcon() {
		// Uploads the cropped file as the headerimg part, together with the same userID, time and
		// sign fields that requestData sends.
		params.addBodyParameter("userID",userData.getId());
		params.addBodyParameter("headerimg",new File(picPath));
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.icon, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson=GsonHelp.newInstance();
				CartData fromJson = null;
				try {
					fromJson = gson.fromJson(result,new TypeToken<CartData>(){}.getType());
				} catch (Exception e) {
				}
				// A parse error leaves fromJson null, and that counts as failure; only a status of
				// exactly "success" shows the success toast.
				String status = fromJson == null ? null : fromJson.getStatus();
				if("success".equals(status)){
					TUtils.showToast(context, "头像修改成功");
				}else{
					TUtils.showToast(context, "修改失败");
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}
}
