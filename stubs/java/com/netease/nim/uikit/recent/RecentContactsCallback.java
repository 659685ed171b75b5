// Stand-in for the NetEase IM SDK/UIKit: events of the recent-contacts list.
package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
	void onRecentContactsLoaded();

	void onUnreadCountChange(int unreadCount);

	void onItemClick(RecentContact recent);

	String getDigestOfAttachment(MsgAttachment attachment);

	String getDigestOfTipMsg(RecentContact recent);
}
