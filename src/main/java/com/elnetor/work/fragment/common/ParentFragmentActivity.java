/*
 * Base activity that prepares shared helpers for its subclasses and wraps fragment transactions.
 * onCreate registers the activity in MyApplication.activityList and creates the request params,
 * Gson, HttpHelp and BitmapUtils instances. It also makes sure three storage directories exist and
 * reads the titleStr extra into titleName. Subclasses use these fields, so an overriding onCreate
 * must call super first. Each fragment helper builds and commits one transaction, and the abstract
 * methods leave view setup, data loading and fragment switching to the subclass.
 */
package com.elnetor.work.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.elnetor.work.R;
import com.elnetor.work.app.MyApplication;
import com.elnetor.work.http.BitmapHelp;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public abstract class ParentFragmentActivity extends FragmentActivity implements View.OnClickListener{
	
	public Context context;
	public String titleName;
	public boolean isFirstCreate = true;
	public Intent intent = null;
	public RequestParams params;
	public HttpHelp httpHelp;
	public Gson gson;
	public String Time;
	public Resources resources;
	/**
	 * bitmapUtils
	 */
	public BitmapUtils bitmapUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity列表
		this.context = this;
		resources = getResources();
		// Every created instance is added to the application-wide activity list.
		MyApplication.activityList.add(this);
		params = new RequestParams();
		gson = GsonHelp.newInstance();
		httpHelp = new HttpHelp(ParentFragmentActivity.this);
		bitmapUtils = BitmapHelp.newInstance(context);
		this.isFirstCreate = true;
		//创建SD卡缓存
		File file = new File(MyApplication.APK_PATH);
		// Each directory is created with mkdirs only when it is missing, so later launches leave
		// existing folders alone.
		if(!file.exists()){
			file.mkdirs();
		}
		File file1 = new File(MyApplication.IMAGES_CACHE);
		if(!file1.exists()){
			file1.mkdirs();
		}
		File file2 = new File(MyApplication.INFO_PATH);
		if(!file2.exists()){
			file2.mkdirs();
		}
		
		//传参接收
		titleName=getIntent().getStringExtra("titleStr");
	}
	
	/**
	 * 添加头部Fragment
	 * 
	 * @param fragment
	 */
	public final void addTitleFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.title_fragment_content, fragment);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, at the cost that the change may be lost if the activity is later restored.
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 添加Fragment
	 * @param fragment
	 * @param view_id
	 */
	public final void addFragment(Fragment fragment, int view_id){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Unlike replace, add keeps any fragments already in view_id and places this one on top,
		// under an empty tag.
		ft.add(view_id, fragment, "");
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 替换Fragment
	 * @param fragment
	 * @param view_id
	 */
	public final void addReplaceFragment(Fragment fragment, int view_id){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(view_id, fragment);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 移除Fragment
	 * @param fragment
	 */
	public final void removeFragment(Fragment fragment){
		 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		 ft.remove(fragment);
		 ft.commitAllowingStateLoss();
    }
	
	
	/**
	 * 动态显示Fragment
	 * 
	 * @param fragment
	 */
	public abstract void showFragment(Fragment fragment);
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 加载页面要数据
	 */
	public abstract void initView();
	
	/**
	 * 加载数据
	 */
	public abstract void setData();
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
	}
	/**
	 * 加载数据
	 * 
	 * @param isShow
	 */
	public abstract void requestData(boolean isShow);
}
