// Stand-in for the NetEase IM SDK/UIKit: status-bar notification settings (no settings are read here).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
