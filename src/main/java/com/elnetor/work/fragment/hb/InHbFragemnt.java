/*
 * Lists Hb records for one status, chosen by the type passed in at construction, and lets the user
 * pay a row or open its detail screen. initView binds dataList to an InHbViewAdp, and requestData
 * appends the records from HttpHelp.sendHb using statusID = type. A row callback of type 1 opens a
 * password popup, and finishing input calls requestPay. A successful payment clears the list and
 * fetches it again, while other statuses show a dialog. Returning from StateActivity (request
 * 1324) also clears and reloads. context, view, params, gson, httpHelp, intent and Time are
 * inherited from ChildFragment.
 */
package com.elnetor.work.fragment.hb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.StateActivity;
import com.elnetor.work.adapter.InHbViewAdp;
import com.elnetor.work.addedit.AlbumHelper;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Hb;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleTextFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pay.edit.OnPasswordInputFinish;
import com.elnetor.work.pop.PayPopWindow;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class InHbFragemnt extends ChildFragment{
	private String type;
//	布局
	private TitleTextFragment titleTextFragment;
	private TextView text;
	private LinearLayout lin_1,lin_2,lin_3;
	private TextView title_1,title_2,title_3;
	private ImageButton add;

	private UserData userData;
	private ArrayList<Hb> dataList;
	private XListView listView;
	private InHbViewAdp adapter;
	private int pageIndex=1;
	private View backview;
	private PayPopWindow popWindow;
	private Data data;
	private Result fromJosn;


	public InHbFragemnt() {// 重建时由系统调用，type 从参数取回
	}

	/**
	 * The type is also stored in the arguments bundle so that an instance recreated through the
	 * no-argument constructor gets it back in onCreateView.
	 */
	public InHbFragemnt(String type) {
		this.type=type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// type is read from the arguments on every view creation, which overwrites the field with
		// the saved value after recreation.
		type = getArguments().getString("type");
		view = inflater.inflate(R.layout.fragment_in_hb, container, false);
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
			// Before onCreateView, dataList is null and nothing is fetched; once data is loaded,
			// becoming visible again does not refetch.
			if (dataList != null && dataList.size() == 0) {
				requestData(true);
			}
		} else {
			Log.e("tag", "onPause");
		}
	}
	@Override
	public void initView(View view) {
		dataList=new ArrayList<Hb>();
		listView=(XListView) view.findViewById(R.id.inhb_listview);
		text=(TextView) view.findViewById(R.id.inhb_background);
		backview=view.findViewById(R.id.inhb_view);
		adapter=new InHbViewAdp(context, dataList,type);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// The adapter reports a row action as type 1 (pay, with the row id) or type 2 (open
		// StateActivity for that id); other values do nothing.
		adapter.setInAdapterCallBackListener(new InHbViewAdp.InAdapterCallBack() {
			@Override
			public void adapterCallBack(int type,final String id,String fee) {
				if(type==1){
					popWindow = new PayPopWindow(context, backview,false);
					popWindow.showAsDropDown(backview);
					popWindow.setOnFinishInput(new OnPasswordInputFinish() {
						
						@Override
						public void inputFinish() {
							// The id is captured as final so that the popup's callback, which runs
							// later, can send it together with the password the popup collected.
							requestPay(id,popWindow.getStrPassword());
						}
					});
				}else if(type==2){
					intent=new Intent(context, StateActivity.class);
					intent.putExtra("id", id);
					// The request code 1324 is matched in onActivityResult, which reloads the list
					// whatever result code comes back.
					startActivityForResult(intent, 1324);
				}
			}
		});
	}
	@Override
	public void setData() {
	}
	@Override
	public void requestData(boolean ishow) {
		// Fields are added to the inherited params object, and the sign is the MD5Utils hash of
		// "time=<t>&key=<API_KEY>" for the same time value.
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("statusID", type);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.sendHb, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					data=gson.fromJson(result, Data.class);
				} catch (Exception e) {
					data = null;
				}
				// The background text acts as the empty-state view: it is hidden once a response
				// carries an Hb list and shown when parsing fails or the list is missing.
				if(data != null && data.getHb()!=null){
					dataList.addAll(data.getHb());
					adapter.notifyDataSetChanged();
					text.setVisibility(View.GONE);
				}else{
					text.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				
			}
		});
	}

	@Override
	public void showFragment(Fragment f) {

	}

	@Override
	public void onClick(View v) {
		
	}


	/**
	 * Sends the row id, the user id and the entered payment password to HttpHelp.hb_pay, then
	 * reacts to the status string in the reply.
	 */
	private void requestPay(String id, String strPassword) {
		params.addBodyParameter("id", id);
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("password", strPassword);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.hb_pay, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					fromJosn=gson.fromJson(result, Result.class);
				} catch (Exception e) {
					fromJosn = null;
				}
				// The constant is compared first with equals, so a null status from a failed parse
				// simply matches none of the cases below.
				String status = fromJosn == null ? null : fromJosn.getStatus();
				if("success".equals(status)){
					// On success the popup plays its animation, and the list is cleared and
					// reloaded with the loading display turned off.
					popWindow.StartAnima();
					dataList.clear();
					requestData(false);
				}
				// An unparseable reply counts as a failure and gets the same "payment failed,
				// contact support" dialog as an explicit "failed" status; a status not listed here
				// shows no dialog.
				if(fromJosn == null || "failed".equals(status)){
					dialog("支付失败,请与客服联系",1);
				}
				if("pay_pwd_failed".equals(status)){
					dialog("支付密码错误",1);
				}
				if("surplus_fail".equals(status)){
					dialog("余额不足，请及时充值",1);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String errMsg) {
			}
		});
	}

	/**
	 * Shows a one-button dialog; with i == 2, OK also clears and reloads the list, while every
	 * call in this class passes 1, so OK only dismisses.
	 */
	public  void dialog(String title,final int i){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				if(i==2){
					dataList.clear();
					requestData(true);
					dissmiss();
				}else{
					dissmiss();					
				}
			}

			@Override
			public void dissmiss() {

			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1324:
			// Coming back from StateActivity clears AlbumHelper's stored data and refetches the
			// list from scratch.
			AlbumHelper.removeAllData();
			dataList.clear();
			requestData(true);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
