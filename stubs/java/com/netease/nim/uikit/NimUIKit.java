// Stand-in for the NetEase IM SDK/UIKit: the UIKit entry (this stand-in keeps no user cache).
package com.netease.nim.uikit;

public class NimUIKit {
	public static void clearCache() {
	}
}
