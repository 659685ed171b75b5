/*
 * Shows a two-page history screen titled 历史记录: a ViewPager with an IouHisFragment page and an
 * InvestHisFragment page, switched by swiping or by tapping one of two tab labels. initView builds
 * the fragment list, hands it to JieAdapter, and wires both the page listener and the label clicks
 * to the same highlight scheme. The active tab gets a blue label and underline, and the other gets
 * black text and a grey underline. Colors before the first selection come from the layout.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.fragment.hb.InvestHisFragment;
import com.elnetor.work.fragment.hb.IouHisFragment;

import java.util.ArrayList;
import java.util.List;

public class MyJieHisActivity extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private TextView in_text;
	private View in_view;
	private TextView out_text;
	private View out_view;
	private ViewPager pager;
	private ArrayList<Fragment> list;
	private IouHisFragment iouHisFragment;
	private InvestHisFragment investHisFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jie_his);
		initView();
	}
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "历史记录", "", "");
		addTitleFragment(titleBackFragment);
		in_text = (TextView) findViewById(R.id.myjie_his_intxt);
		in_view = findViewById(R.id.myjie_his_inview);
		out_text = (TextView) findViewById(R.id.myjie_his_outtxt);
		out_view = findViewById(R.id.myjie_his_outview);
		pager = (ViewPager) findViewById(R.id.myjie_his_pager);
		list = new ArrayList<Fragment>();
		iouHisFragment = new IouHisFragment();
		investHisFragment = new InvestHisFragment();
		// Insertion order decides the pages: IouHisFragment is index 0, tied to the in_text tab,
		// and InvestHisFragment is index 1, tied to out_text.
		list.add(iouHisFragment);
		list.add(investHisFragment);
		// The adapter holds a reference to list rather than its own copy of the entries, so the
		// pager reads both fragments from it.
		JieAdapter hbadapter = new JieAdapter(getSupportFragmentManager(),list);
		pager.setAdapter(hbadapter);
		hbadapter.notifyDataSetChanged();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Position 0 highlights in_text and in_view and greys the out pair; position 1
				// does the reverse. Only two pages exist, so default never runs.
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
		// Both labels route to this activity's onClick, which tells them apart by view id.
		in_text.setOnClickListener(this);
		out_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Recolors first and then calls setCurrentItem; when the page changes, onPageSelected
		// repeats the same colors, so the two blocks must be kept in step.
		switch (v.getId()) {
			case R.id.myjie_his_intxt:
				in_text.setTextColor(resources.getColor(R.color.blue));
				out_text.setTextColor(resources.getColor(R.color.textblack));
				in_view.setBackgroundColor(resources.getColor(R.color.blue));
				out_view.setBackgroundColor(resources.getColor(R.color.gray));
				pager.setCurrentItem(0);
				break;
			case R.id.myjie_his_outtxt:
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
	 * Pager adapter backed by the shared fragment list: getItem returns the instance stored at
	 * that index, and getCount returns the list size, two here.
	 */
	class JieAdapter extends FragmentStatePagerAdapter{
		List<Fragment> list;
		public JieAdapter(FragmentManager fm,List<Fragment> list) {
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
