// Stand-in for the NetEase IM SDK/UIKit: the client entry; status, signed-in account, messages and friends kept in static fields for this process.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, nothing goes over a network: a message reaches another account only if that
 * account later signs in within this same process. getStatus changes only through the auth calls
 * and kickOut, never through connection events.
 */
public class NIMClient {
	private static StatusCode status = StatusCode.UNLOGIN;
	private static String account;
	private static boolean notification = true;
	private static StatusBarNotificationConfig notificationConfig;
	private static final List<IMMessage> messages = new ArrayList<>();
	private static final Map<String, List<String>> friends = new HashMap<>();
	private static final Map<String, List<String>> blackLists = new HashMap<>();

	private static final AuthService AUTH = new Auth();
	private static final MsgService MSG = new Msg();
	private static final FriendService FRIEND = new Friend();

	public static StatusCode getStatus() {
		return status;
	}

	public static <T> T getService(Class<T> clazz) {
		if (clazz == AuthService.class) {
			return clazz.cast(AUTH);
		} else if (clazz == MsgService.class) {
			return clazz.cast(MSG);
		} else if (clazz == FriendService.class) {
			return clazz.cast(FRIEND);
		}
		throw new IllegalArgumentException("no such service: " + clazz.getName());
	}

	public static void toggleNotification(boolean on) {
		notification = on;
	}

	/**
	 * This config and the flag set by toggleNotification are stored but never read here, so no
	 * status-bar notification appears, unlike in the SDK.
	 */
	public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
		notificationConfig = config;
	}

	/** 服务器把本客户端踢下线（同一账号在别处登录）；仅供测试使用 */
	public static void kickOut() {
		status = StatusCode.KICKOUT;
	}

	private static class Auth implements AuthService {
		@Override
		public AbortableFuture<LoginInfo> login(final LoginInfo info) {
			status = StatusCode.LOGINING;
			final Future<LoginInfo> future = new Future<>();
			// The result comes on a later turn of the main looper with no server check. A failed
			// check gives code 302 through onFailed, and onException is never called.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (!TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
						account = info.getAccount();
						status = StatusCode.LOGINED;
						future.done(info, 0);
					} else {
						status = StatusCode.UNLOGIN;
						future.done(null, 302);
					}
				}
			});
			return future;
		}

		@Override
		public void logout() {
			status = StatusCode.UNLOGIN;
			account = null;
		}
	}

	/** 结果在主线程交给回调；回调晚于结果设置时立即交付 */
	private static class Future<T> implements AbortableFuture<T> {
		private RequestCallback<T> callback;
		private boolean finished;
		private T result;
		private int code;

		@Override
		public void setCallback(RequestCallback<T> callback) {
			this.callback = callback;
			if (finished) {
				deliver();
			}
		}

		void done(T result, int code) {
			this.result = result;
			this.code = code;
			finished = true;
			deliver();
		}

		private void deliver() {
			if (callback == null) {
				return;
			}
			if (code == 0) {
				callback.onSuccess(result);
			} else {
				callback.onFailed(code);
			}
		}
	}

	private static class Msg implements MsgService {
		@Override
		public boolean sendMessage(String to, String text) {
			if (status != StatusCode.LOGINED) {
				return false;
			}
			synchronized (messages) {
				messages.add(new IMMessage(account, to, text, System.currentTimeMillis()));
			}
			return true;
		}

		@Override
		public List<IMMessage> queryMessages(String partner) {
			List<IMMessage> list = new ArrayList<>();
			if (account == null) {
				return list;
			}
			synchronized (messages) {
				for (IMMessage m : messages) {
					if (account.equals(m.getFromAccount()) && m.getToAccount().equals(partner)
							|| account.equals(m.getToAccount()) && m.getFromAccount().equals(partner)) {
						list.add(m);
					}
				}
			}
			return list;
		}

		@Override
		public List<RecentContact> queryRecentContacts() {
			List<RecentContact> list = new ArrayList<>();
			if (account == null) {
				return list;
			}
			List<String> seen = new ArrayList<>();
			synchronized (messages) {
				for (int i = messages.size() - 1; i >= 0; i--) {
					IMMessage m = messages.get(i);
					String other;
					if (account.equals(m.getFromAccount())) {
						other = m.getToAccount();
					} else if (account.equals(m.getToAccount())) {
						other = m.getFromAccount();
					} else {
						continue;
					}
					if (!seen.contains(other)) {
						seen.add(other);
						list.add(new RecentContact(other, m));
					}
				}
			}
			return list;
		}
	}

	private static class Friend implements FriendService {
		@Override
		public boolean addFriend(String friend) {
			return add(friends, friend);
		}

		@Override
		public List<String> getFriendAccounts() {
			return get(friends);
		}

		@Override
		public boolean addToBlackList(String other) {
			return add(blackLists, other);
		}

		@Override
		public List<String> getBlackList() {
			return get(blackLists);
		}

		private static synchronized boolean add(Map<String, List<String>> map, String other) {
			if (status != StatusCode.LOGINED) {
				return false;
			}
			List<String> list = map.get(account);
			if (list == null) {
				list = new ArrayList<>();
				map.put(account, list);
			}
			if (!list.contains(other)) {
				list.add(other);
			}
			return true;
		}

		private static synchronized List<String> get(Map<String, List<String>> map) {
			List<String> list = map.get(account);
			return list == null ? new ArrayList<String>() : new ArrayList<>(list);
		}
	}
}
