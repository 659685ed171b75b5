/*
 * A paged list of entries fetched from HttpHelp.sumarketJie with a fixed typeID and a page
 * counter, shown through LoanViewAdp. Pull-to-refresh clears the list and starts again at page 1,
 * and load-more moves page forward; each parsed reply appends getJt() to dataList, which the
 * adapter shares. A page that fails or does not parse is rolled back so it is asked for again.
 * Tapping an entry with status 1 opens GoodsActivity under request 1034, and the list reloads from
 * page 1 when that screen returns.
 */
package com.elnetor.work.fragment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnetor.work.GoodsActivity;
import com.elnetor.work.R;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.adapter.LoanViewAdp;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleTextFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.slidingpaly.AbSlidingPlayView;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class LoanFragment extends ChildFragment {
	private TitleTextFragment titleTextFragment;
	private XListView listView;
	private AbSlidingPlayView viewpager;
	private LoanViewAdp adapter;
	private TextView btn, background;
	/**
	 * Shared with the adapter: it is changed in place and then notifyDataSetChanged is called,
	 * never replaced.
	 */
	private ArrayList<Result> dataList;
	private boolean type = true;
	private Data data;
	private String typeID = "2";
	/**
	 * 1-based page index sent with each request.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.loan_fragment, container, false);
		initView(view);
		requestData(true);
		return view;
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void initView(View view) {
		// Only the right title text acts; it opens WebActivity on a fixed help url.
		titleTextFragment = new TitleTextFragment().newInstance("", "借条列表", "帮助",
				"");
		addTitleFragment(titleTextFragment);
		titleTextFragment
				.setTitleOnClikListener(new TitleTextFragment.RightOnClikListener() {

					@Override
					public void rightOnClik(String title) {
						intent = new Intent(context, WebActivity.class);
						intent.putExtra("url",
								"http://www.app.example/help/help1");
						intent.putExtra("title", "认领帮助");
						startActivity(intent);
					}

	
					@Override
					public void middleOnClik() {
					}

					@Override
					public void leftOnClik() {
					}

				});
		dataList = new ArrayList<Result>();
		listView = (XListView) view.findViewById(R.id.loan_listview);
		background = (TextView) view.findViewById(R.id.loan_background);
		adapter = new LoanViewAdp(context, dataList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Cleared and redrawn before the request so old rows vanish at once; page goes
				// back to 1 so the reply fills from the start.
				dataList.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				Log.e("tag", "刷新数据");
				requestData(true);
			}

			@Override
			public void onLoadMore() {
				// Raised before the request; if page 3 fails the callbacks drop it back to 2, so
				// the next load-more asks for page 3 again.
				page++;
				Log.e("tag", "加载更多");
				requestData(true);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of dataList indexes, so position 1 reads
				// dataList.get(0); status is parsed as an integer, and 1 is the only value that
				// opens the detail screen.
				if (Integer.valueOf(dataList.get(position - 1).getStatus()) == 1) {
					intent = new Intent(context, GoodsActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("id", dataList.get(position - 1).getId());
					startActivityForResult(intent, 1034);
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
	public void requestData(boolean ishow) {
		params.addBodyParameter("typeID", typeID);
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&" + "key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.sumarketJie, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						try {
							data = gson.fromJson(result, Data.class);
						} catch (Exception e) {
							// A parse failure is treated like an empty reply, so the branch below
							// shows the empty background.
							data = null;
						}
						if (data == null) {
							adapter.notifyDataSetChanged();
							// The background stays up over whatever rows are already loaded, such
							// as those from earlier pages.
							background.setVisibility(View.VISIBLE);
							listView.stopLoadMore();
							listView.stopRefresh();
							if (page > 1) {// 这一页没有取到，下次再取
								page--;
							}
						} else {
							// Appends to what is there; after a refresh the list was cleared
							// first, so page 1 fills it from empty.
							dataList.addAll(data.getJt());
							adapter.notifyDataSetChanged();
							listView.stopLoadMore();
							listView.stopRefresh();
							background.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Both indicators are stopped whichever gesture started the request; the
						// background is left unchanged.
						listView.stopLoadMore();
						listView.stopRefresh();
						if (page > 1) {// 这一页没有取到，下次再取
							page--;
						}
					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {
	}

	public void dialog(String title, int i) {

		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				// Only 1 is passed in this file, so OK just calls the empty dissmiss; any other
				// value would finish the host activity.
				if (i == 1) {
					dissmiss();
				} else {
					getActivity().finish();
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
		// On return from the claim screen the list is cleared and re-fetched from the first page.
		case 1034:
			dataList.clear();
			// Page goes back to 1 along with the cleared list so the reload fetches from the first
			// page.
			page = 1;
			requestData(true);
			break;
		}
	}

}
