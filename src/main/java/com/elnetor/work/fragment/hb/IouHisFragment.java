/*
 * Shows the user's entries from the myjiehis endpoint as a read-only list. onCreateView builds the
 * list with an adapter over dataList and fetches straight away. The callback appends any rows from
 * the response and tells the adapter to redraw. Nothing here clears the list or sends the request
 * again, so the list holds one load per view creation.
 */
package com.elnetor.work.fragment.hb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnetor.work.R;
import com.elnetor.work.adapter.IouHisViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class IouHisFragment extends ChildFragment {
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private Data data;
	private ListView listview;
	private IouHisViewAdp adapter;
	private ArrayList<Result> dataList;
	private boolean type = true;
	private String typeID = "2";
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_iou_his, container, false);
		userData = UserData.saveGetUserData(context);
		initView(view);
		requestData(true);
		return view;
	}

	@Override
	public void initView(View view) {
		// dataList is created here and shared with the adapter, so it must exist before
		// requestData's callback appends to it.
		dataList = new ArrayList<Result>();
		listview = (ListView) view.findViewById(R.id.iou_his_listView);
		adapter = new IouHisViewAdp(context, dataList);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("typeID", typeID);
		// The sign is the MD5 of "time=<t>&key=<API_KEY>" using the same time value as the time
		// field; userID and typeID are sent but not signed.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.myjiehis, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(final String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Data.class);
						} catch (Exception e) {
						}
						// A null body or a missing jt leaves the list as it is, and the adapter is
						// still notified.
						if (data == null || data.getJt() == null) {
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
		// Single-button message dialog; its button only calls the listener's empty dissmiss.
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
