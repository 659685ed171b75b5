/*
 * Shows a feed of posts in a pull-to-refresh list, with up to three pinned posts in a header above
 * it. requestData posts the current page number with a timestamp and its signature, parses the
 * reply into data, fills the pinned rows through setData and appends the reply's post list to
 * dataList, which the adapter displays. A refresh resets page to 1 and empties the list before
 * loading. A load-more increments page first, and a failed or unreadable page steps it back.
 * Returning from posting, from the user's own posts or from a post's detail reloads the feed from
 * page 1.
 */
package com.elnetor.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetor.work.adapter.TrendViewAdp;
import com.elnetor.work.addedit.AlbumHelper;
import com.elnetor.work.base.Data;
import com.elnetor.work.base.Result;
import com.elnetor.work.fragment.common.ChildFragment;
import com.elnetor.work.fragment.common.TitleTextFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.xlistview.XListView;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class TrendActivity extends ChildFragment {

	/**
	 * Header rows for the pinned posts; row i shows entry i of data.getZddt() and opens its detail
	 * when tapped.
	 */
	private LinearLayout lin_1,lin_2,lin_3;
	private TextView title_1,title_2,title_3;
	private XListView listView;
	private ImageButton add;//发送动态
	private TrendViewAdp adapter;
	/**
	 * Backing list of the adapter; replies are appended to it, so every reload from page 1 must
	 * clear it first.
	 */
	private ArrayList<Result> dataList;
	/**
	 * Page number sent with the next request; it starts at 1.
	 */
	private int page=1;
	/**
	 * Last parsed reply, or null when the latest reply could not be parsed; the header row clicks
	 * read pinned ids from it.
	 */
	private Data data;
	private TitleTextFragment titleTextFragment;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.activity_trend, container,false);
		initView(view);
		// Loads page 1 only after initView, because the reply handler writes into the list,
		// adapter and header views created there.
		requestData(true);
		return view;
	}

	@Override
	public void initView(View view) {

		// 标题
		titleTextFragment = new TitleTextFragment().newInstance("", "借友圈", "我的动态", "");
		addTitleFragment(titleTextFragment);
		titleTextFragment.setTitleOnClikListener(new TitleTextFragment.RightOnClikListener() {
			
			@Override
			public void rightOnClik(String s) {
				intent=new Intent(context, MyQuanActivity.class);
				// Request code 1123 makes onActivityResult reload the feed from page 1 when this
				// screen returns.
				startActivityForResult(intent, 1123);
			}
			
			@Override
			public void middleOnClik() {
				
			}
			
			@Override
			public void leftOnClik() {
				
			}
		});
		
		
		dataList = new ArrayList<Result>();
		listView = (XListView) view.findViewById(R.id.trend_listview);
		View header = View.inflate(context, R.layout.activity_heard, null);
		listView.addHeaderView(header);
		title_1 = (TextView) header.findViewById(R.id.trend_title1);
		title_2 = (TextView) header.findViewById(R.id.trend_title2);
		title_3 = (TextView) header.findViewById(R.id.trend_title3);
		lin_1 = (LinearLayout) header.findViewById(R.id.trend_line1);
		lin_2 = (LinearLayout) header.findViewById(R.id.trend_line2);
		lin_3 = (LinearLayout) header.findViewById(R.id.trend_line3);

		add = (ImageButton) view.findViewById(R.id.trend_add);
		adapter = new TrendViewAdp(context, dataList);
		listView.setAdapter(adapter);
		// 是否允许加载更多
		listView.setPullLoadEnable(true);
		// 是否允许下拉刷新
		listView.setPullRefreshEnable(true);
		// 设置下拉刷新和加载更多的回调接口
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and empties the shown list first, because
				// requestData appends to it.
				page = 1;
				dataList.clear();
				adapter.notifyDataSetChanged();
				Log.e("tag", "刷新");
				requestData(true);
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the request, and the reply handlers step it back if
				// this page does not arrive.
				page++;
				Log.e("tag", "加载更多");
				requestData(true);
			}
		});

		adapter.setSupAdapterCallBackListener(new TrendViewAdp.SupAdapterCallBack() {

			@Override
			public void supadapterCallBack(String id) {
				intent = new Intent(context, TrendDetailActivity.class);
				intent.putExtra("id", id);
				startActivityForResult(intent, 1123);
			}
		});
		
		add.setOnClickListener(this);
		lin_1.setOnClickListener(this);
		lin_2.setOnClickListener(this);
		lin_3.setOnClickListener(this);
	}

	@Override
	public void setData() {
		// Shows one header row per pinned post for 0 to 3 posts; any other count, such as 4, hides
		// all three rows.
		switch (data.getZddt().size()) {
		case 0:
			lin_1.setVisibility(View.GONE);
			lin_2.setVisibility(View.GONE);
			lin_3.setVisibility(View.GONE);
			break;
		case 1:
			lin_1.setVisibility(View.VISIBLE);
			title_1.setText(data.getZddt().get(0).getContent());
			lin_2.setVisibility(View.GONE);
			lin_3.setVisibility(View.GONE);
			break;
		case 2:
			lin_1.setVisibility(View.VISIBLE);
			title_1.setText(data.getZddt().get(0).getContent());
			lin_2.setVisibility(View.VISIBLE);
			title_2.setText(data.getZddt().get(1).getContent());
			lin_3.setVisibility(View.GONE);
			break;
		case 3:
			lin_1.setVisibility(View.VISIBLE);
			title_1.setText(data.getZddt().get(0).getContent());
			lin_2.setVisibility(View.VISIBLE);
			title_2.setText(data.getZddt().get(1).getContent());
			lin_3.setVisibility(View.VISIBLE);
			title_3.setText(data.getZddt().get(2).getContent());
			break;
		default:
			lin_1.setVisibility(View.GONE);
			lin_2.setVisibility(View.GONE);
			lin_3.setVisibility(View.GONE);
			break;
		}
	
	}
	@Override
	public void requestData(boolean isShow) {

		// page is read at call time, so callers set it before calling.
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signature is the MD5 of "time=" plus the timestamp, then "&key=" plus the API key,
		// the same formula that every request in these screens uses.
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.quan, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try{// 解析
							data=gson.fromJson(result, Data.class);
						}catch(Exception e){data = null;}
						// Example: a load-more moves page from 2 to 3; if the reply for 3 cannot
						// be parsed, page returns to 2, so the next load-more asks for 3 again.
						if (data == null && page > 1) {// 这一页没有取到，下次再取
							page--;
						}
						
						if(data != null && data.getZddt()!=null){
							setData();
						}
						if(data != null && data.getJt()!=null){
							// Appends rather than replaces, which is why the reload paths clear
							// dataList before requesting.
							dataList.addAll(data.getJt());
							
							adapter.notifyDataSetChanged();
						}
						
						// Both loading indicators are stopped whichever gesture started the
						// request.
						listView.stopRefresh();
						listView.stopLoadMore();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						listView.stopRefresh();
						listView.stopLoadMore();
						if (page > 1) {// 这一页没有取到，下次再取
							page--;
						}
					}
				});

	}
	@Override
	public void showFragment(Fragment fragment) {
		
	}
	
public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// requestCode alone decides the reload; resultCode is not checked.
		switch (requestCode) {
		
		case 1122:
			// 1122 comes from the post editor opened by the add button; the album data is cleared
			// along with the feed.
			AlbumHelper.removeAllData();
			dataList.clear();
			page = 1;
			requestData(true);
			break;
		case 1123:
			dataList.clear();
			page = 1;
			requestData(true);
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.trend_line1://动态详情
			intent=new Intent(context, TrendDetailActivity.class);
			// Each header row carries the id of the pinned post at the same index in the last
			// reply.
			intent.putExtra("id", data.getZddt().get(0).getId());
			startActivity(intent);
			break;
		case R.id.trend_line2:
			intent=new Intent(context, TrendDetailActivity.class);
			intent.putExtra("id", data.getZddt().get(1).getId());
			startActivity(intent);
			break;
		case R.id.trend_line3:
			intent=new Intent(context, TrendDetailActivity.class);
			intent.putExtra("id", data.getZddt().get(2).getId());
			startActivity(intent);
			break;
		case R.id.trend_add://发送动态
			intent=new Intent(context, EditSendActivity.class);
			startActivityForResult(intent, 1122);
			break;

		default:
			break;
		}
		
	}
}
