/*
 * Lets the user top up an account balance with a bank card. On start it queries the user's stored
 * card agreements: if the reply code is "0000" it shows the first card preselected, otherwise it
 * shows a field for typing a card number. The confirm button first posts the amount to create an
 * order. The returned amount and order id, plus either the stored agreement token or the typed
 * card number, then go to MobileSecurePayer. The pay result comes back to mHandler as message what
 * 1 and is shown in a dialog. The fields show, check, nametxt, cardtxt, typetxt and No_agree carry
 * the chosen card between the query, the bank list result and the order callback.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetor.work.activity.BankListActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Agreement_list;
import com.elnetor.work.base.Bank;
import com.elnetor.work.base.Data;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pay.ApiQueryTest;
import com.elnetor.work.pay.BaseHelper;
import com.elnetor.work.pay.MobileSecurePayer;
import com.elnetor.work.pay.PayInfor;
import com.elnetor.work.pay.PayOrder;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

public class ToPayActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private EditText money,bankEdit;
	private RelativeLayout line;
	private TextView ok, name, type, card, nichen, idcard;
	private LinearLayout status,card_line;
	private CheckBox check;
	/**
	 * No_agree holds the agreement token of the selected stored card; it is sent to the payer only
	 * when paying with a stored card.
	 */
	private String nametxt, cardtxt, typetxt,No_agree;
	private Bank fromjson;
	private Data data;
	/**
	 * Becomes true once a stored card is known, from the query or from the bank list; together
	 * with the checkbox it decides whether the token or the typed card number is paid with.
	 */
	private boolean show=false;
	/**
	 * The "addtime" extra from the launching Intent, passed unchanged into the pay order.
	 */
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_pay);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		time = intent.getStringExtra("addtime");
		initView();
		// Runs after initView because its callback writes to the views found there.
		requestData(true);
	}



	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("账户充值", "");
		addTitleFragment(titleBackFragment);
		line = (RelativeLayout) findViewById(R.id.pay_line);
		status = (LinearLayout) findViewById(R.id.pay_status);
		name = (TextView) findViewById(R.id.pay_bankname);
		type = (TextView) findViewById(R.id.pay_type);
		card = (TextView) findViewById(R.id.pay_bankcard);
		check = (CheckBox) findViewById(R.id.pay_check);
		nichen = (TextView) findViewById(R.id.pay_name);
		idcard = (TextView) findViewById(R.id.pay_card);
		card_line=(LinearLayout) findViewById(R.id.pay_addbank);
		money=(EditText) findViewById(R.id.pay_money);
		ok = (TextView) findViewById(R.id.pay_ok);
		bankEdit=(EditText) findViewById(R.id.pay_bank_edit);
		ok.setOnClickListener(this);
		status.setOnClickListener(this);
		line.setOnClickListener(this);
		// Name and ID card number come from the launching Intent and are read back from these
		// views when the pay order is built.
		nichen.setText(intent.getStringExtra("nichen"));
		idcard.setText(intent.getStringExtra("idcard"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the status row toggles between the stored card (checkbox on, card row shown) and
		// manual entry (checkbox off, input row shown).
		case R.id.pay_status:
			if (check.isChecked()) {
				check.setChecked(false);
				card_line.setVisibility(View.VISIBLE);
				line.setVisibility(View.GONE);
			} else {
				check.setChecked(true);
				card_line.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.pay_line:
			intent = new Intent(context, BankListActivity.class);
			// The chosen card comes back through onActivityResult.
			startActivityForResult(intent, 1111);
			break;
		case R.id.pay_ok:
			// Passes if a stored card is ticked or the typed number has at least 15 characters, so
			// a 16 digit number goes on while a 14 digit one shows the check-card toast. The
			// amount is only checked for being empty.
			if (check.isChecked() || bankEdit.getText().toString().length()>=15) {
				if (money.getText().toString().isEmpty()) {
					TUtils.showToast(context, "充值金额必须大于0");
				} else {
					requestOrder();
				}
			}else{
				TUtils.showToast(context, "请检查银行卡号是否正确");
			}
			break;
		}
	}

	@Override
	public void setData() {

		// Switches the layout to stored-card mode; typetxt must already be set, since equals is
		// called on it.
		card_line.setVisibility(View.GONE);
		line.setVisibility(View.VISIBLE);
		status.setVisibility(View.VISIBLE);
		name.setText(nametxt);
		card.setText(cardtxt);
		if (typetxt.equals("1")) {
			type.setText("储蓄卡");
		} else {
			type.setText("借记卡");
		}
	}

	private void requestOrder() {

		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("total_fee", money.getText().toString());
		// The sign is the MD5 of "time=<formatted time>&key=<API_KEY>", built from the same Time
		// value that is sent as the time parameter.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.TopUp, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						data = gson.fromJson(result, Data.class);
						if (data==null) {
							TUtils.showToast(context,"数据错误，请重试");
						}else{
							//判断是否已绑定银行卡
							if (show && check.isChecked()) {
								alipay(data.getTotal_fee(), data.getId(),"",No_agree);
							}else{
								alipay(data.getTotal_fee(), data.getId(),bankEdit.getText().toString(),"");
							}
						}
						
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
					}



				});
	}
	
	@Override
	public void requestData(boolean isShow) {

		// The query posts type "1" and a sign built by ApiQueryTest.testQuery from the user id.
		params.addBodyParameter("sign",ApiQueryTest.testQuery(userData.getId()));
		params.addBodyParameter("type","1");
		httpHelp.doRequest(HttpHelp.llpay, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						fromjson = gson.fromJson(result, Bank.class);
						// On "0000" only the first entry of the agreement list is used.
						if (fromjson.getRet_code().equals("0000")) {
							show=true;
							check.setChecked(true);
							nametxt = ((Agreement_list) fromjson.getAgreement_list().get(0))
									.getBank_name();
							cardtxt = ((Agreement_list) fromjson.getAgreement_list().get(0))
									.getCard_no();
							typetxt = ((Agreement_list) fromjson.getAgreement_list().get(0))
									.getCard_type();
							No_agree = ((Agreement_list) fromjson.getAgreement_list().get(0))
									.getNo_agree();
							setData();
						}else{
							// Any other code falls back to manual entry: the input row is shown
							// and the stored-card rows are hidden.
							show=false;
							check.setChecked(false);
							card_line.setVisibility(View.VISIBLE);
							status.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {

					}

				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}
	/**
	 * Shows a one-button dialog; i == 1 only closes it so the user can retry, and any other value
	 * also finishes the activity.
	 */
	public void dialog(String title, final int i) {
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				if (i == 1) {
					dissmiss();
				} else {
					dissmiss();
					ToPayActivity.this.finish();
				}
			}

			@Override
			public void dissmiss() {

			}
		});
	}
	
	/**
	 * Builds a pre-card pay order from the user id, order id, shown name and ID card, amount, card
	 * number, username, token and time. It serializes the order to JSON and starts the payment.
	 * The result arrives later on mHandler with what 1; bRet is only logged.
	 */
	private void alipay(String money,String id,String bank,String Token) {
		PayInfor infor = new PayInfor();
		PayOrder order = infor.constructPreCardPayOrder(userData.getId(),id,nichen.getText().toString(), idcard.getText().toString(),money,bank,userData.getUsername(),Token,time);
		String content4Pay = BaseHelper.toJSONString(order);
        MobileSecurePayer msp = new MobileSecurePayer();
        boolean bRet = msp.pay(content4Pay, mHandler,
                1, this,false);
        Log.e(ToPayActivity.class.getSimpleName(), String.valueOf(bRet));
	}
	
	/**
	 * Set as a field initializer, so the handler exists before any pay call is made.
	 */
	private Handler mHandler = createHandler();
	
    /**
     * the handler use to receive the pay result.
     */
    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                // what 1 matches the code passed to msp.pay.
                case 1: {
                    JSONObject objContent = BaseHelper.string2JSON(strRet);
                    String retCode = objContent.optString("ret_code");
                    String retMsg = objContent.optString("ret_msg");
                    // "0000" shows the success dialog with i=2, which closes the screen. "2008"
                    // with result_pay PROCESSING shows the server's ret_msg and stays, while
                    // "2008" with any other result_pay shows nothing. Every other code shows the
                    // payment failed, retry dialog.
                    if ("0000".equals(retCode)) {
                    	dialog("支付成功",2);
                    } else if ("2008".equals(retCode)) {
                            String resulPay = objContent.optString("result_pay");
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                            	dialog(objContent.optString("ret_msg"),1);
                            }
                        }else {
                        	dialog("支付失败，请重试",1);
                    } 
                }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The bank list's choice is taken when resultCode is 1111. Its extras name, card, type and
    	// no_agree replace the selected card and switch to stored-card mode.
    	switch (resultCode) {
		case 1111:
			if (data!=null) {
				show=true;
				check.setChecked(true);
				nametxt = data.getStringExtra("name");
				cardtxt = data.getStringExtra("card");
				typetxt = data.getStringExtra("type");
				No_agree = data.getStringExtra("no_agree");
				setData();
			}
			break;
		}
    }
}
