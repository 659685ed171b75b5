/*
 * Submits a 申述 for the record whose id arrives in the launching intent, with text from an EditText
 * and up to three image files from picList. Tapping the title bar's right action checks that the
 * text is non-empty and then calls requestData, which builds a signed request to HttpHelp.against.
 * The reply decides which DialogTypeOne is shown. The dialog helper takes a mode: 1 leaves the
 * screen open and 2 closes it when OK is pressed.
 */
package com.elnetor.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.EditText;
import android.widget.GridView;

import com.elnetor.work.adapter.AdapterQQPicGridView;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.pop.PopWindowPhoto;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;

public class StateActivity extends ParentFragmentActivity{
	private TitleBackFragment titleBackFragment;
	private EditText message ;
	private String id;
	private UserData userData;
	private GridView gridView;
	/**
	 * Paths of the images to upload. The grid adapter is given this list, and requestData reads
	 * the paths from it by index.
	 */
	private ArrayList<String> picList= new ArrayList<String>();
	private AdapterQQPicGridView adapter; 
	String path = "";
	private PopWindowPhoto popWindowPhoto;
	private Result fromJson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_state);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		// Read before the views are built and sent later as the id field of the upload; it is null
		// if the intent carries no id extra.
		id = intent.getStringExtra("id");
		initView();
		// setData runs after initView because it sets the adapter on gridView, which initView
		// looks up.
		setData();
	}
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "申述", "上传", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener()
		{
			
			@Override
			public void onClikRight()
			{
				Log.e("tag", "list数据："+picList.size());
				// Empty text stops the upload and shows a mode-1 dialog, so the screen stays open
				// for editing.
				if (message.getText().length()<=0) {
					dialog("内容不能为空",1);
					return;
				}
				requestData(true);
			}
			
			@Override
			public void onClikMiddle()
			{
				
			}
			
			@Override
			public void onClikLeft()
			{
				
			}
		});
		message = (EditText) findViewById(R.id.state_text);
		gridView = (GridView) findViewById(R.id.state_gridview);
	}

	@Override
	public void setData() {
		adapter = new AdapterQQPicGridView(context, picList,4);
		gridView.setAdapter(adapter);
	}

	@Override
	public void requestData(boolean isShow) {
		//多张图片上传  img,img1,img2 取值
		if (picList.size()==1) {
			params.addBodyParameter("img", new File(picList.get(0)));
		}else if (picList.size()==2) {
			params.addBodyParameter("img", new File(picList.get(0)));
			params.addBodyParameter("img1", new File(picList.get(1)));
		}else if (picList.size()==3) {
			params.addBodyParameter("img", new File(picList.get(0)));
			params.addBodyParameter("img1", new File(picList.get(1)));
			params.addBodyParameter("img2", new File(picList.get(2)));
		}
		
		// The text fields are added whatever the image count, so an empty picList still sends id,
		// userID and content.
		params.addBodyParameter("id", id);
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("content", message.getText().toString());
		// sign is the MD5 of time=<formatted time>&key= followed by MD5Utils.API_KEY, built from
		// the same time value that is sent as time.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.against, params, true,
				new HttpHelp.HttpHelpCallBack()
				{

					@Override
					public void onSuccess(String result)
					{
						try {
							fromJson = gson.fromJson(result,Result.class);
						} catch (Exception e) {
							fromJson = null;
						}
						// An unreadable reply or a "failed" status offers a retry and keeps the screen.
						// Any other status shows success, and OK closes the activity.
						if (fromJson == null || "failed".equals(fromJson.getStatus())) {
							dialog("上传失败，请重试",1);
						}else
						{
							dialog("申诉上传成功，请耐心等待后台审查！",2);
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg)
					{
						
					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}
	/**
	 * i selects what OK does: 1 only dismisses, and any other value also finishes the activity, as
	 * with the success message shown with 2.
	 */
	public void dialog(String title,final int i)
	{
		new DialogTypeOne(context,title, "确定", new DialogTypeOne.DialogListener()
		{

			@Override
			public void okClick()
			{
				if (i==1) {
					dissmiss();
				}else
				{
					dissmiss();
					StateActivity.this.finish();
				}
			}

			@Override
			public void dissmiss() {
				
			}
		});
	}
}
