// Stand-in for the NetEase IM SDK/UIKit: watches the data sync after sign-in (there is none to wait for here).
package com.netease.nim.uikit;

public class LoginSyncDataStatusObserver {
	private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

	public static LoginSyncDataStatusObserver getInstance() {
		return INSTANCE;
	}

	public void reset() {
	}
}
