// Stand-in for the NetEase IM SDK/UIKit: one-to-one text messages kept in memory for this process.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
	/** Sends text from the signed-in account to the given account; false when not signed in. */
	boolean sendMessage(String to, String text);

	/** The conversation of the signed-in account with partner, oldest first. */
	List<IMMessage> queryMessages(String partner);

	/** One entry per other party of the signed-in account, newest first. */
	List<RecentContact> queryRecentContacts();
}
