// Stand-in for the NetEase IM SDK/UIKit: another client signed in with the same account (never reported here).
package com.netease.nimlib.sdk.auth;

public class OnlineClient {
}
