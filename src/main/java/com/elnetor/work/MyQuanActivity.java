/*
 * Shows the signed-in user's own posts in a list and lets each one be opened or deleted. onCreate
 * loads the user, builds the list over dataList and calls requestData, which posts userID, time
 * and sign to the myCircle endpoint and appends the parsed entries. Tapping a row opens
 * TrendDetailActivity with that entry's id. The adapter's delete callback leads to requestDel,
 * which posts to DelCircle and, on success, clears the list and loads it again before showing a
 * one-button dialog.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnetor.work.adapter.MyTrendViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class MyQuanActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private ListView listView;
	private ArrayList<Result> dataList;
	private Data data;
	private MyTrendViewAdp adapter;
	private UserData userData;
	private String LoadUrl;
	private Result fromJson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_quan);
		// userData must be loaded before requestData runs, because its id is sent as the userID
		// parameter.
		userData = UserData.saveGetUserData(context);

		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("我的动态", "");
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<Result>();
		listView = (ListView) findViewById(R.id.myquan_list);
		adapter = new MyTrendViewAdp(context, dataList);
		listView.setAdapter(adapter);
		
		// The adapter passes the id of the entry to delete through this callback, and requestDel
		// handles the server call and the reload.
		adapter.TrendadapterCallBackListener(new MyTrendViewAdp.TrendCallBack() {
			
			@Override
			public void TrendadapterCallBack(String id) {
				requestDel(id);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(context, TrendDetailActivity.class);
				// position indexes dataList directly, because the adapter was built over this same
				// list object.
				intent.putExtra("id", dataList.get(position).getId());
				startActivity(intent);
			}
		});
	}

	protected void requestDel(String id) {
		
		params.addBodyParameter("id", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// sign is the MD5 of "time=" plus MD5Utils.Time(Time) plus "&key=" plus API_KEY, built
		// from the same call that fills the time parameter.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time) + "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.DelCircle, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					fromJson = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJson = null;
				}
				// Only a parse failure or the status "failed" counts as failure. Any other status,
				// including a null one, takes the success branch.
				if (fromJson == null || "failed".equals(fromJson.getStatus())) {
					dialog("删除失败", 1);
				} else {
					// The list is cleared first because requestData appends with addAll. Without
					// this, the reload would add every remaining entry a second time.
					dataList.clear();
					requestData(false);
					dialog("删除成功", 1);
				}
			}

			@Override
			public void onFailure(HttpException error, String errMsg) {

			}
		});
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time) + "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.myCircle, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					data = gson.fromJson(result, Data.class);
				} catch (Exception e) {
					data = null;
				}
				// If data is null or getJt returns null, the list and the adapter are left
				// unchanged.
				if (data != null && data.getJt() != null) {
					dataList.addAll(data.getJt());
					adapter.notifyDataSetChanged();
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
	
	
	/**
	 * When i is 1, OK only closes the dialog. Any other value also finishes the activity. Every
	 * call in this file passes 1.
	 */
	public void dialog(String title,final int i){
		@SuppressWarnings("unused")
		DialogTypeOne dialogTypeOne = new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			
			@Override
			public void okClick() {
				if (i == 1) {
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
}
