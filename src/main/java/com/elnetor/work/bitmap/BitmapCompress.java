/*
 * Shrinks an image file in place. It reads only the bounds first and picks a power-of-two sample
 * so the long side fits within 1280 pixels. It then re-encodes as JPEG, lowering quality until the
 * output is under the size limit, and overwrites the original file. A file that is already small
 * enough and within the size limit is left alone.
 */
package com.elnetor.work.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：先按尺寸（长边不超过 1280）再按质量压缩，写回原文件
 */
public class BitmapCompress {

	/**
	 * Long-side limit in pixels, used to choose the sample factor.
	 */
	private static final int MAX_SIDE = 1280;

	public static void CompressImageTraitAndSize(String path, int maxKb) {
		File file = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Bounds decoding failed, for example because the file is not an image or cannot be read,
		// so the file is left untouched.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return;
		}
		int sample = 1;
		// The sample doubles until the long side fits. For a 4000x3000 photo, 4000/1 and 4000/2
		// are too large and 4000/4=1000 fits, so sample ends at 4.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		// 尺寸和大小都已达标，不再压缩
		if (sample == 1 && file.length() <= maxKb * 1024L) {
			return;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality steps 90, 80 and so on, stopping at 30, so the final bytes can still be larger
		// than maxKb and are written anyway.
		while (baos.size() > maxKb * 1024 && quality > 30) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		bitmap.recycle();
		FileOutputStream fos = null;
		try {
			// The original file is overwritten, and the output is always JPEG whatever the source
			// format was.
			fos = new FileOutputStream(file);
			baos.writeTo(fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
