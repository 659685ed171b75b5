/*
 * Shows two fragments in a swipeable pager, with two radio buttons acting as tabs above it.
 * Tapping or checking a button moves the pager to its page. Selecting a page recolours the tab
 * labels and their underline views and checks the matching button, so the tabs and pager stay in
 * step. Page order comes from the fragment list: index 0 pairs with the find_new button and index
 * 1 with find_ximessage.
 */
package com.elnetor.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elnetor.work.R;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.fragment.view.BestNewFragment;
import com.elnetor.work.fragment.view.FindFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private RadioGroup radioGroup;
	private ViewPager pager;
	/**
	 * Underline strips under the two tabs; only their background colour changes, in
	 * onPageSelected.
	 */
	private View newview, messageview;
	/**
	 * The order of this list sets the pager index of each fragment, and the tab handlers rely on
	 * that order.
	 */
	private ArrayList<Fragment> list;
	private BestNewFragment bestNewFragment;
	private FindFragment findFragment;
	private RadioButton bestnew, ximessage;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up its views.
		this.setContentView(R.layout.message_fragment);
		initView();
	};

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "发现", "",
				"");
		addTitleFragment(titleBackFragment);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		bestnew = (RadioButton) findViewById(R.id.find_new);// 最新存款排序
		ximessage = (RadioButton) findViewById(R.id.find_ximessage);// 最新发布排序
		pager = (ViewPager) findViewById(R.id.pager);

		newview = findViewById(R.id.newview);
		messageview = findViewById(R.id.messageview);

		// Clicks go to onClick and also check the button in the radio group, so both handlers ask
		// the pager for the same page.
		bestnew.setOnClickListener(this);
		ximessage.setOnClickListener(this);

		list = new ArrayList<Fragment>();

		findFragment = new FindFragment();
		bestNewFragment = new BestNewFragment();

		// Index 0 is findFragment, shown for the find_new tab; index 1 is bestNewFragment, shown
		// for find_ximessage.
		list.add(findFragment);
		list.add(bestNewFragment);

		FindAdapter adpter = new FindAdapter(getSupportFragmentManager(), list);
		pager.setAdapter(adpter);
		adpter.notifyDataSetChanged();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == bestnew.getId()) {
					pager.setCurrentItem(0);

				} else if (checkedId == ximessage.getId()) {
					pager.setCurrentItem(1);
				}
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Highlighted tab text and underline use 0xff2069ff; the other tab gets black text
				// and a 0xffdadada underline. Calling setChecked also fires the radio group
				// listener, which asks for the page already showing. Other indices match no case
				// and change nothing.
				switch (arg0) {
				case 0:
					ximessage.setTextColor(Color.BLACK);
					messageview.setBackgroundColor(0xffdadada);
					bestnew.setTextColor(0xff2069ff);
					newview.setBackgroundColor(0xff2069ff);
					bestnew.setChecked(true);

					break;
				case 1:
					ximessage.setTextColor(0xff2069ff);
					messageview.setBackgroundColor(0xff2069ff);
					bestnew.setTextColor(Color.BLACK);
					newview.setBackgroundColor(0xffdadada);
					ximessage.setChecked(true);

					break;
				}

			}

			// Required by the listener interface; scrolling itself changes no tab state.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_new:
			pager.setCurrentItem(0);
			break;
		case R.id.find_ximessage:
			pager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void setData() {

	}

	/**
	 * Hides both pager fragments, then shows the requested one in a single transaction.
	 * commitAllowingStateLoss lets this commit after the activity state is saved, but the change
	 * may then be lost on restore.
	 */
	@Override
	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (findFragment != null) {
			ft.hide(findFragment);
		}
		if (bestNewFragment != null) {
			ft.hide(bestNewFragment);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void requestData(boolean isShow) {

	}

	// 显示界面切换
	class FindAdapter extends FragmentStatePagerAdapter {
		/**
		 * Holds the same list object the activity built, so the activity's list order is the
		 * adapter's page order.
		 */
		List<Fragment> list;

		public FindAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			// Position must be within 0 to size-1; with two fragments, that is 0 or 1.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
