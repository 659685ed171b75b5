/*
 * Lets the user take a photo or pick one from the gallery, then builds a crop intent and shows or
 * saves the cropped result. Each intent goes either to a registered ForFragmentCallBack or
 * straight to the activity through startActivityForResult, with request code 1 for the camera and
 * 2 for the album. Camera and crop output go to two fixed file names in the app's pictures
 * directory, so each new shot or crop replaces the last. The caller drives the flow: on a result
 * it calls imageCrop, starts the returned intent, then calls showImage.
 */
package com.elnetor.work.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择图片（拍照 / 相册）并裁剪。
 * 请求码：1 拍照（写入 getfPath()），2 相册，3 裁剪（写入 getfPathCrop()）
 */
public class CustomChooseImage {

	/**
	 * Used to find the storage directories and to reach the content resolver.
	 */
	private Context context;
	/**
	 * Hosts the chooser dialog and, when no listener is set, starts the intents for result.
	 */
	private Activity activity;
	/**
	 * When set, it receives every intent instead of the activity, so a fragment can start the
	 * intent and get the result itself.
	 */
	private ForFragmentCallBack listener;

	/**
	 * isCrop：头像为 true；裁剪由调用者在结果里用 imageCrop() 启动
	 */
	public CustomChooseImage(Context context, Activity activity, boolean isCrop) {
		this.context = context;
		this.activity = activity;
	}

	/**
	 * 拍照 / 从相册选择
	 */
	public void showDialog() {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item index 0 is the camera and any other index is the album; the cancel
						// button just closes the dialog.
						if (which == 0) {
							camera();
						} else {
							album();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 只从相册选择
	 */
	public void showDialog2() {
		album();
	}

	private void camera() {
		File file = new File(getfPath());
		file.delete();// 调用者用文件是否存在判断拍照是否成功
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		start(intent, 1);
	}

	private void album() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		start(intent, 2);
	}

	/**
	 * Both camera and album launches pass through here, so listener routing applies to each of
	 * them.
	 */
	private void start(Intent intent, int requestCode) {
		if (listener != null) {
			listener.callBack(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Prefers the app-specific external pictures directory and falls back to internal files when
	 * that returns null. mkdirs ensures the directory exists before the camera or crop writes to
	 * it.
	 */
	private File getDir() {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir;
	}

	/**
	 * 拍照图片路径
	 */
	public String getfPath() {
		return new File(getDir(), "choose_camera.jpg").getAbsolutePath();
	}

	/**
	 * 裁剪后图片路径
	 */
	public String getfPathCrop() {
		return new File(getDir(), "choose_crop.jpg").getAbsolutePath();
	}

	/**
	 * 裁剪：uri 为空或来自拍照时裁剪拍照文件。输出 300x300 到 getfPathCrop()
	 */
	public Intent imageCrop(Uri uri, Activity activity, boolean fromCamera) {
		// A gallery result passes its content uri, while a camera result has none, so the fixed
		// camera file is cropped instead.
		if (uri == null || fromCamera) {
			uri = Uri.fromFile(new File(getfPath()));
		}
		File crop = new File(getfPathCrop());
		// Removing the old crop lets showImage tell, from whether the file exists, that this crop
		// produced output.
		crop.delete();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio with a 300x300 output gives a square result, and return-data false
		// requests the file rather than a bitmap in the result.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(crop));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		return intent;
	}

	/**
	 * 显示裁剪结果；没有裁剪文件时用返回的 "data" 图片并保存
	 */
	public void showImage(ImageView view, Intent data) {
		File crop = new File(getfPathCrop());
		// A crop file takes priority. Otherwise the bitmap under the "data" extra is shown and
		// written to the crop path so that later reads find it.
		if (crop.exists()) {
			// A sample of 1 decodes at full size.
			Bitmap bitmap = getSmallBitmap(crop.getAbsolutePath(), 1);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		} else if (data != null) {
			Bitmap bitmap = data.getParcelableExtra("data");
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				saveBitmap(bitmap);
			}
		}
	}

	/**
	 * uri 转文件路径
	 */
	public String uriTofilePath(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			// An empty cursor leaves path null, and the cursor is closed whenever one was
			// returned.
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 按缩小倍数 inSampleSize 读取图片
	 */
	public Bitmap getSmallBitmap(String path, int inSampleSize) {
		// inSampleSize 2 halves each side, so 600x600 becomes 300x300; the platform treats values
		// below 1 as 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 保存到 getfPathCrop()
	 */
	public void saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getfPathCrop());
			// Saved as a quality-90 JPEG, replacing any earlier crop file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Set this before showDialog so the chosen intent is routed to the fragment.
	 */
	public void setForFragmentListener(ForFragmentCallBack listener) {
		this.listener = listener;
	}

	/**
	 * Receives the intent and its request code, 1 for the camera or 2 for the album, so a fragment
	 * can start it.
	 */
	public interface ForFragmentCallBack {
		public void callBack(Intent intent, int requestCode);
	}
}
