/*
 * Income and expense details screen with two pages in a ViewPager: page 0 holds PutFragement
 * (income) and page 1 holds OutFragement (expense). The two radio buttons switch pages in onClick.
 * The page-change listener recolors the buttons and their underline views, so tapping and swiping
 * end in the same highlight. setData and requestData do nothing here.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.garvivia.work.fragment.OutFragement;
import com.garvivia.work.fragment.PutFragement;

import java.util.ArrayList;

/**
 * 借条宝  {收支明细界面}
 */
public class EarningsActivity extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private RadioGroup radioGroup;
	private RadioButton ing,doing,finish;
	private View ingview,doingview,finishview;
	private ViewPager pager;
	/**
	 * List order fixes the page index; onClick and onPageSelected both assume 0 is income and 1 is
	 * expense.
	 */
	private ArrayList<Fragment> list;
	/** 进账*/
	private PutFragement putFragement;
	/** 支出*/
	private OutFragement outFragement;
	private int type;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earnings);
		initView();
		setData();
	}
	
	@Override
	public void initView() {
		titleBackFragment= new TitleBackFragment().newInstance("收支明细","");
		addTitleFragment(titleBackFragment);
		pager=(ViewPager)findViewById(R.id.earnings_pager);
		radioGroup=(RadioGroup)findViewById(R.id.earnings_radioGroup);
		ing=(RadioButton)findViewById(R.id.earnings_ing);
		ingview=findViewById(R.id.earnings_view_ing);
		doing=(RadioButton)findViewById(R.id.earnings_doing);
		doingview=findViewById(R.id.earnings_doing_view);
		ing.setOnClickListener(this);
		doing.setOnClickListener(this);
		// The list is filled before the adapter is set, because the adapter reads pages straight
		// from it.
		list=new ArrayList<Fragment>();
		putFragement=new PutFragement();
		outFragement=new OutFragement();
		list.add(putFragement);
		list.add(outFragement);
		EarningAdapter adpter=new EarningAdapter(getSupportFragmentManager());
		pager.setAdapter(adpter);
		adpter.notifyDataSetChanged();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The selected page gets the accent color on both its text and underline, and the
				// other gets the idle text and underline colors; positions other than 0 and 1
				// change nothing.
				switch (arg0) {
				case 0:
					ing.setTextColor(0xff2069ff);
					ingview.setBackgroundColor(0xff2069ff);
					
					doing.setTextColor(0xff333333);
					doingview.setBackgroundColor(0xffdadada);
					break;
				case 1:
					ing.setTextColor(0xff333333);
					ingview.setBackgroundColor(0xffdadada);
					
					doing.setTextColor(0xff2069ff);
					doingview.setBackgroundColor(0xff2069ff);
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
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No colors are set here; setCurrentItem changes the page, which fires onPageSelected,
		// which recolors.
		case R.id.earnings_ing:
			pager.setCurrentItem(0);
			break;
		case R.id.earnings_doing:
			pager.setCurrentItem(1);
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
	
	/**
	 * getItem returns the prebuilt fragment from list instead of creating a new one, and getCount
	 * is the list size, 2.
	 */
	class EarningAdapter extends FragmentStatePagerAdapter{

		public EarningAdapter(FragmentManager fm) {
			super(fm);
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
