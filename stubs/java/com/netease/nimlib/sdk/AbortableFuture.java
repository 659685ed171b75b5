// Stand-in for the NetEase IM SDK/UIKit: a pending request whose result goes to a callback.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
	void setCallback(RequestCallback<T> callback);
}
