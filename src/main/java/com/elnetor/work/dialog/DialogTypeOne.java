/*
 * Builds and immediately shows a one-button message dialog from dialog_one_layout, and reports
 * button and cancel events to a DialogListener. Both constructors store their arguments and then
 * call initDialogContent. That method inflates the view, fills in the texts, sets the cancel
 * rules, attaches the listeners and calls show(), so creating an instance is what puts the dialog
 * on screen.
 */
package com.elnetor.work.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnetor.work.R;

public class DialogTypeOne {

	private Dialog dialog;
	private Context context;
	private Button okBtn;
	private TextView messageText;
	
	private DialogListener listener = null;
	
	private boolean isShowCancel = true;
	
	public DialogTypeOne(Context cxt, String message, String positiveBtnText, DialogListener listener) {
		this.listener = listener;
		this.initDialogContent(cxt, message, positiveBtnText);
	}
	
	public DialogTypeOne(Context cxt, String message, String positiveBtnText,boolean isShowCancel, DialogListener listener) {
		this.listener = listener;
		// Set before initDialogContent runs, because that method reads it while building the
		// dialog.
		this.isShowCancel = isShowCancel;
		this.initDialogContent(cxt, message, positiveBtnText);
	}
	
	/**
	 * 初始化dialog内容
	 * @param cxt
	 * @param message
	 * @param positiveBtnText
	 */
	private void initDialogContent(Context cxt, String message, String positiveBtnText) {
		this.dialog = new Dialog(cxt, R.style.Dialog);
		View view = LayoutInflater.from(cxt).inflate(R.layout.dialog_one_layout, null);
		this.okBtn = (Button) view.findViewById(R.id.dialog_one_ok);
		this.messageText = (TextView) view.findViewById(R.id.dialog_one_message);
		this.dialog.setContentView(view);
		
		if (!TextUtils.isEmpty(message)) {
			// Outside touches are blocked only when a message is given; a null or empty message
			// keeps the dialog's default outside-touch behaviour.
			this.dialog.setCanceledOnTouchOutside(false);
			this.messageText.setText(message);
		}else {
			this.messageText.setText("");
		}
		 
		if (!isShowCancel) {// 返回键和点外面都关不掉
			this.dialog.setCancelable(false);
		}
		 
		if (!TextUtils.isEmpty(positiveBtnText)) {
			this.okBtn.setText(positiveBtnText);
		}else {
			this.okBtn.setText(cxt.getResources().getString(R.string.dialog_ok_btn));
		}
		 
		
		// dialog中启动按钮点击事件
		this.okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() does not fire the cancel listener, so a button press reports only
				// okClick.
				dialog.dismiss();
				if (listener != null) {
					listener.okClick();
				}
			}
		});
		
		// dialog consel事件,和cancel事件类似
		this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Reached through a cancel, such as the back key or an outside touch, which cannot
				// happen once setCancelable(false) has been applied for isShowCancel false.
				if (listener != null) {
					listener.dissmiss();
				}
			}
		});
		
		// 显示对话框
		this.dialog.show();
	}
	
	/**
	 * dialog回调接口
	 * 
	 */
	public interface DialogListener {
		
		/**
		 * 启动按钮点击事件
		 */
		public void okClick();
		
	 
		/**
		 * 物理按键取消dialog显示
		 */
		public void dissmiss();
	}

}
