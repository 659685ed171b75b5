/*
 * Bottom sheet offering album, camera or cancel. With a PopPhotoCallBack, the choice goes to the
 * callback together with the flag given at show time and the current selected-image count. Without
 * one, the popup starts ChoiceImageDetailActivity or the camera for result on the hosting Activity
 * itself. Every tap dismisses the popup. The camera file path is stored in AlbumHelper so the
 * result handler can find the file.
 */
package com.elnetor.work.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnetor.work.R;
import com.elnetor.work.activity.ui.ChoiceImageDetailActivity;
import com.elnetor.work.addedit.AlbumHelper;
import com.elnetor.work.utils.Constrans;

import java.io.File;

/**
 * 底部弹出：从相册选择 / 拍照 / 取消。
 * 相册以 911（Constrans.CODE_CHOICE_PHOTO）启动选图，结果在 AlbumHelper.getSelectData()；
 * 拍照以 912（Constrans.CODE_CHOICE_CAMERA）启动相机，文件路径在 AlbumHelper.getPath()
 */
public class PopWindowPhoto implements OnClickListener {
	private LinearLayout layout;
	private Context context;
	private TextView photo, camera, cancle, viewBg;
	private PopupWindow popupWindow;
	/**
	 * Optional. When it is null, the popup launches the activities itself, which requires context
	 * to be an Activity.
	 */
	private StatePopWindow.PopPhotoCallBack listener;
	/**
	 * Caller-chosen tag echoed back in the callbacks, so one callback can serve several pickers;
	 * it defaults to 1.
	 */
	private int flag = 1;
	private View view;

	public PopWindowPhoto(Context context, StatePopWindow.PopPhotoCallBack listener) {
		this.context = context;
		this.listener = listener;
		view = LayoutInflater.from(context).inflate(R.layout.pop_photo, null);
		photo = (TextView) view.findViewById(R.id.pop_photo_album);
		camera = (TextView) view.findViewById(R.id.pop_photo_camera);
		cancle = (TextView) view.findViewById(R.id.pop_photo_cancel);
		viewBg = (TextView) view.findViewById(R.id.pop_photo_bg);
		layout = (LinearLayout) view.findViewById(R.id.pop_photo_layout);
		photo.setOnClickListener(this);
		camera.setOnClickListener(this);
		cancle.setOnClickListener(this);
		viewBg.setOnClickListener(this);
		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		//透明背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAsDropDown(View anchor, int flag) {
		this.flag = flag;
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		// Focus and outside-touch settings are applied after showing, which is why update() is
		// needed for them to reach the visible window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// Slides the sheet up from one full height of its own below its resting place over 250 ms
		// while the background fades in.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(250);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(250);
		viewBg.startAnimation(fadeIn);
		layout.startAnimation(animation);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_photo_album:
			if (listener != null) {
				// The callback receives the number of images AlbumHelper currently holds as
				// selected.
				listener.onPhoto(flag, AlbumHelper.getSelectData().size());
			} else {
				Intent intent = new Intent(context, ChoiceImageDetailActivity.class);
				((Activity) context).startActivityForResult(intent, Constrans.CODE_CHOICE_PHOTO);
			}
			break;
		case R.id.pop_photo_camera:
			if (listener != null) {
				listener.onCamera(flag, AlbumHelper.getSelectData().size());
			} else {
				camera();
			}
			break;
		default:
			break;
		}
		// Runs for every tap, including background and cancel, after any launch has started.
		popupWindow.dismiss();
	}

	/**
	 * 拍照，照片存到新文件，路径记在 AlbumHelper
	 */
	private void camera() {
		// Uses the app's pictures directory, or internal files when external storage returns null.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		// A timestamped name gives each shot its own file, so earlier shots are kept.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		// The path is saved before launching so the camera result handler can read it from
		// AlbumHelper.
		AlbumHelper.setPath(file.getAbsolutePath());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		((Activity) context).startActivityForResult(intent, Constrans.CODE_CHOICE_CAMERA);
	}
}
