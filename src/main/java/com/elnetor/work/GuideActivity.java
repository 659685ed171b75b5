/*
 * First-launch guide that pages through three fixed slogans. When the start button is pressed, it
 * records that the guide was seen and moves on to login. The ViewPager builds each page on demand
 * as a plain centred TextView and removes it when the pager discards it, so no page views are kept
 * here.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.app.StringUtils;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.utils.TUtils;

/**
 * 引导页（首次启动）
 */
public class GuideActivity extends ParentFragmentActivity {
	/**
	 * Both the page count and the page text come from this array, so adding an entry adds a page.
	 */
	private static final String[] PAGES = { "一张借条，记下每一笔借款", "借友圈，认识身边的借友", "信用轴，让信用看得见" };
	private ViewPager viewPager;
	private TextView start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		start = (TextView) findViewById(R.id.guide_start);
		start.setOnClickListener(this);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// This works because instantiateItem returns the page view itself as its key
				// object.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				text.setTextSize(20);
				text.setTextColor(getResources().getColor(R.color.textblack));
				text.setText(PAGES[position]);
				container.addView(text);
				return text;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_start:
			// 保存引导状态，WelcomeActivity据此跳过引导
			TUtils.getSaveData(context, StringUtils.SAVEGUIDESTATEFILE).edit()
					.putInt(StringUtils.SAVEGUIDESTATEFlAG, 1).commit();
			// The flag is written with commit, which completes synchronously, before login opens.
			// finish then removes the guide from the back stack, so Back does not return here.
			intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			finish();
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
}
