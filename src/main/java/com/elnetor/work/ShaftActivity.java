/*
 * Shows a credit timeline for the user whose id comes in the intent. When that id matches the
 * signed-in user, the screen gets a "my" title, a right title button that opens CreditActivity for
 * result 1022, and a bottom button that offers a paid verification service through requestPay. For
 * anyone else, the title changes and the bottom button is hidden. requestData posts to the shaft
 * endpoint and appends the parsed MyData entries. Tapping a row opens FaithActivity, and returning
 * from CreditActivity clears the list and reloads it.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.activity.CreditActivity;
import com.elnetor.work.adapter.ShaftViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.MyData;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class ShaftActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private TextView btn;
	private ListView listView;
	private ArrayList<MyData> dataList;
	private ShaftViewAdp adapter;
	private String id;
	private boolean type;
	private String title;
	private ArrayList<MyData> data;
	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shaft);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		id = intent.getStringExtra("id");
		// 判断是否是ta
		if (userData.getId().equals(id)) {
			title = "我的信用轴";
			type = true;
		}else {
			title = "ta的信用轴";
			type = false;
		}
		
		// type must be set before initView and setData, since both read it. setData also relies on
		// btn, which initView looks up.
		initView();
		requestData(true);
		setData();
	}

	@Override
	public void initView() {
		// 判断是否是ta 显示不同的title
		if (type) {
			titleBackFragment = new TitleBackFragment().newInstance("",title,"新增","");
			addTitleFragment(titleBackFragment);
			titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
				
				@Override
				public void onClikRight() {
					intent = new Intent(context, CreditActivity.class);
					// Request code 1022 is matched in onActivityResult to reload the list after
					// CreditActivity returns.
					startActivityForResult(intent, 1022);
				}
				
				@Override
				public void onClikMiddle() {
					
				}
				
				@Override
				public void onClikLeft() {
					
				}
			});
		}else {
			titleBackFragment = new TitleBackFragment().newInstance("",title,"","");
			addTitleFragment(titleBackFragment);
		}

		dataList = new ArrayList<MyData>();
		listView = (ListView) findViewById(R.id.shaft_listview);
		adapter = new ShaftViewAdp(context, dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(context, FaithActivity.class);
				// position indexes dataList, the same list the adapter was built over.
				intent.putExtra("id", dataList.get(position).getId());
				startActivity(intent);
			}
		});

		btn = (TextView) findViewById(R.id.shaft_btn);
		// The activity itself is the click listener, and onClick picks the action by view id.
		btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shaft_btn:
			// The dialog's OK button calls requestPay, while cancel only dismisses it.
			dialog("信用验证服务提升借条认领成功率，申请该服务需支付68元","支付","取消");
			break;
		default:
			break;
		}
	}

	@Override
	public void setData() {
		// 查看他人的信用轴时不显示该按钮
		if (!type) {
			btn.setVisibility(View.GONE);
		}else {
			btn.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void requestData(boolean isShow) {
		// userID here is the viewed user's id from the intent. requestPay, by contrast, sends the
		// signed-in user's id.
		params.addBodyParameter("userID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time) + "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.shaft, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// The response is expected to be a top-level JSON array of MyData, which is
					// why a TypeToken for List is used.
					data = gson.fromJson(result, new TypeToken<List<MyData>>() {}.getType());
				} catch (Exception e) {
				}
				// 成功后添加到Listview的adapter中
				if (data == null) {
					adapter.notifyDataSetChanged();
				}else {
					dataList.addAll(data);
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
	 * Two-button dialog. Note that the DialogTypeTwo constructor receives the cancel label before
	 * the ok label.
	 */
	private void dialog(String title,String ok,String cancel){
		@SuppressWarnings("unused")
		DialogTypeTwo dialogTypeTwo = new DialogTypeTwo(context, title, cancel, ok, new DialogTypeTwo.DialogListener() {
			
			@Override
			public void okClick() {
				requestPay();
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
	
	/*
	 * 验真服务
	 */
	private void requestPay(){
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+ MD5Utils.Time(Time) + "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.yanzhen, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>(){}.getType());
				// A null parse result gives a null status. Statuses map as follows: success means
				// applied, surplus_fail means the balance is too low, renew_fail means a
				// verification is still running, and anything else, null included, shows the
				// generic failure message.
				String status = fromJson == null ? null : fromJson.getStatus();
				if ("success".equals(status)) {
					dialog("申请成功",1);
				}else if("surplus_fail".equals(status)){
					dialog("余额不足，请进入我的账户页面进行充值",1);
				}else if("renew_fail".equals(status)){
					dialog("本次验真服务结束后才可发起新申请，请勿重复提交！",1);
				} else {
					dialog("申请失败",1);
				}
			}

			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});
	}
	
    /**
     * When i is 1, OK only closes the dialog. Any other value also finishes the activity.
     * requestPay always passes 1.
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
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 1022 is handled whatever the resultCode. The list is cleared before
    	// requestData because requestData appends to it.
    	switch (requestCode) {
    	case 1022:
    		dataList.clear();
    		requestData(true);
    		break;

    	default:
    		break;
    	}
    }
}
