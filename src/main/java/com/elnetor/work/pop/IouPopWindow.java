/*
 * Wraps a PopupWindow inflated from the banklist_pop layout, with a transparent background and a
 * dialog animation style. Callers build it, attach listeners, anchor it below a view with
 * showAsDropDown, and close it with dissmiss. The window registers itself as its own dismiss
 * listener.
 */
package com.elnetor.work.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnetor.work.R;

@SuppressLint("CommitPrefEdits")
public class IouPopWindow implements PopupWindow.OnDismissListener, OnClickListener{

	private Context context;
	private PopupWindow popupWindow;
	private OnItemClickListener listener;
	private ListView listview;
	private AdapterCallBack adapterListener;
	private String cate_id; //分类的Id

	public IouPopWindow(Context context, Context mc) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.banklist_pop, null);
		// WRAP_CONTENT on both axes sizes the window to the inflated layout, not to the screen.
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.Dialog);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A non-null background lets the window respond to outside touches, and transparency keeps
		// the layout's own look.
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOnDismissListener(this);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss() {
		popupWindow.dismiss();
	}

	// 显示
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent);
		// Focus and outside-touch flags are set after the window is shown, so the update() call
		// below is needed to apply them.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dissmiss() {
		popupWindow.dismiss();
	}

	// 点击回调
	public interface OnItemClickListener {

		public void onClickOKPop();
	}

	@Override
	public void onClick(View v) {
	}

	// 获取adapter点击监听
	public interface AdapterCallBack {
		void adapterCallBack(String info);
	}

	public void setAdapterCallBackListener(AdapterCallBack listener) {
		this.adapterListener = listener;
	}
}
