/*
 * Lets the user type a reason for a loan and hands it back to the calling screen. The button
 * checks the text: an empty field shows a dialog, and any other text is returned under the
 * "reason" extra with result code 1060, after which the activity finishes.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;

/**
 * 借贷理由
 */
public class OptionActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private String [] reson={"泡妞","购物","还款","临时周转",};
private TextView btn;
private LinearLayout Clound;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("借款理由", "");
		addTitleFragment(titleBackFragment);
		// Edit is declared as a field further down the class; it must be assigned here before
		// onClick reads it.
		Edit=(EditText)findViewById(R.id.option_edit);
		btn=(TextView)findViewById(R.id.option_btn);
		Clound=(LinearLayout)findViewById(R.id.option_line);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_btn:
			// TextUtils.isEmpty only rejects an empty string, so a reason of "  " (spaces only) is
			// returned.
			if (TextUtils.isEmpty(Edit.getText().toString())) {
				dialog("借款理由不能为空");
			} else {
				intent=new Intent();
				intent.putExtra("reason", Edit.getText().toString());
				// The result code is 1060 rather than RESULT_OK, so a caller must compare against
				// 1060.
				setResult(1060, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

	@Override
	public void setData() {
		for (int i = 0; i < reson.length; i++) {
		}
	}
	private EditText Edit;
/**
 * OK only calls the listener's own dissmiss, which is empty here.
 */
public void dialog(String title){
	new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
		
		@Override
		public void okClick() {
			dissmiss();
		}
		
		@Override
		public void dissmiss() {
			
		}
	});
}
	@Override
	public void requestData(boolean isShow) {
		
	}
	

}
