/*
 * Shows a list of Renzheng records fetched from the HttpHelp.VIP endpoint in an XListView and
 * opens a user profile when a row is tapped. onCreateView creates the request objects and calls
 * initView, which binds dataList to a VipViewAdp. requestData then appends each parsed response to
 * that same list and notifies the adapter. The first fetch runs either in onCreateView, if the
 * page is already visible, or in setUserVisibleHint once the view exists and the list is still
 * empty.
 */
package com.elnetor.work.fragment.hb;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.elnetor.work.R;
import com.elnetor.work.adapter.VipViewAdp;
import com.elnetor.work.base.MyData;
import com.elnetor.work.base.Renzheng;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.im.activity.UserProfileActivity;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;

public class ApproveFragment extends TFragment implements View.OnClickListener{
	public View view;
	public Resources resources;
	public Intent intent;
	public Context context;
	public BitmapUtils bitmapUtils;//	图片工具
	public String Time;
	private int pageIndex=1;
	public HttpHelp httpHelp;
	public RequestParams params;
	public Gson gson;
	private MyData myData;
	private ArrayList<Renzheng> dataList;
	private VipViewAdp adapter;
	private XListView listview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_approve, container, false);
		context=getActivity();
		resources=getActivity().getResources();
		// A single RequestParams is created here and every later requestData call adds its fields
		// to this same object.
		params=new RequestParams();
		gson=GsonHelp.newInstance();
		httpHelp=new HttpHelp(getActivity());
		initView(view);
		if (getUserVisibleHint()) {// 视图建好前已被设为可见（如第一页）
			requestData(true);
		}
		return view;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.e("tag", "onResume");
			// dataList stays null until initView runs, so a visibility change that arrives before
			// onCreateView fetches nothing here; the getUserVisibleHint check in onCreateView
			// covers that case, and a list that already has rows is not fetched again.
			if (dataList != null && dataList.size() == 0) {
				requestData(true);
			}
		} else {
			Log.e("tag", "onPause");
		}
	}
	private void requestData(boolean isShow) {
		// The sign field is the MD5Utils.getMd5Value hash of the string "time=<t>&key=<API_KEY>",
		// where t is the same MD5Utils.Time value that is sent as the time field.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.VIP, params, isShow, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// A parse exception is swallowed and myData keeps whatever value it held
					// before.
					myData = gson.fromJson(result, MyData.class);
				} catch (Exception e) {
				} 
				// Rows are appended, not replaced, so callers that want a fresh list clear
				// dataList first, as onRefresh does.
				if(myData!=null){
					dataList.addAll(myData.getRenzheng());
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				
			}
		});
		
	}
	/**
	 * The adapter holds the same dataList instance that requestData fills, so notifyDataSetChanged
	 * after addAll is enough to show the new rows.
	 */
	private void initView(View view) {
		dataList = new ArrayList<Renzheng>();
		  adapter=new VipViewAdp(context,dataList);
		listview=(XListView) view.findViewById(R.id.approve_listview);
		listview.setAdapter(adapter);
		 listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing before the request means the response replaces the old rows instead of
				// being appended after them.
				dataList.clear();
				pageIndex=1;
				Log.e("tag", "刷新数据");
				requestData(true);
			}
			
			@Override
			public void onLoadMore() {
				pageIndex=pageIndex+1;
				Log.e("tag", "加载更多");
				requestData(true);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The tapped position is reduced by one before indexing, so position 1 maps to
				// dataList index 0.
				UserProfileActivity.start(context, dataList.get(position-1).getId());
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		
	}
	/**
	 * Replaces whatever child fragment sits in title_fragment_content; commitAllowingStateLoss
	 * lets the commit go through even after the activity has saved its state, at the cost that the
	 * change can be lost if that state is restored.
	 */
	public final void addTitleFragment(Fragment f) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.title_fragment_content, f);
		ft.commitAllowingStateLoss();
	}
	
	
}
