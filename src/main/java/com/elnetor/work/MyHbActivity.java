/*
 * Two-tab red-packet screen that pages between two fragments in a ViewPager, with a title bar
 * whose right-side action opens HbHistoryActivity. initView builds the title, finds the two tab
 * labels and their underline views, and fills a two-item fragment list that HbAdapter serves to
 * the pager. The tab highlight is kept in step from two directions: the page listener recolors
 * when the user swipes, and onClick recolors and moves the pager when a label is tapped. Colors
 * shown before the first selection come from the layout.
 */
package com.elnetor.work;

import android.content.Intent;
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
 * 红包
 */
public class MyHbActivity extends ParentFragmentActivity{

	private TitleBackFragment titleBackFragment;
	private TextView in_text;
	private View in_view;
	private TextView out_text;
	private View out_view;
	private ViewPager pager;
	private ArrayList<Fragment> list;
	private ViewPager viewpager;
	private InHbFragemnt inHbFragment;
	private OutHbFragemnt outHbFragemn;
	private UserData userData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_hb);
		userData = UserData.saveGetUserData(context);
		initView();
	}
	
	
	@Override
	public void initView() {
		// Uses the four-string newInstance with 我的红包 and 历史; title taps arrive through the
		// listener set next, where only onClikRight does anything.
		titleBackFragment = new TitleBackFragment().newInstance("", "我的红包", "历史", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener()
		{
			@Override
			public void onClikRight()
			{
				intent = new Intent(context,HbHistoryActivity.class);
				startActivity(intent);
			}
			@Override
			public void onClikMiddle()
			{
			}
			@Override
			public void onClikLeft()
			{
			}
		});
		in_text = (TextView) findViewById(R.id.myhb_intxt);
		in_view = findViewById(R.id.myhb_inview);
		out_text = (TextView) findViewById(R.id.myhb_outtxt);
		out_view = findViewById(R.id.myhb_outview);
		pager = (ViewPager) findViewById(R.id.myhb_pager);
		list = new ArrayList<Fragment>();
		outHbFragemn = new OutHbFragemnt("0");
		inHbFragment = new InHbFragemnt("0");
		// Insertion order fixes the pages: index 0 is outHbFragemn and index 1 is inHbFragment,
		// while the page listener and onClick map index 0 to the in_text tab and index 1 to
		// out_text.
		list.add(outHbFragemn);
		list.add(inHbFragment);
		// The adapter keeps a reference to list, so getItem and getCount read it directly.
		HbAdapter hbadapter = new HbAdapter(getSupportFragmentManager(),list);
		pager.setAdapter(hbadapter);
		hbadapter.notifyDataSetChanged();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Position 0 turns in_text and its underline blue and greys the other pair;
				// position 1 does the reverse. With only two pages the default branch is never
				// reached.
				switch (arg0) {
				case 0:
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
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// The activity itself is the listener, so taps on either label reach onClick below.
		in_text.setOnClickListener(this);
		out_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Recolors at once, then setCurrentItem moves the pager, and the resulting onPageSelected
		// applies the same colors again, so both blocks must stay identical.
		switch (v.getId()) {
			case R.id.myhb_intxt:
				in_text.setTextColor(resources.getColor(R.color.blue));
				out_text.setTextColor(resources.getColor(R.color.textblack));
				in_view.setBackgroundColor(resources.getColor(R.color.blue));
				out_view.setBackgroundColor(resources.getColor(R.color.gray));
				pager.setCurrentItem(0);
				break;
			case R.id.myhb_outtxt:
				in_text.setTextColor(context.getResources().getColor(R.color.textblack));
				out_text.setTextColor(context.getResources().getColor(R.color.blue));
				in_view.setBackgroundColor(resources.getColor(R.color.gray));
				out_view.setBackgroundColor(resources.getColor(R.color.blue));
				pager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}
	@Override
	public void setData() {
		
	}

	@Override
	public void requestData(boolean isShow) {
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}
	
	/**
	 * Pager adapter over a fixed fragment list: getItem returns the stored instance at each index
	 * and getCount is the list size, two here.
	 */
	class HbAdapter extends FragmentStatePagerAdapter{
		List<Fragment> list;
		public HbAdapter(FragmentManager fm,List<Fragment> list) {
			super(fm);
			this.list = list;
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
}
