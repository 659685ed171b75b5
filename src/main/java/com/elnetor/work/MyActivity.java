/*
 * Builds the user's account summary screen and launches the screens reached from it. onCreate
 * reads the stored user, binds views, prepares the image chooser and posts a signed profile
 * request. The parsed MyData is kept in the data field, and setData copies it into the labels and
 * the VIP row. Most rows start other activities with request code 1000, which onActivityResult
 * leaves unhandled. Results with codes 1 (camera file) and 2 (gallery) start a crop with code 3.
 * An accepted crop is shown, its path is stored in picPath and requestIcon uploads it.
 */
package com.elnetor.work;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.elnetor.work.dialog.CustomChooseImage;
import com.elnetor.work.fragment.common.IBtnCallListener;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

public class MyActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private IBtnCallListener btnCallListener;
	private CircleImageView icon;
	private TextView my_account, userStatus, userName, out, put, huabei, fen, Hb, name, all, white_money, white_pay, yz,
			my_white;
	/**
	 * Stays null until the first successful parse. The avatar and VIP click handlers check it
	 * before use.
	 */
	private MyData data;
	private LinearLayout account_line, kefu_line, tz_line, my_line, out_line, vip_line, ercode_line;
	private LinearLayout jdb_line, white_line, whitepay_line;
	private ImageView mess, set;
	private CustomChooseImage customChooseImage;
	private Bitmap bitmap;
	private String picPath;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my);
		// The stored user's id is sent as userID by both requestData and requestIcon.
		userData = UserData.saveGetUserData(context);
		initView();
		// Created after initView because it needs the activity, and onActivityResult relies on it
		// for file paths and crop intents.
		customChooseImage = new CustomChooseImage(context, this, true);
		requestData(true);

	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "我的", "设置", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {

			@Override
			public void onClikRight() {
				intent = new Intent(context, SetActivity.class);
				startActivityForResult(intent, 1000);

			}

			@Override
			public void onClikMiddle() {

			}

			@Override
			public void onClikLeft() {

			}
		});
		icon = (CircleImageView) findViewById(R.id.my_heard);
		name = (TextView) findViewById(R.id.my_username);
		Hb = (TextView) findViewById(R.id.my_hb);
		my_account = (TextView) findViewById(R.id.my_account);
		out = (TextView) findViewById(R.id.my_out);
		put = (TextView) findViewById(R.id.my_put);
		huabei = (TextView) findViewById(R.id.my_huabei);
		fen = (TextView) findViewById(R.id.my_fen);
		all = (TextView) findViewById(R.id.my_all);
		account_line = (LinearLayout) findViewById(R.id.my_account_line);
		tz_line = (LinearLayout) findViewById(R.id.my_jt_tz);
		my_line = (LinearLayout) findViewById(R.id.my_line);
		out_line = (LinearLayout) findViewById(R.id.my_out_line);
		jdb_line = (LinearLayout) findViewById(R.id.my_jdb_line);
		vip_line = (LinearLayout) findViewById(R.id.my_vip);
		kefu_line = (LinearLayout) findViewById(R.id.my_kefu);
		ercode_line = (LinearLayout) findViewById(R.id.my_code);
		userStatus = (TextView) findViewById(R.id.my_rz);
		yz = (TextView) findViewById(R.id.my_yz);
		icon.setOnClickListener(this);
		vip_line.setOnClickListener(this);
		tz_line.setOnClickListener(this);
		my_line.setOnClickListener(this);
		out_line.setOnClickListener(this);
		account_line.setOnClickListener(this);
		kefu_line.setOnClickListener(this);
		jdb_line.setOnClickListener(this);
		ercode_line.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_line:
			intent = new Intent(context, UserCenterActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_heard:
			// Until the profile has loaded there is no header image or nickname to pass, so the
			// tap does nothing.
			if (data == null) {// 资料未加载
				break;
			}
			intent = new Intent(context, FixNameActivity.class);
			intent.putExtra("icon", data.getHeaderimg());
			intent.putExtra("name", data.getNicheng());
			startActivity(intent);

			break;
		case R.id.my_account_line:
			intent = new Intent(context, MyAccountActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_vip:
			// Opens the VIP page only when vip_jtb is exactly "1"; the user id is appended as the
			// userID query value.
			if (data != null && "1".equals(data.getVip_jtb())) {
				intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://www.loanapp.example/jtb/vipjz?userID="+userData.getId());
				intent.putExtra("title", "金主VIP");
				startActivity(intent);
			}
			break;
		case R.id.my_out_line:
			intent = new Intent(context, IouActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_jdb_line:
			intent = new Intent(context, JieTiaoActivity.class);
			intent.putExtra("type", 3);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_jt_tz:
			intent = new Intent(context, InvestActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.my_kefu:
			intent = new Intent(context, MessageActivity.class);
			intent.putExtra("type", 0);
			// MessageActivity reads type 0 as an ordinary chat, so this opens ChatActivity with
			// account "10000" once the chat login check passes.
			intent.putExtra("username", "10000");
			startActivity(intent);
			break;
		case R.id.my_code:
			intent = new Intent(context, ErCodeWeb.class);
			intent.putExtra("url", "www.baidu.com");
			// Request code 1050 falls to the default branch of onActivityResult, so the result is
			// ignored.
			startActivityForResult(intent, 1050);
			break;
		default:
			break;
		}

	}

	@Override
	public void setData() {
		// Any null getter result, or a null data, throws inside the try block. The catch then
		// skips every remaining assignment, while labels set before that point keep their new
		// text.
		try {
			name.setText(data.getNicheng());
			// Only the string "1" counts as verified; null or any other value gets the grey
			// unverified style.
			if ("1".equals(data.getLicai_valid())) {
				userStatus.setText("已认证");
				userStatus.setTextColor(context.getResources().getColor(R.color.blue));
				userStatus.setBackgroundResource(R.drawable.zhi_white_blue);
			} else {
				userStatus.setText("未认证");

				userStatus.setTextColor(context.getResources().getColor(R.color.textgray));
				userStatus.setBackgroundResource(R.drawable.zhi_white_gray);
			}
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(icon, data.getHeaderimg());
			my_account.setText(StrisEmpty(data.getYqb()));
			// Counts are shown with the 笔 suffix and the score with 分, using the raw strings, so a
			// null count shows as "null笔".
			out.setText(data.getMyloan() + "笔");
			put.setText(data.getMydebt() + "笔");
			fen.setText(data.getZhimafen() + "分");
			huabei.setText(StrisEmpty(data.getHuabei()));
			Hb.setText(StrisEmpty(data.getMyfee()));
			all.setText(StrisEmpty(data.getMytotalamount()));
			if (data.getVip_jtb().equals("1")) {
				vip_line.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE hides the VIP row but keeps its space in the layout.
				vip_line.setVisibility(View.INVISIBLE);
			}
		} catch (NullPointerException e) {
			
		}

	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));// MD5
		httpHelp.doRequest(HttpHelp.MyData, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// On a parse exception data keeps its previous value, so a later bad response
					// redraws the last good profile instead of clearing it.
					data = gson.fromJson(result, MyData.class);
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
	 * Maps null or "" to "0.00元" and otherwise just appends 元 without formatting. Example: "12.5"
	 * gives "12.5元", not "12.50元".
	 */
	private String StrisEmpty(String data) {
		if (TextUtils.isEmpty(data)) {
			return "0.00元";
		} else {
			return (data + "元");
		}
	}

	/**
	 * Uploads the cropped image at picPath as headerimg with the same time and sign scheme as
	 * requestData. picPath must already be set, because the File is built from it here.
	 */
	private void requestIcon() {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("headerimg", new File(picPath));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));// MD5
		httpHelp.doRequest(HttpHelp.icon, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();// 通过工具类获得Gson实例
				CartData data = null;
				try {
					data = gson.fromJson(result, new TypeToken<CartData>() {
					}.getType());
				} catch (Exception e) {
				}
				// A parse exception or null result gives a null tag, which shows the failure
				// toast; only a status of exactly "success" counts as success. A network failure
				// shows no toast.
				String tag = data == null ? null : data.getStatus();
				if ("success".equals(tag)) {
					TUtils.showToast(context, "头像修改成功");
				} else {
					TUtils.showToast(context, "修改失败");
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Uses the chooser's saved camera path and ignores resultCode. The existence check
			// stands in for success, so a cancelled capture with no file starts no crop.
			String path = customChooseImage.getfPath();
			File file = new File(path);
			if (file.exists()) {
				Intent intent = customChooseImage.imageCrop(null, this, true);
				startActivityForResult(intent, 3);
			}
			break;
		case 2:// 相册
			// Gallery intent data is null when picking is cancelled, so no crop is started.
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = customChooseImage.imageCrop(uri, this, false);
				startActivityForResult(intent, 3);
			}
			break;
		case 3:
			// Without this check a cancelled crop would still reach showImage and start an upload.
			if (resultCode != RESULT_OK) {// 裁剪已取消
				break;
			}
			customChooseImage.showImage(icon, data);
			// picPath is set before requestIcon, which builds its upload File from that path.
			picPath = customChooseImage.getfPathCrop();
			requestIcon();
			break;
		default:
			break;
		}
	}

}
