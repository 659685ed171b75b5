// Stand-in for the NetEase IM SDK/UIKit: builds the user/friend caches after sign-in (nothing to cache here).
package com.netease.nim.uikit.cache;

public class DataCacheManager {
	public static void buildDataCacheAsync() {
	}
}
