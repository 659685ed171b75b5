/*
 * Home-page title bar. newInstance stores the title and right text as arguments on this instance,
 * and onCreateView applies them, showing the right view only for non-empty text. Left and right
 * taps go to an optional listener. Unlike the back bar, the title is not clickable and the left
 * tap does nothing by itself.
 */
package com.elnetor.work.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetor.work.R;

/**
 * 首页标题栏：左“设置”，中间标题，右侧文字（为空时隐藏）
 */
public class TitleHomeFragment extends Fragment implements View.OnClickListener {
	private TitleOnClikListener listener;

	/**
	 * @param title 标题
	 * @param right 右侧文字
	 */
	public TitleHomeFragment newInstance(String title, String right) {
		// Call this before the fragment is added; it returns this for chaining.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("right", right);
		setArguments(bundle);
		return this;
	}

	public void setTitleOnClikListener(TitleOnClikListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_title_home, container, false);
		TextView middle = (TextView) view.findViewById(R.id.titlebar_middle);
		TextView right = (TextView) view.findViewById(R.id.titlebar_right);
		Bundle bundle = getArguments();
		if (bundle != null) {
			middle.setText(bundle.getString("title"));
			String rightStr = bundle.getString("right");
			if (rightStr != null && !rightStr.isEmpty()) {
				right.setText(rightStr);
				right.setVisibility(View.VISIBLE);
			}
		}
		// The left view is looked up only to attach the click handler; its text comes from the
		// layout.
		view.findViewById(R.id.titlebar_left).setOnClickListener(this);
		right.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, every tap is ignored.
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.titlebar_left:
			listener.onClikLeft();
			break;
		case R.id.titlebar_right:
			listener.onClikRight();
			break;
		}
	}

	public interface TitleOnClikListener {
		void onClikRight();

		void onClikLeft();
	}
}
