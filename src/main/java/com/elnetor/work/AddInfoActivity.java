/*
 * Collects a user's avatar, nickname and signature and sends them to the server in two separate
 * signed requests. Tapping the avatar opens CustomChooseImage. Its camera or gallery result comes
 * back through onActivityResult, is cropped under request code 3, shown in the CircleImageView and
 * uploaded at once by requestIcon. Only after that upload succeeds and sets IMG does the title
 * bar's right button let requestData send the nickname and signature. Dialog shows each outcome:
 * its code 1 moves on to StartActivity and closes this screen, and any other code just closes the
 * dialog.
 */
package com.elnetor.work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

/**
 * 完善资料界面
 */
public class AddInfoActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private UserData userData;
	private Result data;
	
	private String picPath = null;
	private String icon, nice, sgintxt,avatar;
	/**
	 * IMG becomes true only when the server answers "success" to the avatar upload; a failed or
	 * cancelled upload leaves it false.
	 */
	private boolean IMG = false, NAME = false;
	
	private CustomChooseImage customChooseImage;

	private CircleImageView img;
	private EditText sgin, name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_info);
		userData = UserData.saveGetUserData(context);
		customChooseImage = new CustomChooseImage(context, this, true);
		
		initView();
		setData();
	}
	
	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "完善个人信息", "完成","");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			@Override
			public void onClikRight() {
				// The checks run in the order nickname, avatar, signature, so the user sees only
				// the first missing item, and the request is sent only when all three pass.
				if(name.getText().toString().isEmpty()){
					Dialog("昵称不能为空", 2);
				}else{
					if(IMG){
						if(sgin.getText().toString().isEmpty()){
							Dialog("个性签名不能为空", 2);
						}else{
							requestData(true);
						}
					}else{
						Dialog("请上传头像", 2);
					}
				}
			}
			@Override
			public void onClikMiddle() {}
			@Override
			public void onClikLeft() {}
		});
		
		sgin = (EditText) findViewById(R.id.add_edit);
		name = (EditText) findViewById(R.id.set_name);
		
		img = (CircleImageView) findViewById(R.id.add_img);
		img.setOnClickListener(this);
	}

	@Override
	public void setData() {}
	
	/**
	 * 上传头像
	 */
	private void requestIcon() {
		// picPath must already hold the cropped file path saved in onActivityResult case 3. sign
		// is the MD5 of "time=<t>&key=<API_KEY>", built from the same formatted time that is sent
		// as the time field.
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("headerimg",new File(picPath));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.icon, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// A body that does not parse as Result leaves data null, which falls through
					// to the failure dialog just like any status other than "success".
					data = gson.fromJson(result, Result.class);
				} catch (Exception e) {
					data = null;
				}
				String status = data == null ? null : data.getStatus();
				if ("success".equals(status)) {
					TUtils.showToast(context, "头像上传成功");
					IMG = true;
				} else {
					// fail 修改头像失败
					Dialog("头像上传失败，请重试", 2);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_img:	//修改头像
			// Opens the camera/gallery chooser; the picked image returns later through
			// onActivityResult with request code 1 or 2.
			customChooseImage.showDialog();
			break;
		}
	}
	
	/**
	 * 完善信息
	 */
	@Override
	public void requestData(boolean isShow) {
		// Both texts are sent exactly as typed; the right-button listener in initView has already
		// rejected an empty nickname or signature.
		params.addBodyParameter("nicheng", name.getText().toString());
		params.addBodyParameter("mysign", sgin.getText().toString());
		params.addBodyParameter("userID", userData.getId());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.FixNice, params, isShow, new HttpHelp.HttpHelpCallBack() {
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
					// Code 1 makes the OK button open StartActivity and close this screen, while
					// the failure branch uses code 2 so the user stays here to retry.
					Dialog("上传成功", 1);
				} else {
					//fail 修改个人信息失败
					Dialog("上传失败",2);
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri = null;
		switch (requestCode) {
		// The camera photo is read from the path that CustomChooseImage holds, not from the
		// returned intent, so cropping starts only if that file exists.
		case 1: { // 拍照
			String path = customChooseImage.getfPath();
			File file = new File(path);
			if (file.exists()) {
				Intent intent = customChooseImage.imageCrop(null, this, true);
				startActivityForResult(intent, 3);
			}
			break;
		}
		case 2: // 相册
			// The gallery returns its image URI in the intent, so a null intent (for example, when
			// nothing was picked) skips the crop; both sources hand off to the crop screen under
			// code 3.
			if (data != null) {
				uri = data.getData();
				Intent intent = customChooseImage.imageCrop(uri, this, false);
				startActivityForResult(intent, 3);
			}
			break;
		case 3: // 处理图片
			// A cancelled crop keeps the old picture and leaves IMG unchanged.
			if (resultCode != RESULT_OK) {// 裁剪已取消
				break;
			}
			customChooseImage.showImage(img, data);
			// The crop output path is saved before requestIcon, which reads it.
			picPath = customChooseImage.getfPathCrop();
			requestIcon();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 弹窗
	 * @param title
	 * @param i 区分弹窗后动作
	 */
	public void Dialog(String title,final int i) {
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				// Only code 1 leaves this screen; any other code closes just the dialog.
				if(i==1){
					intent = new Intent(context, StartActivity.class);
					startActivity(intent);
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
