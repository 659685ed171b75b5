/*
 * Lets the user pick a loan amount from a fixed list and returns it to the calling activity.
 * setData builds the amounts before initView hands them to MoneyViewAdp, and a tap sends back the
 * amount and a derived 红包 value with result code 1060, then closes the screen.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.elnetor.work.adapter.MoneyViewAdp;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;

import java.util.ArrayList;

/**
 * 选择借款金额界面
 */
public class PayFinish extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private ListView listview;
	private ArrayList<String> list;
	private MoneyViewAdp adapter;
	private GridView gridview;
	private int lastposition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payfinish);
		// setData must run first: initView passes list to the adapter, and list is null until
		// setData creates it.
		setData();
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("借款金额", "");
		addTitleFragment(titleBackFragment);
		listview = (ListView) findViewById(R.id.money_listView);
		adapter = new MoneyViewAdp(context, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetInvalidated();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				
				int amount = Integer.valueOf(list.get(position));
				// The 红包 value is 5% of the amount, rounded to the nearest whole number: 500 gives
				// 25, and 550 gives 27.5, which rounds to 28.
				float hb = (float) (amount*0.05);
				Log.e("tag", list.get(position));
				intent = new Intent();
				intent.putExtra("money", list.get(position));
				intent.putExtra("hb", (Math.round(hb))+"");//红包额
				// Callers must check for result code 1060, and both extras arrive as strings.
				setResult(1060,intent);
				finish();
			}
		});
	}

	@Override
	public void setData() {
		list=new ArrayList<String>();
		// Amounts run from 500 to 5000 inclusive in steps of 100, which makes 46 entries, and each
		// one parses back as an int.
		for (int i = 500; i <= 5000; i=i+100) {
			list.add(String.valueOf(i));
		}
	}

	@Override
	public void requestData(boolean isShow) {
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

}
