/*
 * Shows one credit record, chosen by the "id" extra, and lets a different user pay a fee to view
 * its verification images. onCreate reads the extra and the user data and binds the views.
 * requestData then fetches the record into the data field and calls setData to fill the screen.
 * The button handler reads the same data: if lookstatus is 1 it opens the image page in
 * WebActivity, and if it is 0 it asks for confirmation, whose OK runs requestPay to charge and
 * then open the page.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.MyData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

public class FaithActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private TextView fen;
	private TextView zfb;
	private TextView jdb;
	private TextView zfb_yq;
	private TextView jdb_yq;
	private TextView huabei;
	private TextView jiebei;
	private ImageView status;
	private MyData data;
	private TextView btn;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faith);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		// This id is sent by requestData and later passed to requestPay, so it names both the
		// record that is loaded and the one that is paid for.
		id = intent.getStringExtra("id");
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("信用详情", "");
		addTitleFragment(titleBackFragment);

		status = (ImageView) findViewById(R.id.faith_status);
		fen = (TextView) findViewById(R.id.faith_zmf);
		zfb = (TextView) findViewById(R.id.faith_zfb);
		jdb = (TextView) findViewById(R.id.faith_jdb);
		zfb_yq = (TextView) findViewById(R.id.faith_zfb_yq);
		jdb_yq = (TextView) findViewById(R.id.faith_jdb_yq);
		huabei = (TextView) findViewById(R.id.faith_huabei);
		jiebei = (TextView) findViewById(R.id.faith_jiebei);
		btn = (TextView) findViewById(R.id.faith_btn);

		btn.setOnClickListener(this);
	}


	@Override
	public void setData() {
		// The two account figures appear in full when seestatus is 1 or the signed-in user owns
		// the record, and are masked otherwise. The single | evaluates both sides before combining
		// them.
		if (Integer.valueOf(data.getSeestatus()) == 1
				| userData.getId().equals(data.getUserID())) {
			zfb.setText(data.getZhifubao());
			jdb.setText(data.getJiedaibao());
		} else {
			zfb.setText("*****");
			jdb.setText("*****");
		}
		fen.setText(data.getZhimafen());

		zfb_yq.setText(data.getZfb_yq());
		jdb_yq.setText(data.getJdb_yq());
		huabei.setText(data.getHuabei());
		jiebei.setText(data.getJiebei());

		// Status values 0 to 3 each pick a shaft drawable. Any other value leaves the image as the
		// layout set it.
		switch (Integer.valueOf(data.getStatus())) {
		case 0:
			status.setImageResource(R.drawable.shaft_0);
			break;
		case 1:
			status.setImageResource(R.drawable.shaft_1);
			break;
		case 2:
			status.setImageResource(R.drawable.shaft_2);
			break;
		case 3:
			status.setImageResource(R.drawable.shaft_3);
			break;

		}
		// The owner never sees the button. For other users, a lookstatus of 1 means the images are
		// viewable, and 0 means a fee is due: fee "5" gives "支付5元查看验真图片数据". Any other value leaves
		// visibility as it was.
		if (userData.getId().equals(data.getUserID())) {
			btn.setVisibility(View.GONE);
		} else {
			if (Integer.valueOf(data.getLookstatus()) == 1) {
				btn.setText("点击查看验真图片数据");
				btn.setVisibility(View.VISIBLE);
			} else if (Integer.valueOf(data.getLookstatus()) == 0) {
				btn.setText("支付" + data.getFee() + "元查看验真图片数据");
				btn.setVisibility(View.VISIBLE);
			}
			Log.e("tag", id + "==" + data.getLookstatus());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.faith_btn:
			// This reads the record loaded into data by requestData.
			if (Integer.valueOf(data.getLookstatus()) == 1) {
				intent = new Intent(context, WebActivity.class);
				intent.putExtra("title", "信用验真图片");
				intent.putExtra("url", "http://www.appsite.example/jtb/"
						+ "usertrust?" + "id=" + data.getId());
				startActivity(intent);
			} else if (Integer.valueOf(data.getLookstatus()) == 0) {
				dialog("你将支付" + data.getFee() + ",查看验真图片数据", "支付", "取消");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the viewer's id and the record id to seeinfo with the time-based signature. The status
	 * string in the reply picks the outcome.
	 */
	private void requestPay(final String id) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("usertrustID", id);

		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=" + formatted time + "&key=" + API_KEY, so time T and key K
		// give MD5("time=T&key=K").
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.seeinfo, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						// This local CartData shadows the data field, so the loaded MyData record
						// is left unchanged.
						CartData data = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());
						String status = data.getStatus();
						// On "success" the page opens with the id passed in, not with
						// data.getId(). "surplus_fail" reports a low balance, and any other status
						// reports failure.
						if ("success".equals(status)) {
							dialog("支付成功", 1);
							intent = new Intent(context, WebActivity.class);
							intent.putExtra("title", "信用图片");
							intent.putExtra("url",
									"http://www.appsite.example/jtb/"
											+ "usertrust?" + "id=" + id);
							startActivity(intent);
						} else if ("surplus_fail".equals(status)) {
							dialog("余额不足，请进入我的账户页面进行充值",1);
						} else {
							dialog("申请失败",1);
						}
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {
					}
				});
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("id", id);
		params.addBodyParameter("userID", userData.getId());

		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.faith, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);

						// A parse exception is swallowed, and data then keeps its previous value,
						// which is null on the first load. The null check then skips setData.
						try {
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
	 * A type of 1 only calls the listener's own empty dissmiss. Any other type also finishes the
	 * activity.
	 */
	public void dialog(String title, final int type) {
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				if (type == 1) {

					dissmiss();
				} else {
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
	 * The caller passes ok before cancel, but DialogTypeTwo takes cancel before ok, so the
	 * arguments are swapped here. Only okClick starts the payment.
	 */
	private void dialog(String title, String ok, String cancel) {

		new DialogTypeTwo(context, title, cancel, ok,
				new DialogTypeTwo.DialogListener() {
					@Override
					public void okClick() {
						requestPay(id);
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

}
