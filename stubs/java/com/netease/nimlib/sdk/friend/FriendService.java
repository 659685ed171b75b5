// Stand-in for the NetEase IM SDK/UIKit: friends and black list of the signed-in account, in memory.
package com.netease.nimlib.sdk.friend;

import java.util.List;

public interface FriendService {
	/** false when not signed in */
	boolean addFriend(String account);

	List<String> getFriendAccounts();

	boolean addToBlackList(String account);

	List<String> getBlackList();
}
