/*
 * Lazily builds a single BitmapUtils that caches under MyApplication.IMAGES_CACHE and returns it
 * on every call; it keeps the first caller's Context.
 */
package com.elnetor.work.http;

import android.content.Context;

import com.elnetor.work.app.MyApplication;
import com.lidroid.xutils.BitmapUtils;

/**
 * 单例
 */
public class BitmapHelp {
	public static BitmapUtils bitmapUtils;

	public static BitmapUtils newInstance(Context context) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context, MyApplication.IMAGES_CACHE);
		}
		return bitmapUtils;
	}

	private BitmapHelp() {
	}
}
