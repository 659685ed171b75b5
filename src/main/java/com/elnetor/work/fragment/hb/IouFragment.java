/*
 * Lists the user's entries from the myjie endpoint, shows three totals from the same response, and
 * runs per-row actions. A row button reports an action code through the adapter callback. Each
 * code opens a two-button confirmation dialog whose OK sends requestPay (hbpay) or request with
 * loanedLp or loaneddel. After an action succeeds, or whenever BodyActivity returns from a row
 * tap, dataList is cleared and requestData refetches, because requestData only appends. The parsed
 * response is kept in data so setData can fill the totals.
 */
package com.elnetor.work.fragment.hb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnetor.work.BodyActivity;
import com.elnetor.work.R;
import com.elnetor.work.adapter.IouViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.CartData;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.dialog.DialogTypeTwo;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class IouFragment extends ChildFragment {
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private Data data;
	private ListView listview;
	private IouViewAdp adapter;
	private ArrayList<Result> dataList;
	private TextView hb, jieru, lixi;
	private boolean type = true;
	private String typeID = "2";
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_iou, container, false);
		userData = UserData.saveGetUserData(context);
		initView(view);
		requestData(true);
		return view;
	}

	@Override
	public void initView(View view) {
		dataList = new ArrayList<Result>();
		listview = (ListView) view.findViewById(R.id.iou_listView);
		// These three fields receive the response totals in setData.
		jieru = (TextView) view.findViewById(R.id.iou_jieru);
		lixi = (TextView) view.findViewById(R.id.iou_lixi);
		hb = (TextView) view.findViewById(R.id.iou_hongbao);
		adapter = new IouViewAdp(context, dataList);
		listview.setAdapter(adapter);
		adapter.setIouAdapterCallBackListener(new IouViewAdp.IouAdapterCallBack() {
			@Override
			public void adapterCallBack(int type, String id, String fee) {
				// Code 1 maps to payment, 2 to loanedLp and 3 to loaneddel, and the same number is
				// passed on as action so okClick can pick the request. Any other code opens no
				// dialog. The fee only appears in the message for code 1.
				if (type == 2) {
					dialog(id, "流拍悬赏红包？", "确定", "取消", 2);
				} else if (type == 1) {
					dialog(id, "你将托管" + fee + "元的悬赏红包;红包托管后不得撤销，30天后自动流拍，继续托管？", "继续",
							"取消", 1);
				} else if (type == 3) {
					dialog(id, "取消悬赏红包？", "确定", "取消", 3);
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sends the tapped row's id with type 2 to BodyActivity; request code 1020 is the
				// one onActivityResult matches to reload the list.
				intent = new Intent(context, BodyActivity.class);
				intent.putExtra("id", dataList.get(position).getId());
				intent.putExtra("type", 2);
				startActivityForResult(intent, 1020);
			}
		});
	}

	/**
	 * 付款
	 */
	private void requestPay(String id) {
		// Signed the same way as requestData: the time field plus an MD5 over
		// "time=<t>&key=<API_KEY>"; the id is not part of the signed string.
		params.addBodyParameter("id", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.hbpay, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						CartData cdata = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());
						// "success" shows a message and reloads from an emptied list.
						// "surplus_failed" and "surplus_tuoguan_fail" each get their own message.
						// Any other status, including null, gets the generic failure message.
						String status = cdata.getStatus();
						if ("success".equals(status)) {
							dialog("红包托管成功", 0);
							// Clearing first is required because requestData appends; without it
							// every row would be listed twice after the reload.
							dataList.clear();
							requestData(true);
						} else if ("surplus_failed".equals(status)) {
							dialog("余额不足，请进入我的账户页面进行充值", 1);
						} else if ("surplus_tuoguan_fail".equals(status)) {
							dialog("托管红包不能用代金券支付，请现金充值后再行托管！", 1);
						} else {
							dialog("红包托管失败", 1);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void setData() {
		// Needs data to be non-null; it is only called from requestData after a parse that
		// produced a jt list.
		jieru.setText(data.getJieru());
		lixi.setText(data.getLixi());
		hb.setText(data.getHongbao());
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("typeID", typeID);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.myjie, params, false,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(final String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Data.class);
						} catch (Exception e) {
							// Resetting to null stops a failed parse from reusing the previous
							// response's rows and totals.
							data = null;
						}
						// With no rows, setData is skipped, so the three totals keep their last
						// text.
						if (data == null || data.getJt() == null) {
							adapter.notifyDataSetInvalidated();
						} else {
							dataList.addAll(data.getJt());
							setData();
							adapter.notifyDataSetInvalidated();
						}

					}

					@Override
					public void onFailure(final HttpException exception,
							final String errMsg) {
					}
				});

	}

	@Override
	public void showFragment(Fragment f) {
	}

	/**
	 * 弹出dialog
	 * 
	 * @param msg
	 *            内容
	 * @param action
	 *            1托管，2流拍，3取消
	 */
	private void dialog(final String id, final String msg, final String ok,
			final String cancel, final int action) {
		new DialogTypeTwo(context, msg, cancel, ok,
				new DialogTypeTwo.DialogListener() {
					@Override
					public void okClick() {
						// okClick dispatches on action. Action 1 needs no title because requestPay
						// builds its own result messages.
						if (action == 1) {
							requestPay(id);
						} else if (action == 2) {
							request(HttpHelp.loanedLp, id, "流拍悬赏红包");
						} else if (action == 3) {
							request(HttpHelp.loaneddel, id, "取消悬赏红包");
						}
					}

					@Override
					public void dissmiss() {
					}

					@Override
					public void cancelClick() {
						// Cancel only calls this listener's dissmiss, which is empty, so no
						// request is sent.
						dissmiss();
					}
				});
	}

	/**
	 * 取消悬赏，流拍悬赏
	 */
	private void request(String url,String id, final String title) {
		// Same signed body as requestPay: id, time and an MD5 sign over time and API_KEY; userID
		// and typeID are not sent.
		params.addBodyParameter("id", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(url, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						CartData cdata = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());
						String status = cdata.getStatus();
						// title is prefixed to the result message, so this one callback serves
						// both loanedLp and loaneddel. On success the list is cleared before the
						// refetch for the same reason as in requestPay.
						if ("success".equals(status)) {
							dialog(title+"成功", 1);
							dataList.clear();
							requestData(true);
						} else {
							dialog(title+"失败", 1);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
					}
				});
	}

	/**
	 * 弹出dialog
	 * 
	 * @param msg
	 *            内容
	 */
	public void dialog(final String msg, final int type) {
		new DialogTypeOne(context, msg, "确定",
				new DialogTypeOne.DialogListener() {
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1020, from the row tap, is handled. resultCode is not checked, so the
		// list reloads however BodyActivity finished.
		switch (requestCode) {
		case 1020:
			dataList.clear();
			requestData(true);
			break;
		}
	}

}
