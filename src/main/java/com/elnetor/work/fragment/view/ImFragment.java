/*
 * Shows a paged list of "Pe" records that can be pulled down to refresh and pulled up to load
 * more. The list loads once the fragment is visible: either from onCreateView, if it was already
 * visible, or from setUserVisibleHint when it becomes visible with an empty list. requestData
 * fetches the current page and appends it. The refresh and load-more handlers change page before
 * calling it, and requestData rolls page back on failure. Tapping a row opens UserDataActivity for
 * that record's id.
 */
package com.elnetor.work.fragment.view;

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
import com.elnetor.work.adapter.ImViewAdp;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Pe;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.UserDataActivity;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;

public class ImFragment extends TFragment implements View.OnClickListener {
	public Context context;
	public View view;
	public Resources resources;
	public Intent intent;
	public BitmapUtils bitmapUtils;
	private XListView listview;
	public Gson gson;
	public HttpHelp httpHelp;
	public RequestParams params;
	public String Time;
	private ImViewAdp adapter;
	private ArrayList<Pe> dataList;
	private Data data;
	/**
	 * One-based number of the page last requested. Load-more raises it before the request, refresh
	 * resets it to 1, and a failed request rolls it back.
	 */
	private int page = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_im, container, false);
		context = getActivity();
		resources = getActivity().getResources();
		params = new RequestParams();
		gson = GsonHelp.newInstance();
		httpHelp = new HttpHelp(getActivity());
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
			if(dataList != null && dataList.size() == 0){
				requestData(true);
			}
		} else {
			Log.e("tag", "onPause");
		}
	}
	/**
	 * Posts page, a time value and its MD5 sign to HttpHelp.ren; ishow is passed straight through
	 * to doRequest.
	 */
	private void requestData(boolean ishow) {
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("time", MD5Utils.Time(Time));
    	params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.ren, params, ishow, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					data = gson.fromJson(result, Data.class);
				} catch (Exception e) {
					data = null;
				}
				if (data == null && page > 1) {// 这一页没有取到，下次再取
					page--;
				}
				// Appends rather than replaces, so page 2 follows page 1 in the list; onRefresh
				// clears the list before asking for page 1 again.
				if(data != null && data.getPe() != null){
					dataList.addAll(data.getPe());
					adapter.notifyDataSetInvalidated();
				}
				// Both indicators are stopped on every outcome, success or failure, so neither
				// spinner stays running.
				listview.stopLoadMore();
				listview.stopRefresh();
			}
			// Example: onLoadMore raises page from 1 to 2. If that request fails, page drops back
			// to 1, so the next load-more asks for page 2 again instead of skipping it.
			@Override
			public void onFailure(HttpException error, String errMsg) {
				listview.stopLoadMore();
				listview.stopRefresh();
				if (page > 1) {// 这一页没有取到，下次再取
					page--;
				}
			}
			
		});
		
	}
	private void initView(View view) {
		dataList = new ArrayList<Pe>();
		adapter = new ImViewAdp(context, dataList);
		listview = (XListView) view.findViewById(R.id.im_listview);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clears and notifies at once, so old rows disappear before the response arrives.
				// Paging then restarts at 1.
				dataList.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				Log.e("tag","刷新数据");
				requestData(true);
			}
			@Override
			public void onLoadMore() {
				page += 1;
				Log.e("tag","加载更多");
				requestData(true);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one, so position 1 maps to dataList index 0; row 0 is not treated as a
				// data item.
				startActivity(new Intent(context, UserDataActivity.class).putExtra("id", dataList.get(position-1).getId()));
			}
		});
	}
	@Override
	public void onClick(View v) {
	}
	/**
	 * Swaps whatever sits in title_fragment_content in the child manager. commitAllowingStateLoss
	 * does not throw if the state is already saved, but the change may then be lost on restore.
	 */
	public final void addTitleFragment(Fragment fragment) {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.title_fragment_content, fragment);
		transaction.commitAllowingStateLoss();
	}
}
