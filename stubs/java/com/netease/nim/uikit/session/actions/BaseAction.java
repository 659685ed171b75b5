// Stand-in for the NetEase IM SDK/UIKit: an action button of the chat input panel.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;

public abstract class BaseAction {
	private Activity activity;

	/** 图标和标题只供输入面板显示；此处没有输入面板 */
	protected BaseAction(int iconResId, int titleId) {
	}

	/** 由聊天界面在显示按钮时交给动作 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public abstract void onClick();
}
