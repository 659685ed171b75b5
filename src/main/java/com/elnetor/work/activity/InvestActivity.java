/*
 * Shows the IOUs the user has lent out. On creation it posts a signed list request and appends the
 * returned rows to dataList, which the InvestListViewAdp renders. It also copies three summary
 * totals into TextViews. Tapping a row opens BodyActivity. Adapter callbacks either open
 * ApplyActivity or raise a two-button confirmation whose OK posts to one endpoint per action
 * through request. After a successful action, and on return from any screen started with code
 * 1021, the list is cleared and then reloaded, because the load handler only appends.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.BodyActivity;
import com.elnetor.work.R;
import com.elnetor.work.adapter.InvestListViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * 投资
 *
 */
public class InvestActivity extends ParentFragmentActivity{
	/******Object*********/
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private TextView jiech,hb,lixi;
	private InvestListViewAdp adapter;
	/**
	 * The same instance is handed to the adapter and is only mutated in place, so notifying the
	 * adapter is enough for it to see changes.
	 */
	private ArrayList<Result> dataList;
	private ListView listview;
    private Data data;
    /**********boolean**********/
	private boolean type=true;
	
	/**
	 * Fed to MD5Utils.Time for both the time parameter and the signed string. No code in this
	 * class assigns it.
	 */
	private String Time;
	/**
	 * Sent as typeID with every list request and fixed at "2" here.
	 */
	private String typeID="2";
	/**********default**********/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest);
		userData=UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}
	/**********initView**********/
	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("借出借条", "");
		addTitleFragment(titleBackFragment);
		jiech=(TextView) findViewById(R.id.invest_jiechu);
		hb=(TextView) findViewById(R.id.invest_hb);
		lixi=(TextView) findViewById(R.id.invest_lixi);
		dataList=new ArrayList<Result>();
		listview=(ListView) findViewById(R.id.invest_listView);
		adapter=new InvestListViewAdp(context, dataList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent=new Intent(context, BodyActivity.class);
				// position indexes dataList directly, which holds because the adapter renders that
				// same list.
				intent.putExtra("id",dataList.get(position).getId());
				intent.putExtra("type", 1);
				// Starting with code 1021 makes onActivityResult reload the list when the detail
				// screen closes.
				startActivityForResult(intent, 1021);
			}
		});
		adapter.setPayAdapterCallBackListener(new InvestListViewAdp.PayAdapterCallBack() {

			@Override
			public void payadapterCallBack(int type,String id,int position) {
				// Type 2 opens the apply screen with the row's amount and head image. Types 1, 4
				// and 3 ask for confirmation and pass the same code on, so dialog can pick the
				// endpoint.
				if(type==2){
					intent=new Intent(context, ApplyActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("money", dataList.get(position).getAmount());
					intent.putExtra("url", dataList.get(position).getHeadimg());
					startActivityForResult(intent, 1021);
				}else if(type==1){
					dialog(id,"你将取消这张借条的认领","确定","取消", 1);
				}else if(type==4){
					dialog(id,"我已收到还款","确定","取消", 4);
				}else if(type==3){
					dialog(id, "借款人需要逾期还款", "确定", "取消", 3);
				}
			}
		});
	}

	/*********onclick**********/
	@Override
	public void onClick(View v) {
	}
	/**********setData**********/
	@Override
	public void setData() {
		// Reached only after a reply parsed to a non-null Data with a non-null list.
		jiech.setText(data.getJiechu());
		lixi.setText(data.getLixi());
		hb.setText(data.getHongbao());
		
	}
	/**********http**********/
	@Override
	public void requestData(boolean ishow) {
		params.addBodyParameter("userID",userData.getId());
		params.addBodyParameter("typeID",typeID);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		// The signed text is "time=" plus the same MD5Utils.Time value sent above, then "&key="
		// plus API_KEY, passed through getMd5Value.
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.mydebt,params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try{
					// Any parse exception becomes null, so malformed and empty replies both take
					// the empty branch below.
					data=gson.fromJson(result, Data.class);
				}catch(Exception e){data=null;}
				if(data==null||data.getJt()==null){
					TUtils.showToast(context, "数据为空");
					// The adapter is refreshed even on empty data, so a list cleared before the
					// reload shows as empty.
					adapter.notifyDataSetInvalidated();
                    return;
                }
				// Appends rather than replaces. Every reload path clears dataList first to avoid
				// duplicate rows.
				dataList.addAll(data.getJt());
				setData();
					adapter.notifyDataSetInvalidated();
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}
	/**********interface**********/
	@Override
	public void showFragment(Fragment fragment) {
		
	}
	/**
	 * One-button notice. OK with i == 1 only closes it; any other value also finishes the
	 * activity. Callers in this class pass 1.
	 */
	public void dialog(String title,final int i){
		 new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				if(i==1){
					dissmiss();
				}else{
					dissmiss();
					finish();
				}
			}

			@Override
			public void dissmiss() {
				
			}
		});
	}
    private void dialog(final String id,final String title,final String ok,final String cancel,final int i){
   	 // DialogTypeTwo takes cancel before ok. On OK, i selects the endpoint: 1 is loanedcancel, 4
   	 // is payed and 3 is overdue. Any other code does nothing.
   	 new DialogTypeTwo(context, title, cancel, ok,new DialogTypeTwo.DialogListener() {

			@Override
			public void okClick() {
				if(i==1){
					request(HttpHelp.loanedcancel,id,"取消认领");
				}else if(i==4){
					request(HttpHelp.payed,id,"确定收款");
				}else if(i==3){
					request(HttpHelp.overdue,id,"逾期收款");
				}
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
	protected void request(final String url,final String id,final String title) {
		// The id, time and sign are added to the same params object that requestData fills.
		params.addBodyParameter("id",id);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(url,params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				// Parsed without a try, unlike the list reply. Only the status "success" counts as
				// success; any other value shows the title with the failure suffix.
				CartData fromJson=gson.fromJson(result, new TypeToken<CartData>(){}.getType());
				String status =fromJson.getStatus();
				if("success".equals(status)){
					dialog(title+"成功", 1);
					// Cleared before reloading because requestData appends.
					dataList.clear();
					requestData(true);
				}else{
					dialog(title+"失败", 1);
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}
	/**********overridemethod**********/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 1021 is handled. resultCode and data are not checked, so a cancelled return
		// also reloads.
		switch(requestCode){
		case 1021:
			dataList.clear();
             requestData(true);
			break;
			
		}
	}
}
