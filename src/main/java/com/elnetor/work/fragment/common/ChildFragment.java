/*
 * Abstract fragment base that, on attach, prepares shared helpers on public fields for subclasses:
 * request params, Gson, HTTP and bitmap helpers, and resources. Subclasses must supply view setup,
 * data loading and requests. These fields are set only once onAttach has run, so subclasses must
 * not read them earlier.
 */
package com.elnetor.work.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.elnetor.work.R;
import com.elnetor.work.http.BitmapHelp;
import com.elnetor.work.http.GsonHelp;
import com.elnetor.work.http.HttpHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * Fragment 基类（对应 ParentFragmentActivity）
 */
public abstract class ChildFragment extends Fragment implements View.OnClickListener {

	public Context context;
	public Intent intent = null;
	public RequestParams params;
	public HttpHelp httpHelp;
	public Gson gson;
	public String Time;
	public Resources resources;
	public BitmapUtils bitmapUtils;
	public View view;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Prefers the hosting activity and falls back to the context passed in, so the helpers get
		// an activity context when one is available.
		this.context = getActivity() != null ? getActivity() : context;
		resources = this.context.getResources();
		// A fresh RequestParams is created on each attach and shared by the subclass's requests.
		params = new RequestParams();
		gson = GsonHelp.newInstance();
		httpHelp = new HttpHelp(this.context);
		bitmapUtils = BitmapHelp.newInstance(this.context);
	}

	/**
	 * 添加头部Fragment
	 * 
	 * @param fragment
	 */
	public final void addTitleFragment(Fragment fragment) {
		// Uses replace rather than add, so calling again swaps out the title bar.
		// commitAllowingStateLoss avoids an exception when this is called after state is saved,
		// but such a change can be lost on restore.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.title_fragment_content, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 动态显示Fragment
	 */
	public abstract void showFragment(Fragment fragment);

	/**
	 * Empty default, so only subclasses that register clicks need to override it.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * 初始化控件
	 */
	public abstract void initView(View view);

	/**
	 * 加载数据
	 */
	public abstract void setData();

	/**
	 * 请求数据
	 * 
	 * @param isShow
	 */
	public abstract void requestData(boolean isShow);
}
