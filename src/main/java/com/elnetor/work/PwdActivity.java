/*
 * Password management menu with two rows: tapping the login row opens FixPwdActivity and tapping
 * the pay row opens FixPayAcvtivity. initView makes the activity the click listener for both rows,
 * and onClick picks the target by view id.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.elnetor.work.activity.FixPayAcvtivity;
import com.elnetor.work.activity.FixPwdActivity;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;

public class PwdActivity extends ParentFragmentActivity{

	private TitleBackFragment titleBackFragment;
	/**
	 * Only login and pay are looked up in initView; about and help stay null and must be assigned
	 * with findViewById before any use.
	 */
	private LinearLayout about,pay,help,login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage);
		initView();
	}
	
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("密码管理", "");
		addTitleFragment(titleBackFragment);
		login = (LinearLayout) findViewById(R.id.manage_login);
		pay = (LinearLayout) findViewById(R.id.manage_pay);
		// Both rows route to onClick, which tells them apart by id; any other id falls through to
		// default and does nothing.
		login.setOnClickListener(this);
		pay.setOnClickListener(this);
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.manage_login://登陆密码
			intent = new Intent(context, FixPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.manage_pay://支付密码
			intent = new Intent(context, FixPayAcvtivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestData(boolean isShow) {
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

}
