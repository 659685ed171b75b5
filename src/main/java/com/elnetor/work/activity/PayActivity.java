/*
 * Recharges the account: the user enters name, card, amount and bank, and the button builds a pay
 * order from them. The order is turned into JSON and passed to MobileSecurePayer along with a
 * handler and message code 1. The payer's reply arrives as message 1, and the handler shows a
 * dialog chosen by ret_code. On create, a signed request for user info is also sent, and its
 * response is only logged.
 */
package com.elnetor.work.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pay.BaseHelper;
import com.elnetor.work.pay.MobileSecurePayer;
import com.elnetor.work.pay.PayInfor;
import com.elnetor.work.pay.PayOrder;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

/**
 * 账户充值
 * 
 */
public class PayActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private TextView name, card, btn;
	private EditText bank,money;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * payment replies are handled on the main thread.
	 */
	private Handler mHandler = createHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("账户充值", "");
		addTitleFragment(titleBackFragment);
		name = (TextView) findViewById(R.id.pay_name);
		card = (TextView) findViewById(R.id.pay_card);
		money = (EditText) findViewById(R.id.pay_money);
		bank = (EditText) findViewById(R.id.pay_bank);
		btn = (TextView) findViewById(R.id.pay_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:
			PayOrder order = new PayInfor().constructPreCardPayOrder(UserData.saveGetUserData(context).getId(),
					name.getText().toString(), card.getText().toString(), money.getText().toString(), bank.getText().toString(),
					"url");
			String content = BaseHelper.toJSONString(order);
			MobileSecurePayer msp = new MobileSecurePayer();
			// The 1 passed here must match case 1 in the handler. The boolean return is only
			// logged.
			boolean bRet = msp.pay(content, mHandler, 1,
					this, false);
			Log.i(PayActivity.class.getSimpleName(), String.valueOf(bRet));
			break;
		}
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void setData() {

	}


	@Override
	public void requestData(boolean isShow) {

		params.addBodyParameter("userID", UserData.saveGetUserData(context).getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// Same signature scheme as the other screens: MD5 of "time=<t>&key=<API_KEY>".
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.infor, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
					}

					@Override
					public void onFailure(HttpException arg0, String errMsg) {

					}
				});
	}

	/**
	 * 支付事件的回调函数
	 */
	private Handler createHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {

				String tip = "";
				// Expects msg.obj to be the reply string; any other type makes this cast throw.
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					tip = "提示";
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					// optString returns "" for a missing key, so a reply with no ret_code falls
					// through to the general error branch.
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");

					// "0000" means success. "2008" shows a dialog only when result_pay is
					// PROCESSING, in any letter case, and other result_pay values show nothing.
					// Any other code shows ret_msg with the code, e.g. ret_code "1001" with
					// ret_msg "X" gives "X，交易状态码:1001".
					if ("0000".equals(retCode)) {
						BaseHelper.showDialog(PayActivity.this, tip, "支付成功，交易状态码："
								+ retCode, android.R.drawable.ic_dialog_alert);
					} else if ("2008".equals(retCode)) {
						String resulPay = objContent.optString("result_pay");
						if ("PROCESSING".equalsIgnoreCase(resulPay)) {
							BaseHelper.showDialog(PayActivity.this, tip,
									objContent.optString("ret_msg")
											+ "交易状态码：" + retCode,
									android.R.drawable.ic_dialog_alert);
						}

					} else {
						BaseHelper.showDialog(PayActivity.this, tip, retMsg
								+ "，交易状态码:" + retCode,
								android.R.drawable.ic_dialog_alert);
					}
				}
					break;
				// Messages other than 1 are ignored.
				default:
					break;
				}
				super.handleMessage(msg);
			};
		};
	}
}
