/*
 * Shows a paged list of records for the user id passed in the launching intent, and pages further
 * on pull-to-load. onCreate reads the id, initView wires the title bar, list and listeners, then
 * requestData posts a signed request for the current page and appends what comes back. Load-more
 * raises currentPage before each request, and a failed or unparsable response lowers it again so
 * the same page is fetched next time. Tapping a row whose status is 1 opens GoodsActivity for
 * request code 5; on return, onActivityResult clears the list and reloads from page 1.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.adapter.LoanViewAdp;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class ListActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private XListView listView;
	private ArrayList<Result> dataList;
	private LoanViewAdp adapter;
	private Data data;
	private int currentPage = 1;
	private String id;
	/**
	 * Holds the list rows shared by the adapter and the click handler; rows are only appended by
	 * requestData and only emptied when a request-code-5 result arrives.
	 */
	private boolean type = true;
	private TextView background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		intent = getIntent();
		id = intent.getStringExtra("id");
		initView();
		requestData(true);

	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "在售借条", "帮助", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {

			@Override
			public void onClikRight() {
				intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://www.loanapp.example/jtb/help1");
				intent.putExtra("title", "认领帮助");
				startActivity(intent);

			}

			@Override
			public void onClikMiddle() {

			}

			@Override
			public void onClikLeft() {

			}
		});
		dataList = new ArrayList<Result>();
		listView = (XListView) findViewById(R.id.loanlist_listview);
		background = (TextView) findViewById(R.id.loanlist_background);
		adapter = new LoanViewAdp(context, dataList);
		listView.setAdapter(adapter);
		// Only pull-up loading is enabled, so onRefresh below is never relied on and stays empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request is sent; the response handlers lower it
				// again on failure, so a run of failures never skips a page.
				currentPage++;
				Log.e("tag", "加载更多");
				requestData(true);
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one because the list view reports the row after a leading header row
				// as position 1, so position 1 maps to dataList index 0. Integer.valueOf throws
				// NumberFormatException for a null or non-numeric status.
				int status = Integer.valueOf(dataList.get(position - 1).getStatus());
				if (status == 1) {

					intent = new Intent(context, GoodsActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("id", dataList.get(position - 1).getId());
					startActivityForResult(intent, 5);

				} else {

					dialog("借条已被认领", 1);
				}

			}
		});

	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", id);
		params.addBodyParameter("page", String.valueOf(currentPage));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is an MD5 of the string "time=<time>&key=<API_KEY>"; it covers only the time
		// and the key, not userID or page.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));// MD5
		httpHelp.doRequest(HttpHelp.sumarketJie, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					data = gson.fromJson(result, Data.class);
				} catch (Exception e) {
					data = null;
				}
				// A null result covers both a parse exception and a body that Gson maps to null.
				// Either way the placeholder text is shown and the loading footer stopped.
				// Example: a failed page 3 sets currentPage back to 2, so the next load-more asks
				// for page 3 again; page 1 is never lowered.
				if (data == null) {
					adapter.notifyDataSetChanged();
					background.setVisibility(View.VISIBLE);
					listView.stopLoadMore();
					if (currentPage > 1) {// 这一页没有取到，下次再取
						currentPage--;
					}
				} else {

					// New rows are appended after the existing ones, so earlier pages stay in
					// order above them.
					dataList.addAll(data.getJt());
					adapter.notifyDataSetChanged();
					listView.stopLoadMore();
					background.setVisibility(View.GONE);

				}

			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
				listView.stopLoadMore();
				if (currentPage > 1) {// 这一页没有取到，下次再取
					currentPage--;
				}
			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {
	}

	/**
	 * flag 1 routes OK to this listener's own dissmiss, which is empty, so the activity stays
	 * open; any other flag finishes the activity. The local reference is never read after the
	 * dialog is constructed.
	 */
	public void dialog(String title, final int flag) {
		@SuppressWarnings("unused")
		DialogTypeOne dialog = new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				if (flag == 1) {
					dissmiss();
				} else {
					finish();
				}

			}

			@Override
			public void dissmiss() {

			}

		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 5:
			// Runs for every return from request code 5, whatever the resultCode. Clearing first
			// and resetting to page 1 keeps the reloaded rows from being appended after the old
			// ones.
			dataList.clear();
			currentPage = 1;
			requestData(true);
			break;

		default:
			break;
		}
	}
}
