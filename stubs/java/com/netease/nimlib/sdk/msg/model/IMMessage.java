// Stand-in for the NetEase IM SDK/UIKit: one text message.
package com.netease.nimlib.sdk.msg.model;

/**
 * A plain immutable value built directly; the SDK's IMMessage is an interface that MessageBuilder
 * creates.
 */
public class IMMessage {
	private final String from;
	private final String to;
	private final String content;
	private final long time;

	public IMMessage(String from, String to, String content, long time) {
		this.from = from;
		this.to = to;
		this.content = content;
		this.time = time;
	}

	public String getFromAccount() {
		return from;
	}

	public String getToAccount() {
		return to;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}
}
