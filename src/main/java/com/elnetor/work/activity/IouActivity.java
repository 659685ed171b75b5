/*
 * Shows the IOUs the user has borrowed. On creation it posts a signed list request to myjie,
 * appends the rows to dataList for IouViewAdp and writes three summary totals. Adapter callbacks
 * open FixJieActivity for editing, or confirm either hosting a red-packet fee or deleting the IOU.
 * Each confirmation's OK sends its own request, and success clears and reloads the list. Tapping a
 * row opens BodyActivity without expecting a result, so only the edit screen, started with code
 * 1020, triggers a reload on return.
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
import com.elnetor.work.FixJieActivity;
import com.elnetor.work.R;
import com.elnetor.work.adapter.IouViewAdp;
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
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class IouActivity extends ParentFragmentActivity{
	/******Object*********/
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private IouViewAdp adapter;
	/**
	 * The adapter holds this same list, so it is cleared and appended in place rather than
	 * replaced.
	 */
	private ArrayList<Result> dataList;
	private ListView listview;
    private TextView jieru,lixi,hb;
    private Data data;
    /**********boolean**********/
	private boolean type=true;
	private String Time;
	/**
	 * Sent as typeID on each list request and fixed at "2".
	 */
	private String typeID="2";
	/**********default**********/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iou);
		userData=UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}
	/**********initView**********/
	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("借入借条", "");
		addTitleFragment(titleBackFragment);
		dataList=new ArrayList<Result>();
		listview=(ListView) findViewById(R.id.iou_listView);
		jieru=(TextView) findViewById(R.id.iou_jieru);
		lixi=(TextView) findViewById(R.id.iou_lixi);
		hb=(TextView) findViewById(R.id.iou_hongbao);
		adapter=new IouViewAdp(context, dataList);
		listview.setAdapter(adapter);
		adapter.setIouAdapterCallBackListener(new IouViewAdp.IouAdapterCallBack() {

			@Override
			public void adapterCallBack(int type, String id, String fee) {
				// Type 2 opens the edit screen. Type 1 asks to pay, with fee shown in the message,
				// and type 3 asks to delete. The chosen code is passed to dialog.
				if(type==2){
					intent=new Intent(context, FixJieActivity.class);
					intent.putExtra("id", id);
					// 1020 is the code onActivityResult reloads on.
					startActivityForResult(intent, 1020);
				}else if(type==1){
						dialog(id, "你将托管"+fee+"元的感恩红包", "支付", "取消", 1);
				}else if(type==3){
					dialog(id, "你将取消这张借条", "确定", "取消", 3);
				}
			}
			
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent=new Intent(context, BodyActivity.class);
				intent.putExtra("id",dataList.get(position).getId());
				intent.putExtra("type", 2);
				// Started without a result, so returning from the detail screen does not refresh
				// the list.
				startActivity(intent);
			}
		});
	}
	/**
	 * Posts the IOU id, time and sign to hbpay, then maps the reply status to a notice.
	 */
	private void requestPay(final String id) {
		params.addBodyParameter("id",id);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.hbpay,params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				CartData fromJson=gson.fromJson(result, new TypeToken<CartData>(){}.getType());
				String status =fromJson.getStatus();
				if("success".equals(status)){
					// Code 0 makes the notice's OK finish the activity. The list reload below
					// still starts first.
					dialog("红包托管成功", 0);
					dataList.clear();
					requestData(true);
				}else if("surplus_failed".equals(status)){
					dialog("余额不足，请进入我的账户页面进行充值", 1);
				}else if("surplus_tuoguan_fail".equals(status)){
					dialog("托管红包不能用代金券支付，请现金充值后再行托管！", 1);
				}else{
					dialog("红包托管失败", 1);
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}

	/*********onclick**********/
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
	}
	/**********setData**********/
	@Override
	public void setData() {
			// Called only once data and its list are non-null.
			jieru.setText(data.getJieru());
			lixi.setText(data.getLixi());
			hb.setText(data.getHongbao());
	}
	/**********http**********/
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID",userData.getId());
		params.addBodyParameter("typeID",typeID);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		// Passes false as the show flag, while the payment and action requests in this class pass
		// true.
		httpHelp.doRequest(HttpHelp.myjie,params, false, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
			   try{
			    data=gson.fromJson(result, Data.class);
			   }catch(Exception e){data=null;}
			   // Parse errors become null. Here, unlike the lent list, no message is shown; the
			   // adapter is just refreshed.
			   if(data==null||data.getJt()==null){
					adapter.notifyDataSetInvalidated();
                    return;
                }
				// Appends, so callers clear dataList before requesting again.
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
	private void dialog(final String id,final String title,final String ok,final String cancel,final int i){
		 // DialogTypeTwo receives cancel before ok. On OK, 1 pays through requestPay, 2 posts to
		 // loanedOk and 3 posts to loaneddel. Other codes do nothing.
		 new DialogTypeTwo(context, title, cancel, ok,new DialogTypeTwo.DialogListener() {

				@Override
				public void okClick() {
					if(i==1){
						requestPay(id);
					}else if(i==2){
						request(HttpHelp.loanedOk,id,"确定收款");
					}else if(i==3){
						request(HttpHelp.loaneddel,id,"删除借条");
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
	private void request(final String url,final String id,final String title) {
		params.addBodyParameter("id",id);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(url,params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				// Parsed without a try. Only "success" counts as success, which clears and reloads
				// the list; everything else shows the title with the failure suffix.
				CartData fromJson=gson.fromJson(result, new TypeToken<CartData>(){}.getType());
				String status =fromJson.getStatus();
				if("success".equals(status)){
					dialog(title+"成功", 1);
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
	/**
	 * One-button notice. OK with i == 1 only closes it; any other value, such as 0 after a
	 * successful payment, also finishes the activity.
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
	/**********overridemethod**********/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only 1020 is handled, and the result code is not checked, so any return from the edit
		// screen clears and reloads.
		switch(requestCode){
		case 1020:
			dataList.clear();
             requestData(true);
			break;
			
		}
	}
}
