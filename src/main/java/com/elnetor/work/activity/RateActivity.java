/*
 * Screen for choosing how interest is charged. It reads the "money" extra from its Intent and
 * looks up a list view. No rows are bound to the list, and the data methods are empty.
 */
package com.elnetor.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.elnetor.work.R;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;

/**
 * 选择利息方式
 * 
 */
public class RateActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private ListView listView;
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate);
		intent = getIntent();
		// getStringExtra returns null when the caller sent no "money" extra.
		money = intent.getStringExtra("money");
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("选择利息", "");
		addTitleFragment(titleBackFragment);
		// No adapter is set on this list, so it shows no rows.
		listView = (ListView) findViewById(R.id.rate_listView);

	}

	@Override
	public void setData() {

	}

	

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void requestData(boolean isShow) {

	}
}
