/*
 * Shows one status group of "Hb" records in a list and lets the user act on each row, either by
 * confirming a payout or by cancelling it. onCreateView reads the status type, builds the list in
 * initView and loads it with requestData. A row's adapter callback leads to requestFan (after a
 * confirmation dialog) or to requestCancel. Each of these posts to the server and shows a result
 * dialog through dialog(String, int). A success result clears dataList and calls requestData
 * again. All three requests reuse the inherited params, httpHelp and gson.
 */
package com.elnetor.work.fragment.hb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.adapter.OutHbViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Hb;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleTextFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pop.PayPopWindow;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class OutHbFragemnt extends ChildFragment  {
	private XListView listView;
	private ImageButton add;
	private OutHbViewAdp adapter;
	private ArrayList<Hb> dataList;
	private String type;
	private TitleTextFragment titleTextFragment;
	private Data data;
	private View backview;
	private TextView text;
	private Result fromJosn;
	private UserData userData;
	private PayPopWindow popWindow;
	private int page = 1;
	public OutHbFragemnt() {// 重建时由系统调用，type 从参数取回
	}
	/**
	 * Stores type in both the field and the arguments bundle, because onCreateView reads it back
	 * from the arguments; an instance rebuilt through the no-argument constructor then still gets
	 * its type.
	 */
	public OutHbFragemnt (String type) {
		this.type = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from the arguments rather than trusted from the field, so a recreated instance,
		// whose field is unset, still gets the status it was created for.
		type = getArguments().getString("type");
		view = inflater.inflate(R.layout.fragment_out_hb, container, false);
		userData = UserData.saveGetUserData(context);
		initView(view);
		// initView has just made a new empty dataList, so each view creation starts from an empty
		// list and loads it once.
		requestData(true);
		return view;
	}
	@Override
	public void initView(View view) {
		dataList = new ArrayList<Hb>();
		listView = (XListView) view.findViewById(R.id.outhb_listview);
		text = (TextView) view.findViewById(R.id.outhb_background);
		backview = view.findViewById(R.id.outhb_view);
		adapter = new OutHbViewAdp(context,dataList,type);
		listView.setAdapter(adapter);
		// Pull-to-refresh and load-more are both off, so the list reloads only when a success
		// dialog is confirmed.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Type 1 goes through a confirmation dialog before requestFan runs; any other type calls
		// requestCancel at once, with no confirmation.
		adapter.setOutAdapterCallBackListener(new OutHbViewAdp.OutAdapterCallBack() {
			@Override
			public void outadapterCallBack(int type, String id,int position) {
				if(type == 1){
					dialog("胡乱提交会降低评级，请确定已通过第三方放款给借款人？", "已放款", "取消", id);
				}else{
					requestCancel(id);
				}
			}
		});
	
	}
	/**
	 * Posts the row id, the user id, a time value and a sign to HttpHelp.cancel. The sign is the
	 * MD5 of "time=<time>&key=<API_KEY>", so it covers only the time and not the id.
	 */
	private void requestCancel(String id) {
		params.addBodyParameter("id", id);
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
    	params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.cancel, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					fromJosn = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJosn = null;
				}
				// Picks the dialog. "success" gives code 1, which reloads the list. "failed" or an
				// unparsable body gives code 2. A parsed result with any other status, or with no
				// status, shows no dialog at all.
				String status = fromJosn == null ? null : fromJosn.getStatus();
				if("success".equals(status)){
					dialog("红包取消成功", 1);
				}
				if(fromJosn == null || "failed".equals(status)){
					dialog("红包取消失败,请重试", 2);
				}
			}
			// A network failure shows nothing and leaves the list as it is.
			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});
		
	}
	/**
	 * Same request shape as requestCancel, but sent to HttpHelp.borrowed; it is reached only from
	 * the "已放款" button of the confirmation dialog.
	 */
	private void requestFan(String id) {
		params.addBodyParameter("id", id);
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
    	params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.borrowed, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					fromJosn = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJosn = null;
				}
				String status = fromJosn == null ? null : fromJosn.getStatus();
				if("success".equals(status)){
					dialog("放款提交成功", 1);
				}
				if(fromJosn == null || "failed".equals(status)){
					dialog("放款提交失败,请重试", 2);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});;
		
	}
	@Override
	public void setData() {
	}
	@Override
	public void requestData(boolean isShow) {
		// statusID is this fragment's type, so each instance lists a single status. Results are
		// appended to dataList without clearing it, so a reload must clear first, as
		// dialog(String, int) does.
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("statusID", type);
    	params.addBodyParameter("time", MD5Utils.Time(Time));
    	params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.getHb, params,true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag111",result);
				try {
					data = gson.fromJson(result, Data.class);
				}catch (Exception e) {
					data = null;
				}
				// A missing body or a missing hb list reveals backview as the empty-state view.
				// Nothing here hides it again after a later successful load.
				if(data != null && data.getHb() != null){
					dataList.addAll(data.getHb());
					adapter.notifyDataSetChanged();
				}else{
					backview.setVisibility(View.VISIBLE);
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
	@Override
	public void onClick(View v) {
	}
	/**
	 * Code 1 means the server accepted the action. Confirming then clears dataList and requests
	 * the list again, so the acted-on row shows in its new status. Any other code leaves the list
	 * untouched.
	 */
	public void dialog(String title,final int i){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				if(i == 1){
					dissmiss();
					dataList.clear();
					requestData(true);
				}else{
					dissmiss();
				}
			}
			@Override
			public void dissmiss() {
			}
		});
	}
	/**
	 * Only okClick sends the payout request for id; the cancel button sends nothing.
	 */
	private void dialog(String title,String ok,String cancel,final String id){
		new DialogTypeTwo(context, title, cancel,ok, new DialogTypeTwo.DialogListener() {
			@Override
			public void okClick() {
				requestFan(id);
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
