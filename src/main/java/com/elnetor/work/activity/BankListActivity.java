/*
 * Shows the user's saved bank cards and hands the tapped card back to the activity that opened
 * this screen. onCreate loads the stored UserData, builds the list and adapter in initView, then
 * calls requestData. On success, requestData's callback appends the server's agreement list into
 * the same ArrayList the adapter holds. Tapping a row packs that card's fields into an Intent and
 * ends the activity with result code 1111.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.adapter.BankViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Agreement_list;
import com.elnetor.work.base.Bank;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pay.ApiQueryTest;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class BankListActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private ArrayList<Agreement_list> list;
	private BankViewAdp adapter;
	private ListView listView;
	private TextView name;
	private TextView card;
	private UserData userData;

	private EditText money;
	private EditText bank;
	private TextView btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		userData = UserData.saveGetUserData(context);
		initView();
		// initView must run first, because the request callback writes into the list and adapter
		// created there.
		requestData(true);

	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("银行卡列表", "");
		addTitleFragment(titleBackFragment);

		// The adapter keeps this same list object, and responses are added into it rather than
		// replacing it, so the ListView picks up the new rows.
		list = new ArrayList<Agreement_list>();
		listView = (ListView) findViewById(R.id.bank_lsitview);
		adapter = new BankViewAdp(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent();
				// arg2 is the clicked row position, used directly as the index into list.
				intent.putExtra("no_agree", list.get(arg2).getNo_agree());
				intent.putExtra("type", list.get(arg2).getCard_type());
				intent.putExtra("name", list.get(arg2).getBank_name());
				intent.putExtra("card", list.get(arg2).getCard_no());
				// The caller gets the no_agree, type, name and card extras only if it handles
				// result code 1111.
				setResult(1111, intent);
				finish();
			}
		});
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean isShow) {
		// The sign value comes from ApiQueryTest.testQuery on the user id, not from the MD5 time
		// signature the other screens build.
		params.addBodyParameter("sign",
				ApiQueryTest.testQuery(userData.getId()));
		params.addBodyParameter("type", "1");

		httpHelp.doRequest(HttpHelp.llpay, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						Bank data = gson.fromJson(result, Bank.class);
						// Rows are added only when ret_code equals "0000". Any other code shows
						// ret_msg in a toast and leaves the list as it was.
						if (data.getRet_code().equals("0000")) {
							list.addAll(data.getAgreement_list());
							adapter.notifyDataSetInvalidated();
						} else {
							TUtils.showToast(context, "错误信息："
									+ data.getRet_msg());
						}
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {
					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}
