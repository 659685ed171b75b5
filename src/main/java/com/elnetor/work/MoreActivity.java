/*
 * Shows a list of link entries fetched from the server and opens the tapped entry in WebActivity.
 * onCreate loads the saved user, builds the list and its adapter in initView, then calls
 * requestData, whose success callback fills the shared list that both the adapter and the click
 * handler read. The request fields params, httpHelp and gson, like context and intent, are
 * inherited from ParentFragmentActivity.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.adapter.MoreViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private ListView listView;
	private ArrayList<Result> list;
	private MoreViewAdp adapter;
	private UserData userData;
	private List<Result> data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Loaded before initView because the item click handler reads userData to build each
		// entry's URL.
		userData = UserData.saveGetUserData(context);
		initView();
		// Must follow initView: the success callback appends to list and notifies adapter, and
		// both are created there.
		requestData(true);
	}
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("更多", "");
		addTitleFragment(titleBackFragment);
		// The adapter is given this same list, so items that requestData later appends appear once
		// the adapter is notified.
		list = new ArrayList<Result>();
		listView = (ListView) findViewById(R.id.more_lsitview);
		adapter = new MoreViewAdp(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(context, WebActivity.class);
				intent.putExtra("title", list.get(position).getTitle());
				// The user id is appended as a query string, so an entry whose url is u opens as
				// u?userID= followed by the id.
				intent.putExtra("url", list.get(position).getUrl() + "?userID=" + userData.getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean isShow) {
		// The formatted time is sent as time and also hashed into sign, which is the MD5 of the
		// string time=<that time>&key= followed by MD5Utils.API_KEY.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.more, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				// The response must be a JSON array of Result. Parsed items are appended to list
				// rather than replacing it, and a null or failed parse shows the "暂无数据" toast.
				try {
					data = gson.fromJson(result, new TypeToken<List<Result>>(){}.getType());
				} catch (Exception e) {
					data = null;
				}
				if (data != null) {
					list.addAll(data);
					adapter.notifyDataSetInvalidated();
				}else {
					TUtils.showToast(context, "暂无数据");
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

}
