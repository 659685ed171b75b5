// Stand-in for the NetEase IM SDK/UIKit: the kind of a conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
	P2P, Team
}
