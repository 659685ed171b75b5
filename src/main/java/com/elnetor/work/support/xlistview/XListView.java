/*
 * Adds pull-to-refresh and optional load-more to ListView. dispatchTouchEvent measures the
 * finger's travel from ACTION_DOWN while the first row is visible, grows the header with it, and
 * on release past threshold calls onRefresh. A footer click or an idle scroll ending on the last
 * row goes through startLoadMore, whose loading flag blocks repeats until stopLoadMore.
 */
package com.elnetor.work.support.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 构造时固定加一个头部（平时高度为 0），所以数据行的 position 从 1 开始。
 */
public class XListView extends ListView {
	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private boolean refreshEnable = true;
	private boolean loadEnable = false;
	private boolean loading = false;
	private float downY = -1;
	private int threshold;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// threshold is 60dp in pixels, e.g. 120px at density 2.0; the footer padding is a quarter
		// of it.
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setText("下拉刷新");
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.GRAY);
		header.setHeight(0);
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(Color.GRAY);
		int pad = threshold / 4;
		footer.setPadding(0, pad, 0, pad);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑到最后一行时自动加载
				if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void startLoadMore() {
		// With no listener set nothing is marked as loading, so a later attempt can still start.
		if (loadEnable && !loading && listener != null) {
			loading = true;
			footer.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates keep the travel measure steady while the growing header
			// shifts the list content.
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// downY is -1 when no DOWN has been seen since the last release, and that blocks
			// header growth.
			float dy = ev.getRawY() - downY;
			if (refreshEnable && downY >= 0 && getFirstVisiblePosition() == 0 && dy > 0) {
				header.setText(dy > threshold ? "松开刷新" : "下拉刷新");
				// The header grows at half the travel, capped at threshold, e.g. threshold 120px:
				// 100px of travel gives 50px, 300px gives 120px; the label changes once the travel
				// itself passes threshold.
				header.setHeight((int) Math.min(dy / 2, threshold));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL only resets; a refresh needs an UP with enough travel while the first row is
			// still visible.
			boolean pulled = refreshEnable && downY >= 0 && getFirstVisiblePosition() == 0
					&& ev.getRawY() - downY > threshold && ev.getAction() == MotionEvent.ACTION_UP;
			downY = -1;
			header.setHeight(0);
			header.setText("下拉刷新");
			if (pulled && listener != null) {
				listener.onRefresh();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		// The footer is added or removed only when the flag changes, so repeated calls never add
		// it twice.
		if (enable && !loadEnable) {
			addFooterView(footer, null, false);
		} else if (!enable && loadEnable) {
			removeFooterView(footer);
		}
		loadEnable = enable;
	}

	public void stopRefresh() {
		header.setHeight(0);
		header.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("加载更多");
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
