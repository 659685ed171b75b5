/*
 * Full-screen popup for a six-character payment password. A text watcher fires the listener once
 * each time the input reaches six characters and re-arms when the length changes. After the caller
 * confirms payment, StartAnima swaps the form for a success view and animates it. About 1.2
 * seconds later it dismisses the popup and can also finish the host activity. Cancel and
 * background taps simply dismiss the popup.
 */
package com.elnetor.work.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.pay.edit.OnPasswordInputFinish;

/**
 * 输入 6 位支付密码的弹窗。输满 6 位回调 inputFinish()；
 * 支付成功后调用 StartAnima() 显示"支付成功"并关闭（isFinish 为 true 时同时关闭所在 Activity）
 */
public class PayPopWindow implements OnClickListener {
	private Context context;
	private PopupWindow popupWindow;
	private View view;
	private TextView title, success, cancel;
	private EditText edit;
	private boolean isFinish;
	private boolean isInput = false;// 本次 6 位是否已回调
	private OnPasswordInputFinish listener;

	/**
	 * isFinish decides whether the host activity closes after the success animation, and that
	 * close happens only when context is an Activity.
	 */
	public PayPopWindow(Context context, View anchor, boolean isFinish) {
		this.context = context;
		this.isFinish = isFinish;
		view = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
		title = (TextView) view.findViewById(R.id.pop_pay_title);
		success = (TextView) view.findViewById(R.id.pop_pay_success);
		cancel = (TextView) view.findViewById(R.id.pop_pay_cancel);
		edit = (EditText) view.findViewById(R.id.pay_pwd_edit);
		cancel.setOnClickListener(this);
		view.findViewById(R.id.pop_pay_bg).setOnClickListener(this);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The watcher fires only at exactly six characters. For example, going from 5 to 6
				// characters fires once, an edit that leaves 6 characters does not fire again, and
				// dropping to 5 re-arms it.
				if (s.length() == 6) {
					if (!isInput && listener != null) {
						isInput = true;
						listener.inputFinish();
					}
				} else {
					isInput = false;
				}
			}
		});
		// MATCH_PARENT in both directions lets the background view cover the screen and catch
		// outside taps.
		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Transparent, so only the inflated layout's own background shows.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Focusable, so the EditText can take keyboard input.
		popupWindow.setFocusable(true);
		// Keeps the soft keyboard shown and resizes the window to fit above it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void showAsDropDown(View anchor) {
		// Centres the popup in the window holding anchor, then puts focus in the password field.
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		edit.requestFocus();
	}

	public void setOnFinishInput(OnPasswordInputFinish listener) {
		this.listener = listener;
	}

	/**
	 * Read this inside inputFinish to get the six characters as typed.
	 */
	public String getStrPassword() {
		return edit.getText().toString();
	}

	/**
	 * 支付成功动画，结束后关闭
	 */
	public void StartAnima() {
		title.setVisibility(View.GONE);
		edit.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		success.setVisibility(View.VISIBLE);
		// Scales up from half size about the view's centre while fading in, both over 500 ms.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(500);
		success.startAnimation(set);
		// Runs on the main thread 1200 ms later, so the success view stays fully shown for about
		// 700 ms after the animation ends.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				popupWindow.dismiss();
				// Finishes only when requested and only when the context is actually an Activity.
				if (isFinish && context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		}, 1200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_pay_cancel:
		// Both the cancel text and the background close the popup without calling any listener.
		case R.id.pop_pay_bg:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
