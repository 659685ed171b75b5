/*
 * Shows one post, opened with its id in the "id" extra, together with its comments, and lets the
 * user like it and add a comment. requestData fetches the post by id, appends its comments to
 * dataList for the adapter and then fills the header views in setData. Liking and commenting each
 * send the user id and post id with a signed timestamp. A reply whose status is "failed", or one
 * that cannot be parsed, counts as failure. A successful comment clears the comment list and
 * fetches the post again, so the new comment appears.
 */
package com.elnetor.work;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetor.work.adapter.DetailViewAdp;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Comment;
import com.elnetor.work.base.ResultData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.support.xlistview.MyListView;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class TrendDetailActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	/**
	 * Parsed detail reply; it stays null until a reply parses, and until then onClick ignores
	 * every tap except send.
	 */
	private ResultData data;
	private CircleImageView icon;
	private TextView name, zan, content, time, send, peoples, vip;
	private ImageView img1, img2, img3, chat;
	private RelativeLayout Data_line, line;
	private ArrayList<Comment> dataList;
	private MyListView listView;
	private DetailViewAdp adapter;
	private EditText edit;
	private String id;

	private BitmapUtils bitmap;
	private UserData userData;

	/**
	 * Parsed reply of the latest like or comment request; both handlers share it.
	 */
	private Result fromJson;
	/**
	 * Like count currently shown.
	 */
	private int num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trend_detail);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		// This id is sent as the post id by the detail, like and comment requests.
		id = intent.getStringExtra("id");
		initView();
		requestData(true);
		
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("动态详情", "");
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<Comment>();
		// Shared loader used by imgload for the post images.
		bitmap = new BitmapUtils(context);
		icon = (CircleImageView) findViewById(R.id.detail_icon);
		name = (TextView) findViewById(R.id.detail_name);
		time = (TextView) findViewById(R.id.detail_time);
		content = (TextView) findViewById(R.id.detail_txt);
		zan = (TextView) findViewById(R.id.detail_zan);
		listView = (MyListView) findViewById(R.id.detail_listview);
		adapter = new DetailViewAdp(context, dataList);
		listView.setAdapter(adapter);
		send = (TextView) findViewById(R.id.detail_send);
		edit = (EditText) findViewById(R.id.detail_edit);
		peoples = (TextView) findViewById(R.id.detail_peoples);
		vip = (TextView) findViewById(R.id.detail_vip);
		img1 = (ImageView) findViewById(R.id.detail_img1);
		img2 = (ImageView) findViewById(R.id.detail_img2);
		img3 = (ImageView) findViewById(R.id.detail_img3);
		chat = (ImageView) findViewById(R.id.detail_chat);
		line = (RelativeLayout) findViewById(R.id.detail_line);

		send.setOnClickListener(this);
		edit.setOnClickListener(this);
		zan.setOnClickListener(this);
		chat.setOnClickListener(this);
		line.setOnClickListener(this);
	}

	@Override
	public void setData() {

		BitmapUtils bitmap = new BitmapUtils(context);
		// setData runs only after a reply has parsed without an exception, so data is set here.
		bitmap.display(icon, data.getData().getHeaderimg());// 头像
		content.setText(data.getData().getContent());
		name.setText(data.getData().getNicheng());
		time.setText(data.getData().getAddTime());
		// supportNum and vip are parsed from strings to int; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		num = Integer.valueOf(data.getData().getSupportNum());
		zan.setText(num+"");
		if (Integer.valueOf(data.getData().getVip()) == 1) {
			vip.setVisibility(View.VISIBLE);
		} else {
			vip.setVisibility(View.GONE);
		}
		// Each case from 1 to 3 makes the first N image views visible and loads them; a count of 0
		// hides all three, and other counts change nothing.
		switch (data.getData().getImgs().size()) {//图片
		case 0:
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
			break;
		case 1:
			img1.setVisibility(View.VISIBLE);
			imgload(img1, data.getData().getImgs().get(0).getImg());
			break;
		case 2:
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			imgload(img1, data.getData().getImgs().get(0).getImg());
			imgload(img2, data.getData().getImgs().get(1).getImg());
			break;
		case 3:
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			imgload(img1, data.getData().getImgs().get(0).getImg());
			imgload(img2, data.getData().getImgs().get(1).getImg());
			imgload(img3, data.getData().getImgs().get(2).getImg());
			break;
			default:
				break;
		}
	
	}

	@Override
	public void requestData(boolean isShow) {

		params.addBodyParameter("id", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.detail, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try{// 解析
							data = gson.fromJson(result, ResultData.class);
							// Comments are appended, so any reload must clear dataList first, as
							// okClick does.
							if(data.getComment()!=null){
								dataList.addAll(data.getComment());
								adapter.notifyDataSetInvalidated();
							}else{
								Log.e("tag", "0-n");
							}
						}catch(Exception e){
							// Any exception here, including a null parse result read on the line
							// above, returns before setData and leaves the views as they were.
							return;
						}
						
						setData();
						
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}
				});

	}

	
	
	
	
	@Override
	public void showFragment(Fragment fragment) {
		
	}

	@Override
	public void onClick(View v) {

		// Until the detail has loaded, every tap but send is ignored, because the other cases read
		// data.
		if (data == null && v.getId() != R.id.detail_send) {// 详情未加载
			return;
		}
		switch (v.getId()) {
		case R.id.detail_line:// 个人主页
			intent=new Intent(context, UserDataActivity.class);
			intent.putExtra("id", data.getData().getUserID());
			startActivity(intent);
			break;
		case R.id.detail_chat:
			intent=new Intent(context, MessageActivity.class);
			// The poster's user id is passed as the chat username, with type 0.
			intent.putExtra("username", data.getData().getUserID());
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.detail_zan:
			 requestZan();//点赞
			break;
		case R.id.detail_send:
			// An empty comment is refused with a toast and no request is sent.
			if(edit.getText().toString().isEmpty()){
				TUtils.showToast(context, "评论不能为空");
			}else{
				requestApp();
			}
			
			break;

		default:
			break;
		}

	}

	private void requestZan() {
		params.addBodyParameter("userID",userData.getId());
		params.addBodyParameter("circleID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.circleSupport, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						try{// 解析
							fromJson = gson.fromJson(result, Result.class);
						}catch(Exception e){fromJson = null;}
						
						// An unreadable reply or the status "failed" counts as failure. Any other
						// status is treated as success.
						if(fromJson == null || "failed".equals(fromJson.getStatus())){
							TUtils.showToast(context, "点赞失败");
						}else{
							TUtils.showToast(context, "点赞成功");
							zan.setSelected(true);
							// The new count is always the loaded supportNum plus one, not the
							// shown count plus one: with 5 loaded, every successful like shows 6.
							num=Integer.valueOf(data.getData().getSupportNum())+1;
							zan.setText(num+"");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	private void requestApp() {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("circleID", id);
		// typeID 0 and the current text of the edit box make up the comment.
		params.addBodyParameter("typeID", "0");
		params.addBodyParameter("content", edit.getText().toString());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.circle, params, true, new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag",result);
						try{// 解析
							fromJson = gson.fromJson(result, Result.class);
						}catch(Exception e){fromJson = null;}
						if(fromJson == null || "failed".equals(fromJson.getStatus())){
							dialog("评论失败,请重试",1);
						}else{
							// Type 2 makes the dialog's OK reload the post and its comments.
							dialog("评论成功",2);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * Shows a one-button dialog with the given title; type selects what OK does.
	 */
	public void dialog(String title,final int type) {
		new DialogTypeOne(context, title, "确定",
				new DialogTypeOne.DialogListener() {

					@Override
					public void okClick() {
						// Type 1 only calls this listener's own empty dissmiss, so a failed
						// comment reloads nothing; other types clear the comments and fetch again,
						// because requestData appends.
						if(type==1){
							dissmiss();
						}else{
							dataList.clear();
							requestData(true);
						}
						
					}

					@Override
					public void dissmiss() {
					}

				});
	}
	
	
	/**
	 * Loads url into img through the shared BitmapUtils field; inside the callback the bitmap
	 * parameter shadows that field.
	 */
	private void imgload(final ImageView img, String url) {
		bitmap.display(img, url, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView imageView, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				// A completed load with no bitmap leaves the view unchanged, while a failed load
				// shows the default image.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onLoadFailed(ImageView imageView, String uri,
					Drawable drawable) {
				imageView.setImageResource(R.drawable.defalut_img);
			}
		});

	}
	
	
	
	
}
