/*
 * Shows the user's records from the mydebthis endpoint in a read-only list. onCreateView builds
 * the list and adapter around one shared dataList, then fetches at once only if the fragment is
 * already visible. setUserVisibleHint fetches later, when the fragment becomes visible with an
 * empty list. Each successful response is appended to dataList and the adapter is told to redraw,
 * so rows accumulate rather than being replaced.
 */
package com.elnetor.work.fragment.hb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.adapter.InvestHisViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class InvestHisFragment extends ChildFragment {
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private Data data;
	private ListView listview;
	private InvestHisViewAdp adapter;
	private ArrayList<Result> dataList;
	private TextView hb, jiech, lixi;
	private boolean type = true;
	private String typeID = "2";
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_invest_his, container, false);
		userData = UserData.saveGetUserData(context);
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
			// dataList stays null until initView runs, so a visibility change before the view
			// exists sends nothing. Once the view is built, an empty list triggers a fetch. A
			// response with no rows leaves the list empty, so every later show sends the request
			// again.
			if (dataList != null && dataList.size() == 0) {
				requestData(true);
			}
		} else {
			Log.e("tag", "onPause");
		}
	}

	@Override
	public void initView(View view) {
		dataList = new ArrayList<Result>();
		listview = (ListView) view.findViewById(R.id.invest_his_listView);
		// The adapter holds this same list instance, so rows added to dataList show up after a
		// notify call without setting the adapter again.
		adapter = new InvestHisViewAdp(context, dataList);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean ishow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("typeID", typeID);
		// The sign is the MD5 of "time=<t>&key=<API_KEY>", built from the same time value sent in
		// the time field; userID and typeID are not part of the signed string.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.mydebthis, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(final String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Data.class);
						} catch (Exception e) {
						}
						// A null body or a missing jt array shows a toast and keeps any rows
						// already listed.
						if (data == null || data.getJt() == null) {
							TUtils.showToast(context, "数据为空");
							adapter.notifyDataSetInvalidated();
						} else {
							dataList.addAll(data.getJt());
							adapter.notifyDataSetInvalidated();
						}

					}

					@Override
					public void onFailure(final HttpException exception,
							final String errMsg) {
					}
				});

	}

	@Override
	public void showFragment(Fragment f) {
	}

	/**
	 * 弹出dialog
	 * 
	 * @param msg
	 *            内容
	 */
	public void dialog(final String msg, final int type) {
		// Single-button message dialog; pressing the button only calls the listener's own
		// dissmiss, which is empty here.
		new DialogTypeOne(context, msg, "确定",
				new DialogTypeOne.DialogListener() {
					@Override
					public void okClick() {
						dissmiss();
					}

					@Override
					public void dissmiss() {
					}
				});
	}
}
