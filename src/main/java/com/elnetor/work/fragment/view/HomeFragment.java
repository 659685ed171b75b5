/*
 * Home screen: it checks the NIM login status, loads the home data with one signed request, and
 * fills a notice bar and an auto-playing image carousel from the reply. getLogin runs on create
 * and again on every resume, so being kicked out is caught whenever the fragment returns. homeData
 * is null until the first reply parses; setData and the home_line click both read it. The three
 * account buttons first re-read the stored user, send anyone with an empty id to LoginActivity
 * under request 1001, and refresh userData when that request returns.
 */
package com.elnetor.work.fragment.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetor.work.MyActivity;
import com.elnetor.work.R;
import com.elnetor.work.activity.JieTiaoActivity;
import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.activity.MessageFragment;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.HomeData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleTextFragment;
import com.elnetor.work.http.BitmapHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.slidingpaly.AbOnItemClickListener;
import com.elnetor.work.support.slidingpaly.AbSlidingPlayView;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.MarqueeTextView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import config.preference.Preferences;

import java.util.ArrayList;

public class HomeFragment extends ChildFragment {
	private AbSlidingPlayView viewpager;
	private ArrayList<View> arrayList;
	private ImageView my, message;
	private LinearLayout line;
	private RelativeLayout right;
	private TextView btn, num;
	private MarqueeTextView title;
	private TitleTextFragment titleTextFragment;
	/**
	 * Re-read from storage on create, on each click and after login returns, so it follows the
	 * stored login state.
	 */
	private UserData userData;
	private HomeData homeData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.jie_fragment, container, false);
		userData = UserData.saveGetUserData(context);
		// Runs before initView because the kick-out dialog needs only the context, not the views.
		getLogin();
		initView(view);
		requestData(true);
		return view;
	}

	@Override
	public void onResume() {
		getLogin();
		super.onResume();
	}

	private void getLogin() {
		// 获取当前登陆的状态码
		StatusCode status = NIMClient.getStatus();
		Log.e("tag", status + "状态码");
		// Only KICKOUT reacts; dialog type 3 clears the token and stored user and opens the login
		// screen.
		if (status == StatusCode.KICKOUT) {
			dialog("你的账号在其他设备上登录，请重新登录账号", 3);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Re-read on each click because a login or logout since the last read may have changed the
		// stored id.
		userData = UserData.saveGetUserData(context);
		switch (v.getId()) {
		case R.id.home_my:
			// An empty id is the not-logged-in case; request code 1001 makes onActivityResult
			// reload userData.
			if (userData.getId().isEmpty()) {
				intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 1001);
			} else {
				intent = new Intent(context, MyActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.home_right:
			if (userData.getId().isEmpty()) {
				intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 1001);
			} else {
				intent = new Intent(context, MessageFragment.class);
				startActivityForResult(intent, 1023);
			}
			break;
		case R.id.home_btn:
			if (userData.getId().isEmpty()) {
				intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 1001);
			} else {
				intent = new Intent(context, JieTiaoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.home_line:
			intent = new Intent(context, WebActivity.class);
			// setData hides this row when the notice url is empty, so a visible row has a url to
			// open.
			intent.putExtra("url", homeData.getGonggao().getUrl());
			intent.putExtra("title", "公告");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void initView(View view) {
		num = (TextView) view.findViewById(R.id.home_num);
		viewpager = (AbSlidingPlayView) view.findViewById(R.id.start_viewpager);
		btn = (TextView) view.findViewById(R.id.home_btn);
		line = (LinearLayout) view.findViewById(R.id.home_line);
		title = (MarqueeTextView) view.findViewById(R.id.home_title);
		right = (RelativeLayout) view.findViewById(R.id.home_right);
		message = (ImageView) view.findViewById(R.id.home_message);
		my = (ImageView) view.findViewById(R.id.home_my);
		my.setOnClickListener(this);

		btn.setOnClickListener(this);
		right.setOnClickListener(this);
		line.setOnClickListener(this);

	}

	@Override
	public void setData() {

		// The notice row is shown only when getGonggao() has a url, and its title then fills the
		// marquee text.
		if (homeData.getGonggao().getUrl().isEmpty()) {
			line.setVisibility(View.GONE);
		} else {
			line.setVisibility(View.VISIBLE);
			title.setText(homeData.getGonggao().getTitle());
		}
		if (arrayList != null) {
			arrayList.clear();
		}
		// Each call builds a fresh list of image views, one per getGuanggao() entry, so a reply
		// with 3 entries gives 3 slides.
		arrayList = new ArrayList<View>();
		for (int i = 0; i < homeData.getGuanggao().size(); i++) {
			ImageView image = new ImageView(context);
			BitmapUtils bitmautils = BitmapHelp.newInstance(context);
			bitmautils.display(image, homeData.getGuanggao().get(i).getImg());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			arrayList.add(image);
		}
		viewpager.addViews(arrayList);
		viewpager.startPlay();
		viewpager.setPlayType(0);
		viewpager.setSleepTime(6000);
		viewpager.setOnItemClickListener(new AbOnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(int position) {
				intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", homeData.getGuanggao().get(position).getUrl());
				intent.putExtra("title", "");
				// The intent is always built but only started for a non-empty url, so slides with
				// no url do nothing when tapped.
				if (!homeData.getGuanggao().get(position).getUrl().isEmpty()) {
					startActivity(intent);
				}
			}

		});

	}

	@Override
	public void requestData(boolean ishow) {
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is computed over the same time value that is sent as the time parameter, joined
		// with API_KEY as "time=<t>&key=<key>".
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&" + "key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.start, params, false, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// A parse failure is ignored and leaves homeData unchanged. setData runs
					// once homeData holds a reply.
					homeData = gson.fromJson(result, HomeData.class);
				} catch (Exception e) {
				}
				// Stays null only if no reply has parsed yet; an older homeData is kept and
				// redrawn otherwise.
				if (homeData != null) {
					setData();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/**
	 * i picks the OK action: 1 only calls the empty dissmiss, 3 clears the token, logs out of NIM,
	 * blanks the stored user with three empty strings and opens login, and any other value
	 * finishes the host activity.
	 */
	public void dialog(String title, int i) {

		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {

				if (i == 1) {
					dissmiss();
				} else if (i == 3) {
					Preferences.saveUserToken("");
					NIMClient.getService(AuthService.class).logout();
					UserData.savaUserDatum(context, "", "", "");
					UserData.saveGetUserData(context);
					intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
				} else {
					dissmiss();
					getActivity().finish();
				}
			}

			@Override
			public void dissmiss() {

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request (1001) is handled; it reloads userData so later clicks see the
		// new id.
		switch (requestCode) {
		case 1001:
			userData = UserData.saveGetUserData(context);
			break;

		}
	}

}
