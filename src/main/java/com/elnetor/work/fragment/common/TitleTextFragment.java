/*
 * Title bar with no back action. The title and right text come from arguments set by newInstance.
 * Taps on the title or the right text are forwarded to an optional listener, and the right tap
 * passes along the right text being shown.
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
 * 文字标题栏（无返回）：中间标题，右侧文字（为空时隐藏），点右侧回调 rightOnClik(右侧文字)
 */
public class TitleTextFragment extends Fragment implements View.OnClickListener {
	private RightOnClikListener listener;
	/**
	 * Starts empty and is overwritten from the arguments in onCreateView. It becomes null if no
	 * right argument was stored, and that value is what rightOnClik receives.
	 */
	private String rightStr = "";

	/**
	 * @param left 未使用
	 * @param title 标题
	 * @param right 右侧文字
	 * @param other 未使用
	 */
	public TitleTextFragment newInstance(String left, String title, String right, String other) {
		// Only title and right are stored; the left and other parameters are dropped.
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("right", right);
		setArguments(bundle);
		return this;
	}

	public void setTitleOnClikListener(RightOnClikListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_title_text, container, false);
		TextView middle = (TextView) view.findViewById(R.id.titlebar_middle);
		TextView right = (TextView) view.findViewById(R.id.titlebar_right);
		Bundle bundle = getArguments();
		if (bundle != null) {
			middle.setText(bundle.getString("title"));
			rightStr = bundle.getString("right");
			if (rightStr != null && !rightStr.isEmpty()) {
				right.setText(rightStr);
				right.setVisibility(View.VISIBLE);
			}
		}
		// Only title and right taps are wired to the listener.
		middle.setOnClickListener(this);
		right.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.titlebar_middle:
			listener.middleOnClik();
			break;
		case R.id.titlebar_right:
			listener.rightOnClik(rightStr);
			break;
		}
	}

	public interface RightOnClikListener {
		void rightOnClik(String title);

		void middleOnClik();

		void leftOnClik();
	}
}
