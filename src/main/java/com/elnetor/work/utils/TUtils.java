/*
 * Static helpers for toasts, a single shared progress dialog, screen and density sizes,
 * preferences, version name, ID number checks and saving a bitmap where the gallery finds it. The
 * dialog is held in a static field, so opening one closes the previous one, and closing may be
 * repeated safely.
 */
package com.elnetor.work.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 常用工具：提示、加载框、屏幕尺寸、本地缓存、版本号、身份证校验、保存图片
 */
public class TUtils {
	private static ProgressDialog progressDialog;

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	// 加载框（全局只有一个）
	public static void openPragressDialog(Context context, String msg) {
		closePragressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void closePragressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// 所在页面已关闭
			}
			// Clearing the field makes a second close do nothing and drops the reference to the
			// old screen's dialog.
			progressDialog = null;
		}
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int dipTopx(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest, e.g. 3dip at density 1.5 is 4.5, giving 5 instead of 4.
		return (int) (dip * scale + 0.5f);
	}

	public static String getFormatString(String fmt, String arg) {
		return String.format(fmt, arg);
	}

	public static SharedPreferences getSaveData(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 身份证号校验：18 位（末位校验码 ISO 7064 MOD 11-2）或旧的 15 位纯数字
	 */
	public static boolean isCard(String card) throws UnsupportedEncodingException {
		if (card == null) {
			return false;
		}
		// A 15-digit number is accepted on format alone, with no checksum.
		if (card.matches("\\d{15}")) {
			return true;
		}
		if (!card.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String codes = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The weighted sum of the first 17 digits mod 11 picks the expected last character,
			// e.g. 110101199003071233 sums to 174, 174 % 11 = 9, codes[9] is '3', which matches;
			// toUpperCase lets a lowercase x pass.
			sum += (card.charAt(i) - '0') * w[i];
		}
		return codes.charAt(sum % 11) == Character.toUpperCase(card.charAt(17));
	}

	/**
	 * 保存图片到本应用的图片目录，并通知相册
	 */
	public static void saveImageToGallery(Context context, Bitmap bitmap) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// With no external storage the image goes to a folder in internal app storage.
		if (dir == null) {
			dir = new File(context.getFilesDir(), "Pictures");
		}
		dir.mkdirs();
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(dir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			// On a write failure the method returns before the gallery steps.
			e.printStackTrace();
			return;
		}
		try {
			// Copies the file into the system image store; a failure here is only logged, so the
			// scan broadcast still goes out.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
