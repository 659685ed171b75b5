// Stand-in for xUtils 2 BitmapLoadFrom: where BitmapUtils found the image
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, URI
}
