/*
 * Holds a two-page ViewPager with two tab labels above it. Each label has an indicator view
 * beneath it. Index 0 is a TrendActivity instance, used here as a Fragment, and index 1 is an
 * ImFragment. Swiping fires onPageSelected and tapping a label fires onClick; both apply the same
 * highlight, so the tabs and the pager stay in step. Each resume runs CheckLogin.
 */
package com.elnetor.work.fragment.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.TrendActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.utils.CheckLogin;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.contact.ContactsFragment;

import java.util.ArrayList;
import java.util.List;

public class TrendFragment extends TFragment implements View.OnClickListener {
	private Context context;
	private View view;
	private ViewPager viewpage;
	private ArrayList<Fragment> list;
	private TrendActivity trendFragment;
	private ImFragment imFragment;
	private TextView d_text,r_text;
	private View d_view,r_view;
	private ContactsFragment fragment;
	private UserData userData;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_trend, container, false);
		context = getActivity();
		 initView(view);
		return view;
	}
	private void initView(View view) {
		viewpage = (ViewPager) view.findViewById(R.id.trend_pager);
		list = new ArrayList<Fragment>();
		d_text = (TextView) view.findViewById(R.id.trend_d);
		d_view = view.findViewById(R.id.trend_dv);
		r_text = (TextView) view.findViewById(R.id.trend_r);
		r_view = view.findViewById(R.id.trend_rv);
		// The order these are added to list fixes the page indexes: 0 is the trend page and 1 is
		// the IM page, matching the cases in onPageSelected and onClick.
		trendFragment = new TrendActivity();
		imFragment = new ImFragment();
		list.add(trendFragment);
		list.add(imFragment);
		// Uses the child fragment manager because the pages are nested inside this fragment.
		PeopleAdapter adpter = new PeopleAdapter(getChildFragmentManager(), list);
		viewpage.setAdapter(adpter);
		adpter.notifyDataSetChanged();
		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					d_text.setTextColor(context.getResources().getColor(R.color.bluelight));
					r_text.setTextColor(context.getResources().getColor(R.color.white));
					d_view.setVisibility(View.VISIBLE);
					r_view.setVisibility(View.INVISIBLE);
					break;
				case 1:
					r_text.setTextColor(context.getResources().getColor(R.color.bluelight));
					d_text.setTextColor(context.getResources().getColor(R.color.white));
					r_view.setVisibility(View.VISIBLE);
					d_view.setVisibility(View.INVISIBLE);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		d_text.setOnClickListener(this);
		r_text.setOnClickListener(this);
	}
	/**
	 * Calls CheckLogin every time this fragment resumes, before super.onResume.
	 */
	@Override
	public void onResume() {
		CheckLogin checkLogin = new CheckLogin();
		checkLogin.Login(context);
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Applies the highlight right away, then moves the pager. When the page actually changes,
		// setCurrentItem also fires onPageSelected, which applies the same styling again.
		switch (v.getId()) {
		case R.id.trend_d:
			d_text.setTextColor(context.getResources().getColor(R.color.bluelight));
			r_text.setTextColor(context.getResources().getColor(R.color.white));
			d_view.setVisibility(View.VISIBLE);
			r_view.setVisibility(View.INVISIBLE);
			 viewpage.setCurrentItem(0);
			break;
		case R.id.trend_r:
			r_text.setTextColor(context.getResources().getColor(R.color.bluelight));
			d_text.setTextColor(context.getResources().getColor(R.color.white));
			r_view.setVisibility(View.VISIBLE);
			d_view.setVisibility(View.INVISIBLE);
			viewpage.setCurrentItem(1);
			break;
		}
	}
	/**
	 * Same replacement as ImFragment.addTitleFragment, done on this fragment's own child manager.
	 */
	public final void addTitleFragment(Fragment fragment) {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.title_fragment_content, fragment);
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Serves the fixed list of instances built in initView. getItem returns those same objects
	 * instead of new ones, and getCount is the list size, which is two here.
	 */
	class PeopleAdapter extends FragmentStatePagerAdapter {
		List<Fragment> list;
		public PeopleAdapter(FragmentManager fm,List<Fragment> list ) {
			super(fm);
			this.list = list;
		}
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}
}
