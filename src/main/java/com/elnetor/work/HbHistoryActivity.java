/*
 * Shows red-packet history as two pages in a ViewPager, one holding OutHbFragemnt and one holding
 * InHbFragemnt, with two text tabs above them. Swiping fires onPageSelected and tapping a tab
 * fires onClick. Both apply the same colour scheme: blue text and a blue underline on the active
 * tab, black text and a gray underline on the other. Tapping also moves the pager. Page index 0
 * goes with the in_text tab and index 1 with out_text.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elnetor.work.app.UserData;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.fragment.hb.InHbFragemnt;
import com.elnetor.work.fragment.hb.OutHbFragemnt;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包历史记录界面
 *
 */
public class HbHistoryActivity extends ParentFragmentActivity {
	
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private ViewPager pager;
	private InHbFragemnt inHbFragment;
	private OutHbFragemnt outHbFragemn;
	private ArrayList<Fragment> list;
	private TextView in_text,out_text;
	private View in_view,out_view; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hb_history);
		userData = UserData.saveGetUserData(context);
		
		initView();
	}
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "历史记录", "", "");
		addTitleFragment(titleBackFragment);
		
		in_text = (TextView) findViewById(R.id.myhb_his_intxt);
		in_view = findViewById(R.id.myhb_his_inview);
		out_text = (TextView) findViewById(R.id.myhb_his_outtxt);
		out_view = findViewById(R.id.myhb_his_outview);
		pager = (ViewPager) findViewById(R.id.myhb_his_pager);
		
		list = new ArrayList<>();
		// Both fragments get the argument "1"; the order they are added fixes their page index, so
		// outHbFragemn is page 0 and inHbFragment is page 1.
		outHbFragemn = new OutHbFragemnt("1");
		inHbFragment = new InHbFragemnt("1");
		list.add(outHbFragemn);
		list.add(inHbFragment);
		
		// The pager reads its pages from list, so its page count and order come from that list.
		HbhisAdapter hbadapter=new HbhisAdapter(getSupportFragmentManager(),list);
		pager.setAdapter(hbadapter);
		hbadapter.notifyDataSetChanged();
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// There are only positions 0 and 1 because list holds two fragments.
				switch (position) {
				case 0:
					
					// Position 0 gives in_text and in_view the blue highlight, matching the tab
					// click that calls setCurrentItem(0).
					in_text.setTextColor(resources.getColor(R.color.blue));
					out_text.setTextColor(resources.getColor(R.color.textblack));
					in_view.setBackgroundColor(resources.getColor(R.color.blue));
					out_view.setBackgroundColor(resources.getColor(R.color.gray));
					
					break;
				case 1:
					
					in_text.setTextColor(context.getResources().getColor(R.color.textblack));
					out_text.setTextColor(context.getResources().getColor(R.color.blue));
					in_view.setBackgroundColor(resources.getColor(R.color.gray));
					out_view.setBackgroundColor(resources.getColor(R.color.blue));
					
					break;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
		in_text.setOnClickListener(this);
		out_text.setOnClickListener(this);
	}
	
	/**
	 * getItem returns the same stored instance for a position each time it is asked, instead of
	 * building a new fragment, and getCount follows the list size.
	 */
	class HbhisAdapter extends FragmentStatePagerAdapter{
		
		List<Fragment> list;
		public HbhisAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list=list;
		}
		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	public void setData() {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.myhb_his_intxt:
			in_text.setTextColor(resources.getColor(R.color.blue));
			out_text.setTextColor(resources.getColor(R.color.textblack));
			in_view.setBackgroundColor(resources.getColor(R.color.blue));
			out_view.setBackgroundColor(resources.getColor(R.color.gray));
			// The colours are set before the page moves; if the page really changes,
			// onPageSelected applies the same colours again.
			pager.setCurrentItem(0);
			break;
			
		case R.id.myhb_his_outtxt:
			in_text.setTextColor(context.getResources().getColor(R.color.textblack));
			out_text.setTextColor(context.getResources().getColor(R.color.blue));
			in_view.setBackgroundColor(resources.getColor(R.color.gray));
			out_view.setBackgroundColor(resources.getColor(R.color.blue));
			// Mirrors case 1 of onPageSelected, so swiping and tapping leave the tabs looking the
			// same.
			pager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void requestData(boolean isShow) {}

	@Override
	public void showFragment(Fragment fragment) {}
}
