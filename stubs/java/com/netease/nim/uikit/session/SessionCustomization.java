// Stand-in for the NetEase IM SDK/UIKit: per-session chat settings (callers always pass null).
package com.netease.nim.uikit.session;

public class SessionCustomization {
}
