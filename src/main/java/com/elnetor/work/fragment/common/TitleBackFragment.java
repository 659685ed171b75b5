/*
 * Title bar fragment with a back control, a title and optional right text. It is configured
 * through arguments that newInstance sets on an already created instance. onCreateView reads the
 * arguments, shows the right text only when it is non-empty, and routes taps to an optional
 * listener. A left tap also triggers the activity's back handling after the listener has been
 * notified.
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
 * 带返回的标题栏：左“返回”（关闭当前页面），中间标题，右侧文字（为空时隐藏）
 */
public class TitleBackFragment extends Fragment implements View.OnClickListener {
	/**
	 * Optional. When it is null, a left tap still goes back, but the other taps do nothing.
	 */
	private TitleOnClikListener listener;

	/**
	 * @param title 标题
	 * @param right 右侧文字
	 */
	public TitleBackFragment newInstance(String title, String right) {
		// An empty left value keeps the layout's own left text.
		return newInstance("", title, right, "");
	}

	/**
	 * @param left 左侧文字（为空时显示“返回”）
	 * @param title 标题
	 * @param right 右侧文字
	 * @param other 未使用
	 */
	public TitleBackFragment newInstance(String left, String title, String right, String other) {
		// Writes the arguments on this instance and returns it; call it before the fragment is
		// added.
		Bundle bundle = new Bundle();
		bundle.putString("left", left);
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
		View view = inflater.inflate(R.layout.fragment_title_back, container, false);
		TextView left = (TextView) view.findViewById(R.id.titlebar_left);
		TextView middle = (TextView) view.findViewById(R.id.titlebar_middle);
		TextView right = (TextView) view.findViewById(R.id.titlebar_right);
		Bundle bundle = getArguments();
		if (bundle != null) {
			String leftStr = bundle.getString("left");
			// A null or empty left value leaves the layout's default text in place.
			if (leftStr != null && !leftStr.isEmpty()) {
				left.setText(leftStr);
			}
			middle.setText(bundle.getString("title"));
			String rightStr = bundle.getString("right");
			// The right view is made visible only here; with null or empty text its layout
			// visibility is unchanged.
			if (rightStr != null && !rightStr.isEmpty()) {
				right.setText(rightStr);
				right.setVisibility(View.VISIBLE);
			}
		}
		left.setOnClickListener(this);
		middle.setOnClickListener(this);
		right.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			// The listener runs before onBackPressed, so it is called before the page closes.
			if (listener != null) {
				listener.onClikLeft();
			}
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
			break;
		case R.id.titlebar_middle:
			if (listener != null) {
				listener.onClikMiddle();
			}
			break;
		case R.id.titlebar_right:
			if (listener != null) {
				listener.onClikRight();
			}
			break;
		}
	}

	public interface TitleOnClikListener {
		void onClikRight();

		void onClikMiddle();

		void onClikLeft();
	}
}
