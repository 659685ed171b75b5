/*
 * Collects a loan-disbursement submission for one loan. The loan id, image url and amount come
 * from the launching Intent, and the amount and image are shown on screen. The user picks a proof
 * photo, which returns through onActivityResult; there it is shrunk and uploaded at once by
 * requestData. Only a successful upload sets proofUploaded. The submit button checks that flag and
 * a 20-character minimum before requestApply posts the description. Both requests use the
 * inherited params, httpHelp and gson and the data field, and they report through dialog, whose
 * mode decides whether the screen closes.
 */
package com.elnetor.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.base.Result;
import com.elnetor.work.dialog.DialogTypeOne;
import com.elnetor.work.fragment.common.ParentFragmentActivity;
import com.elnetor.work.fragment.common.TitleBackFragment;
import com.elnetor.work.http.HttpHelp;
import com.elnetor.work.support.circleimage.CircleImageView;
import com.elnetor.work.dialog.CustomChooseImage;
import com.elnetor.work.utils.MD5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

public class ApplyActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;

	private CircleImageView img;
	private TextView name,money,btn;
	private ImageView photo;
	private EditText edit;
	/**
	 * id and url come from the Intent extras "id" and "url", and pay comes from "money"; id is
	 * sent with both uploads.
	 */
	private String id,url,pay;
	private Result data;
	private CustomChooseImage customChooseImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		// Created before initView wires the photo click, which calls showDialog2 on this chooser.
		customChooseImage=new CustomChooseImage(context, this, false);
		intent=getIntent();
		id=intent.getStringExtra("id");
		url=intent.getStringExtra("url");
		pay=intent.getStringExtra("money");
		
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("放款提交", "");
		addTitleFragment(titleBackFragment);
		
		img=(CircleImageView) findViewById(R.id.apply_img);
		name=(TextView) findViewById(R.id.apply_applyname);
		money=(TextView) findViewById(R.id.apply_money);
		photo=(ImageView) findViewById(R.id.apply_photo);
		btn=(TextView) findViewById(R.id.apply_btn);
		edit=(EditText) findViewById(R.id.apply_edit);
		
		btn.setOnClickListener(this);
		photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.apply_photo:
				customChooseImage.showDialog2();
				break;
			case R.id.apply_btn:
				// The flag turns true only in requestData's success callback, so a failed or
				// pending upload blocks submission.
				if(!proofUploaded){
					dialog("请先上传图片", 1);
				}else if(edit.getText().toString().length()<20){
					dialog("最少输入20字数",1);
				}else{
					requestApply(edit.getText().toString());
				}
				
				break;
		}
	}
	
	private void requestApply(String content){
		params.addBodyParameter("id", id);
		params.addBodyParameter("loanDesc", content);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signature is an MD5 over "time=<t>&key=<API_KEY>", and the same time value goes in
		// the "time" field; the id and description are not covered by it.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.loanApply, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					// A body that does not parse leaves data null, and the status check below
					// treats that as failure.
					data=gson.fromJson(result, Result.class);
				} catch (Exception e) {
					data = null;
				}
				String status = data == null ? null : data.getStatus();
				if("success".equals(status)){
					// Mode 0 makes the OK button finish the activity after a successful
					// submission.
					dialog("信息上传成功", 0);
				}else{
					dialog("信息上传失败", 1);
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}
		});
	}

	@Override
	public void setData() {
		name.setText("借款金额（元）");
		money.setText(pay);
		BitmapUtils bitmap=new BitmapUtils(context);
		// xUtils BitmapUtils loads the image at the passed url into the circular view.
		bitmap.display(img, url);
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("id", id);
		// picPath is set by onActivityResult just before this call, from the path returned by
		// uriTofilePath.
		params.addBodyParameter("loanimg", new File(picPath));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.loanImg, params, true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag", result);
				try {
					data=gson.fromJson(result, Result.class);
				} catch (Exception e) {
					data = null;
				}
				String status = data == null ? null : data.getStatus();
				if("success".equals(status)){
					dialog("凭证上传成功", 1);
					// The upload result sets proofUploaded both ways, so a later failed re-upload
					// blocks submission again.
					proofUploaded=true;
				}else{
					dialog("凭证上传失败", 1);
					proofUploaded=false;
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
		// Only request code 2 is handled here; every code still reaches the superclass below.
		case 2:
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				picPath = customChooseImage.uriTofilePath(uri);
				// The reduced bitmap is saved, previewed in the photo view and then uploaded; the
				// preview stays even if the upload fails.
				Bitmap bitmap = customChooseImage.getSmallBitmap(picPath, 10);
				customChooseImage.saveBitmap(bitmap);
				photo.setImageBitmap(bitmap);
				requestData(true);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private String picPath;
	
	// 凭证是否已上传成功
	private boolean proofUploaded=false;
	/**
	 * Mode 1 only calls the empty dissmiss, which leaves the screen open; any other mode also
	 * finishes the activity.
	 */
	public void dialog(String title,final int i){
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {
			
			@Override
			public void okClick() {
				if(i==1){
					dissmiss();
				}else{
					dissmiss();
					finish();
				}
			}
			@Override
			public void dissmiss() {
				
			}
		});
	}
}
