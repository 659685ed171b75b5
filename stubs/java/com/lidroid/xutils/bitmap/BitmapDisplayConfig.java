// Stand-in for xUtils 2 BitmapDisplayConfig: an empty value passed to BitmapLoadCallBack.onLoadCompleted
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
