// Stand-in for the NetEase IM SDK/UIKit: sign-in and sign-out (NIMClient.getService(AuthService.class)).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
	/** Accepts any non-empty account and token; the result arrives on the main looper. */
	AbortableFuture<LoginInfo> login(LoginInfo info);

	void logout();
}
