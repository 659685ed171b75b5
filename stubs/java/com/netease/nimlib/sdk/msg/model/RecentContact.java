// Stand-in for the NetEase IM SDK/UIKit: one conversation in the recent-contacts list (its last message).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
	private final String contactId;
	private final IMMessage last;

	public RecentContact(String contactId, IMMessage last) {
		this.contactId = contactId;
		this.last = last;
	}

	public SessionTypeEnum getSessionType() {
		return SessionTypeEnum.P2P;
	}

	public String getContactId() {
		return contactId;
	}

	/** 最后一条消息发送者的昵称：此处没有昵称，即其账号 */
	public String getFromNick() {
		return last.getFromAccount();
	}

	public String getContent() {
		return last.getContent();
	}

	public long getTime() {
		return last.getTime();
	}
}
