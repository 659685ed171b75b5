// Stand-in for the NetEase IM SDK/UIKit: the client's sign-in status.
package com.netease.nimlib.sdk;

public enum StatusCode {
	UNLOGIN, LOGINING, LOGINED, KICKOUT, FORBIDDEN, NET_BROKEN, CONNECTING
}
