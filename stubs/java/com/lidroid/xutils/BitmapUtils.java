// Stand-in for xUtils 2 BitmapUtils: loads an image (http/https or local file) on a worker thread and sets it on the main looper
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	// 内存缓存，以 uri 为键
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(40);

	public BitmapUtils(Context context) {
	}

	// 磁盘缓存路径不使用
	public BitmapUtils(Context context, String diskCachePath) {
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri,
			final BitmapLoadCallBack<T> callBack) {
		if (uri == null || uri.length() == 0) {
			if (callBack != null) {
				callBack.onLoadFailed(container, uri, null);
			}
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			show(container, uri, cached, callBack, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		HttpUtils.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = load(uri);
				} catch (IOException e) {
					bitmap = null;
				}
				final Bitmap fBitmap = bitmap;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (fBitmap == null) {
							if (callBack != null) {
								callBack.onLoadFailed(container, uri, null);
							}
							return;
						}
						CACHE.put(uri, fBitmap);
						show(container, uri, fBitmap, callBack, BitmapLoadFrom.URI);
					}
				});
			}
		});
	}

	private static <T extends View> void show(T container, String uri, Bitmap bitmap,
			BitmapLoadCallBack<T> callBack, BitmapLoadFrom from) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else if (container != null) {
			container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
		}
		if (callBack != null) {
			callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), from);
		}
	}

	private static Bitmap load(String uri) throws IOException {
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			try {
				conn.setConnectTimeout(HttpUtils.TIMEOUT);
				conn.setReadTimeout(HttpUtils.TIMEOUT);
				if (conn.getResponseCode() >= 400) {
					return null;
				}
				InputStream in = conn.getInputStream();
				try {
					byte[] data = HttpUtils.readAll(in);
					return BitmapFactory.decodeByteArray(data, 0, data.length);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}
		String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
		return BitmapFactory.decodeFile(path);
	}
}
