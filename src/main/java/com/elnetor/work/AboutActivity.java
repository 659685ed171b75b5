/*
 * Shows an About screen with a title bar and the installed app version. onCreate must call
 * initView before setData, because setData writes into the version TextView that initView looks
 * up.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.utils.TUtils;

/**
 * 关于我们
 */
public class AboutActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("关于我们", "");
		addTitleFragment(titleBackFragment);
		version = (TextView) findViewById(R.id.about_version);
	}

	@Override
	public void setData() {
		// The label is "版本 " followed by whatever version name TUtils reads for this context.
		version.setText("版本 " + TUtils.getVersionName(context));
	}

	@Override
	public void requestData(boolean isShow) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
