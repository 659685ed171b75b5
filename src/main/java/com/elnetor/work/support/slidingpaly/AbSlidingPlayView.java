/*
 * Wraps a ViewPager over a list of views and pages through them on a Handler timer. addViews
 * replaces the pages and wires each page's click to the item listener with its index; startPlay
 * arms the timer, which re-posts itself every sleepTime ms. Detaching cancels the timer;
 * reattaching restarts it only after an earlier startPlay.
 */
package com.elnetor.work.support.slidingpaly;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 轮播图：ViewPager 自动翻页，点击某页回调 AbOnItemClickListener.onClick(position)
 */
public class AbSlidingPlayView extends FrameLayout {
	private ViewPager viewPager;
	private ArrayList<View> views = new ArrayList<View>();
	private AbOnItemClickListener itemClickListener;
	private Handler handler = new Handler();
	// 0：循环向前；其他：来回
	private int playType = 0;
	private int sleepTime = 5000;
	private boolean forward = true;
	private boolean playing = false;

	/**
	 * With fewer than two pages nothing moves, but the runnable keeps re-posting, so play begins
	 * once addViews supplies enough pages.
	 */
	private Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			int count = views.size();
			if (count > 1) {
				int cur = viewPager.getCurrentItem();
				if (playType == 0) {
					// Loop mode wraps from last to first, e.g. with 3 pages: 0→1→2→0.
					viewPager.setCurrentItem((cur + 1) % count, true);
				} else {
					// Back-and-forth mode flips at either end and keeps the direction between
					// ticks, e.g. with 3 pages: 0→1→2→1→0→1.
					if (cur == count - 1) {
						forward = false;
					} else if (cur == 0) {
						forward = true;
					}
					viewPager.setCurrentItem(forward ? cur + 1 : cur - 1, true);
				}
			}
			handler.postDelayed(this, sleepTime);
		}
	};

	public AbSlidingPlayView(Context context) {
		super(context);
		init(context);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = views.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager re-create every page on notifyDataSetChanged, so a
				// replaced list is shown instead of stale pages.
				return POSITION_NONE;
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置轮播的页面（替换原有页面）
	 */
	public void addViews(ArrayList<View> list) {
		// The caller's list is copied, so later changes to it reach the pager only through another
		// addViews call.
		views = new ArrayList<View>(list);
		for (int i = 0; i < views.size(); i++) {
			// Each click listener keeps its own index and reads itemClickListener at click time,
			// so the listener may be set before or after addViews.
			final int position = i;
			views.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onClick(position);
					}
				}
			});
		}
		viewPager.getAdapter().notifyDataSetChanged();
	}

	public void startPlay() {
		playing = true;
		// Removing first keeps repeated startPlay calls from stacking several timers.
		handler.removeCallbacks(playRunnable);
		handler.postDelayed(playRunnable, sleepTime);
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (playing) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(playRunnable);
		super.onDetachedFromWindow();
	}
}
