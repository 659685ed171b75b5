/*
 * Lets the user edit their nickname, signature and avatar, starting from values passed in the
 * intent extras "icon", "name" and "sgin". The title bar's right button posts the nickname and
 * signature together. The avatar follows its own path: a chooser dialog leads to camera or
 * gallery, then to a crop, and the crop result is uploaded at once by requestIcon. Both uploads
 * sign the request with the current time and an MD5 of that time and the API key. Both report
 * results through Dialog, which closes the screen only on mode 1.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.CustomChooseImage;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.utils.MD5Utils;
import com.elnetor.work.utils.TUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

/**
 * 修改个人资料
 *
 */
public class FixNameActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private CircleImageView img;
	private EditText name, sgin;
	private UserData userData;
	private String avatar, nice,sgintxt;
	private Result data;
	/**
	 * Path of the cropped image file; it is set from the crop result just before requestIcon
	 * uploads it.
	 */
	private String picPath = null;
	private CustomChooseImage customChooseImage;
	private boolean IMG = false, NAME = false;
	private String icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_name);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		icon = intent.getStringExtra("icon");
		nice = intent.getStringExtra("name");
		sgintxt = intent.getStringExtra("sgin");
		// Shows the camera/gallery chooser, builds the crop intents and tracks the file paths used
		// by onActivityResult.
		customChooseImage = new CustomChooseImage(context, FixNameActivity.this,true);
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "完善个人信息", "完成", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {

			@Override
			public void onClikRight() {
				// Sends the update when at least one of the nickname and signature is non-empty;
				// if both are empty, a mode 2 dialog is shown and the screen stays open.
				if (name.getText().toString().isEmpty()&&sgin.getText().toString().isEmpty()) {
					Dialog("修改资料必须有一项不能为空", 2);
				}else{
					requestData(true);
				}
			}

			@Override
			public void onClikMiddle() {
			}

			@Override
			public void onClikLeft() {
			}
		});
		sgin=(EditText) findViewById(R.id.fix_edit);
		name = (EditText) findViewById(R.id.set_name);
		img = (CircleImageView) findViewById(R.id.fix_img);
		img.setOnClickListener(this);
	}
	@Override
	public void setData() {
		// Fills the fields from the intent extras; an empty signature gets a default greeting, and
		// an empty icon shows the bundled default avatar.
		if(nice.isEmpty()){
			name.setText("");
		}else{
			name.setText(nice);
		}
		if(sgintxt.isEmpty()){
			sgin.setText("Hi~ o(*￣▽￣*)ブ 很高兴遇见你");
		}else{
			sgin.setText(sgintxt);
		}
		if (icon.isEmpty()) {
			img.setImageResource(R.drawable.my_heard);
		} else {
			BitmapUtils bitmautils = new BitmapUtils(context);
			// Loads the remote avatar; a failed load falls back to the default avatar, and a null
			// bitmap leaves the view unchanged.
			bitmautils.display(img, icon,new BitmapLoadCallBack<ImageView>() {

				@Override
				public void onLoadCompleted(ImageView container,
						String uri, Bitmap bitmap,
						BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					if (bitmap != null) {
						container.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onLoadFailed(ImageView container,
						String uri, Drawable drawable) {
					container.setImageResource(R.drawable.my_heard);
				}
			});
		}
	}

	/**
	 * Uploads the cropped image as a multipart file field together with the user id and the time
	 * signature.
	 */
	private void requestIcon() {
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("headerimg", new File(picPath));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)+ "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.icon, params, true,new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					data = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					data = null;
				}
				// A response that cannot be parsed, or that has no status, counts as a failure.
				String status = data == null ? null : data.getStatus();
				if ("success".equals(status)) {
					TUtils.showToast(context, "头像修改成功");
				}else {
					Dialog("修改失败",2);
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fix_img:
			customChooseImage.showDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void requestData(boolean isShow) {
		// Sends both fields even if one is empty, so the server receives the current text of each.
		params.addBodyParameter("nicheng", name.getText().toString());
		params.addBodyParameter("mysign", sgin.getText().toString());
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)+ "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.FixNice, params, isShow,new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					data = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					data = null;
				}
				String status = data == null ? null : data.getStatus();
				if ("success".equals(status)) {
					// Mode 1 closes the screen once the user confirms the success message.
					Dialog("资料修改成功",1);
				}else {
					Dialog("资料修改失败",2);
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Camera result: cropping starts only if the photo file exists at the path the chooser
		// prepared; both branches hand off to request code 3.
		case 1: {// 拍照
				String path = customChooseImage.getfPath();
				File file = new File(path);
				if (file.exists()) {
					Intent intent = customChooseImage.imageCrop(null,FixNameActivity.this,true);
					startActivityForResult(intent, 3);
				}
			break;
		}
		// Gallery result: crops the picked image's URI; a null result (picker cancelled) does
		// nothing.
		case 2:// 本地相册
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = customChooseImage.imageCrop(uri,FixNameActivity.this,false);
				startActivityForResult(intent, 3);
			}
			break;

		case 3:// 裁剪，显示
			// Any result other than RESULT_OK from the crop step leaves the avatar and picPath
			// unchanged and uploads nothing.
			if (resultCode != RESULT_OK) {// 裁剪已取消
				break;
			}
			customChooseImage.showImage(img, data);
			// picPath must be set before requestIcon, which builds its File from this path.
			picPath = customChooseImage.getfPathCrop();
			requestIcon();
			break;
		default:
			break;
		}
		// Called after the switch for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * mode 1 finishes the activity on OK; any other mode only dismisses the dialog, which is the
	 * reverse of how the dialog in FixJieActivity treats mode 1.
	 */
	public void Dialog(String title,final int mode) {
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				if(mode==1){
					finish();
				}else{
					dissmiss();
				}
			}

			@Override
			public void dissmiss() {
			}
		});
	}

}
