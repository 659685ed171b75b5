/*
 * Shows the recent-conversation list from the NIM UI kit under a title bar, and opens a chat
 * screen when a one-to-one session is tapped. onAttach takes the host activity as an
 * IBtnCallListener. initView, run from onCreateView, adds a title fragment through the child
 * fragment manager and a RecentContactsFragment through the host's addFragment, then installs the
 * callbacks. A tapped P2P session first sends transferMsg(1) to the host and then starts
 * ChatActivity for that contact.
 */
package com.elnetor.work.fragment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnetor.work.ChatActivity;
import com.elnetor.work.R;
import com.elnetor.work.app.UserData;
import com.elnetor.work.fragment.common.IBtnCallListener;
import com.elnetor.work.fragment.common.TitleTextFragment;
import com.netease.nim.uikit.common.activity.TActionBarActivity;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表
 */
public class ChatFragment extends TFragment implements View.OnClickListener{
	private Context context;
	private View view;
	/**
	 * 接口回调
	 */
	private IBtnCallListener btnCallListener;
	private TitleTextFragment titleTextFragment;
	//聊天会话
	private RecentContactsFragment contactsFragment;
	private LinearLayout line;
	private UserData userData;
	
	public ChatFragment() {
		contactsFragment = null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_chat, container, false);
		context=getActivity();
		initView(view);
		return view;
	}
	@SuppressLint("NewApi") @Override
	public void onClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement IBtnCallListener, or this cast throws
		// ClassCastException when the fragment is attached.
		btnCallListener = (IBtnCallListener) activity;
		super.onAttach(activity);
	}

	private void initView(View view) {
        titleTextFragment = new TitleTextFragment().newInstance("", "会话列表", "","");
        // The title goes through the child fragment manager, so R.id.title_fragment_content is
        // looked up in this fragment's own view rather than in the activity's.
        addTitleFragment(titleTextFragment);
		line=(LinearLayout)view.findViewById(R.id.fragment_chat_line);

		//聊天会话
		contactsFragment = new RecentContactsFragment();
		contactsFragment.setContainerId(R.id.fragment_chat_line);
		// The host must also be a TActionBarActivity. The fragment returned by addFragment
		// replaces the local reference, and the callback is then set on that returned instance.
		TActionBarActivity activity = (TActionBarActivity) getActivity();
		contactsFragment = (RecentContactsFragment) activity.addFragment(contactsFragment);
		contactsFragment.setCallback(new RecentContactsCallback() {
			@Override
			public void onRecentContactsLoaded() {
				// 最近联系人列表加载完毕
			}

			@Override
			public void onUnreadCountChange(int unreadCount) {
			}

			@Override
			public void onItemClick(RecentContact recent) {
				// 回调函数，参数为会话实体
				switch (recent.getSessionType()) {
					case P2P:
						startP2PSession(recent.getContactId(),recent.getFromNick());
						break;
					default:
						break;
				}
			}

			@Override
			public String getDigestOfAttachment(MsgAttachment attachment) {
				// 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
				// 当然，你也可以自定义一些内建消息的缩略语，例如图片，语音，音视频会话等，自定义的缩略语会被优先使用。
				return null;
			}

			@Override
			public String getDigestOfTipMsg(RecentContact recent) {
				// 设置最近联系人的消息为草稿时，最近联系人列表的消息缩略栏上的展示消息缩略内容
				// 当然，你也可以自定义一些内建消息的缩略语，例如图片，语音，音视频会话等，自定义的缩略语会被优先使用。
				return null;
			}
		});
	}
	private void startP2PSession(String id,String name) {
		// The host is told first, with message type 1, before the chat activity is started.
		if (btnCallListener != null) {
			btnCallListener.transferMsg(1);
		}
		ChatActivity.start(context, id, null);
	}

	public final void addTitleFragment(Fragment fragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.title_fragment_content, fragment);
		ft.commitAllowingStateLoss();
	}
}
