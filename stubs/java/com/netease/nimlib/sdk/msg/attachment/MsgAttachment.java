// Stand-in for the NetEase IM SDK/UIKit: a message attachment (this stand-in sends text only).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
