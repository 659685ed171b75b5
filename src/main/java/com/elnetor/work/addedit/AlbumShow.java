/*
 * Shows album images in a three-column grid, using the thumbnail file when it exists and otherwise
 * decoding a downscaled original. Bitmaps go into a static LruCache shared by all instances, keyed
 * by the file path actually decoded.
 */
package com.elnetor.work.addedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;

/**
 * 相册网格中显示图片：优先用缩略图，没有时按格子大小缩小原图，结果放入内存缓存
 */
public class AlbumShow {

	/**
	 * Capacity is one eighth of the heap limit in bytes, matched by sizeOf counting bitmap bytes.
	 */
	private static LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public void disPlayBitmap(Context context, ImageView imageView, String thumbnailPath, String imagePath) {
		String path = imagePath;
		if (thumbnailPath != null && new File(thumbnailPath).exists()) {
			path = thumbnailPath;
		}
		if (path == null) {
			imageView.setImageBitmap(null);
			return;
		}
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			// 目标边长约为屏幕宽度的三分之一（一行三张）
			int size = context.getResources().getDisplayMetrics().widthPixels / 3;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			// On a 1080-pixel-wide screen, size is 360. For a 3000-pixel short side, sample goes
			// 2, 4, 8 and stops because 3000/16 = 187 is below 360, giving a 375-pixel short side.
			while (size > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(path, options);
			// A failed decode is not cached, so the next call tries again, and the view is set to
			// null.
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
		}
		imageView.setImageBitmap(bitmap);
	}
}
