/*
 * Full-screen image viewer in which the "list" extra holds image addresses, one per ViewPager
 * page, and "defaulPosition" picks the first page shown. Every page forwards its clicks to the
 * activity's onClick, so any tap on an image closes the screen.
 */
package com.elnetor.work.activity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnetor.work.R;
import com.elnetor.work.fragment.common.ParentFragmentActivity;

import java.util.ArrayList;

/**
 * 图片浏览（extras：list 图片地址，defaulPosition 起始位置），点击关闭
 */
public class ShowImageActivity extends ParentFragmentActivity {
	private ViewPager viewPager;
	private ArrayList<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		list = getIntent().getStringArrayListExtra("list");
		// Without the extra, the list becomes empty and the pager has zero pages instead of
		// failing on size().
		if (list == null) {
			list = new ArrayList<String>();
		}
		initView();
		setData();
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.show_image_viewpager);
	}

	@Override
	public void setData() {
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setOnClickListener(ShowImageActivity.this);
				// bitmapUtils fills the view from the address, and FIT_CENTER keeps the whole
				// image visible at its own aspect ratio.
				bitmapUtils.display(iv, list.get(position));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The start page defaults to 0 when the extra is missing. This call comes after setAdapter
		// so the pager already knows its page count.
		viewPager.setCurrentItem(getIntent().getIntExtra("defaulPosition", 0));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void requestData(boolean isShow) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}
