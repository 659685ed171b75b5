/*
 * Covers the message and IM screens: news and ads, conversation and contact lists, a kicked IM
 * session, the help and HbActivity chat actions, group messages, the more page, user cards and the
 * QR code page. Each test logs in through the shared setup, drives the screens with the host, then
 * checks the server's message records, toasts, dialogs or the intent handed to the next screen.
 * Some tests give an endpoint an unreadable reply and restore it afterwards, to check that screens
 * stay open.
 */
package com.elnetor.work;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.activity.MessageFragment;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.app.UserData;
import com.elnetor.work.im.SystemMessageUnreadManager;
import com.elnetor.work.im.activity.AddFriendActivity;
import com.elnetor.work.im.activity.BlackListActivity;
import com.elnetor.work.im.activity.SystemMessageActivity;
import com.elnetor.work.pop.HelpMessageAction;
import com.elnetor.work.pop.LocationAction;
import com.elnetor.work.reminder.ReminderManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import apiserver.MessageApi;
import apiserver.Store;
import config.preference.Preferences;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

	private MessageApi api() {
		return Host.server().messages;
	}

	/**
	 * Opens MessageActivity with a type and a username; in these tests type 0 with 10000 is the
	 * kicked-session path and type 1 leads to ImChatActivity.
	 */
	private Host chat(int type, String username) {
		Intent i = new Intent(app, MessageActivity.class).putExtra("type", type).putExtra("username", username);
		return host.open(i);
	}

	/** Clicks a row of the list a UIKit fragment put into this container. */
	private void rowIn(String container, int position) {
		// The fragment's list is the container's first child. performItemClick fires the list's
		// item listener on a row built from the adapter.
		ListView list = (ListView) ((ViewGroup) host.view(container)).getChildAt(0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		host.settle();
	}

	@Test
	public void homeTabShowsNewsThenAds() {
		Store.User u = loggedIn();
		host.launch();
		host.click("home_right");
		host.current(MessageFragment.class);
		assertTrue(host.texts().contains("欢迎使用"));
		// The user's news starts unread, with status "1"; opening row 0 marks only that item read.
		List<MessageApi.News> news = api().news.get(u.id);
		assertEquals("1", news.get(0).status);
		host.row("message_listview", 0);
		assertEquals("0", news.get(0).status);
		assertEquals("1", news.get(1).status);
		// The ads tab's first entry opens the web view with the ad's image url.
		host.click("find_ximessage");
		host.row("best_listview", 0);
		WebActivity web = host.current(WebActivity.class);
		assertEquals(Host.server().root() + "img/blue.png", web.getIntent().getStringExtra("url"));
	}

	@Test
	public void readNewsStaysReadAndNoUserHasNoNews() {
		Store.User u = loggedIn();
		host.open(new Intent(app, com.elnetor.work.activity.Message.class));
		// Opening row 1 twice must leave it read rather than switch it back, and row 0 stays
		// unread.
		host.row("message_listview", 1);
		host.row("message_listview", 1);
		assertEquals("0", api().news.get(u.id).get(1).status);
		assertEquals("1", api().news.get(u.id).get(0).status);
		// Stores a user id the server has no news for, so the list must show its empty text.
		UserData.savaUserDatum(app, "999", "", "success");
		host.open(new Intent(app, MessageFragment.class));
		assertTrue(host.texts().contains("暂无消息"));
	}

	@Test
	public void customerServiceOpensTheConversation() {
		loggedIn();
		open(MyActivity.class);
		host.click("my_kefu");
		host.waitFor(2000);
		ChatActivity c = host.current(ChatActivity.class);
		assertEquals("10000", c.getIntent().getStringExtra("account"));
	}

	@Test
	public void imStatusKinds() {
		loggedIn();
		// After the kick, opening a chat asks to reconnect. Confirming opens the login and empties
		// both the stored user id and the IM token.
		NIMClient.kickOut();
		chat(0, "10000");
		assertTrue(host.texts().contains("你的聊天账号已在其他地方登录，是否重新连接账号？"));
		host.click("dialog_ok");
		host.current(LoginActivity.class);
		assertEquals("", UserData.saveGetUserData(app).getId());
		assertEquals("", Preferences.getUserToken());

		// With nobody logged in now, the chat screen closes itself.
		chat(0, "10000");
		assertFalse(host.current() instanceof MessageActivity);
		assertTrue(host.events().contains("closed MessageActivity"));
	}

	@Test
	public void imListsConversationsAndContacts() throws Exception {
		loggedIn();
		host.settle();
		NIMClient.getService(MsgService.class).sendMessage("77", "你好");
		// Three unread system messages show as a count on the verification row, and the count is
		// gone once that row has been opened.
		SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(3);
		chat(1, null);
		host.waitFor(2000);
		host.current(ImChatActivity.class);
		assertTrue(host.texts().contains("你好"));
		rowIn("chat_line", 0);
		assertEquals("77", host.current(ChatActivity.class).getIntent().getStringExtra("account"));
		host.back();
		host.click("chat_friend");
		assertTrue(host.texts().contains("验证提醒"));
		assertTrue(host.texts().contains("3"));
		assertTrue(host.texts().contains("77"));
		rowIn("friend_line", 0);
		host.current(SystemMessageActivity.class);
		host.back();
		assertFalse(host.texts().contains("3"));
		rowIn("friend_line", 1);
		host.current(BlackListActivity.class);
		host.back();
		host.click("chat_add");
		host.current(AddFriendActivity.class);
		host.back().click("chat_im").click("chat_friend");
		assertEquals(1, callbacks());// 验证提醒一行一个回调，不随刷新增加
	}

	private int callbacks() throws Exception {
		// Reads the private callbacks list of the reminder singleton by reflection, to count how
		// many callbacks the contact list has registered.
		Field f = ReminderManager.class.getDeclaredField("callbacks");
		f.setAccessible(true);
		return ((List<?>) f.get(ReminderManager.getInstance())).size();
	}

	@Test
	public void recentContactsOpenChat() {
		loggedIn();
		host.settle();
		NIMClient.getService(MsgService.class).sendMessage("88", "在吗");
		open(RecentContactActivity.class);
		assertTrue(host.texts().contains("在吗"));
		rowIn("messages_fragment", 0);
		assertEquals("88", host.current(ChatActivity.class).getIntent().getStringExtra("account"));
	}

	@Test
	public void chatActionsAskForHelpAndOpenRedPacket() {
		loggedIn();
		Store.User other = store.addUser(newPhone(), "123456");
		host.settle();
		ChatActivity chat = host.open(new Intent(app, ChatActivity.class).putExtra("account", other.id))
				.current(ChatActivity.class);
		// The actions are driven directly, with the open chat as their activity and the other
		// user's id as their data.
		HelpMessageAction help = new HelpMessageAction();
		help.setActivity(chat);
		help.setData(other.id);
		help.onClick();
		host.settle();
		assertEquals("消息已发送", host.toast());
		// A sent help request is stored as news titled 求助 for the target user.
		assertEquals("求助", api().news.get(other.id).get(0).title);
		reply("help", "<html>");// 读不懂的回复不沿用上一次的结果
		help.onClick();
		host.settle();
		assertEquals("消息发送失败", host.toast());
		restore("help");
		// The same failure toast appears for a target id the server doesn't know.
		help.setData("999");
		help.onClick();
		host.settle();
		assertEquals("消息发送失败", host.toast());

		LocationAction location = new LocationAction();
		location.setActivity(chat);
		location.setData(other.id);
		// The location action opens HbActivity with the same user id.
		location.onClick();
		host.settle();
		assertEquals(other.id, host.current(HbActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void groupMessageIsSentAndEmptyTextIsNot() {
		Store.User u = loggedIn();
		open(GroupActivity.class);
		// Sending with no text must not reach the server.
		host.click("titlebar_right");
		assertNull(api().groups.get(u.id));
		host.type("group_edit", "本周还款提醒");
		host.click("titlebar_right");
		assertTrue(host.texts().contains("上传成功"));
		assertEquals("本周还款提醒", api().groups.get(u.id).get(0));
		host.click("dialog_one_ok");
		assertTrue(host.events().contains("closed GroupActivity"));
		// An unreadable reply to the group endpoint shows the failure text.
		reply("qun_fa", "<html>");
		open(GroupActivity.class).type("group_edit", "下周还款提醒").click("titlebar_right");
		assertTrue(host.texts().contains("上传失败"));
	}

	@Test
	public void moreRowOpensPageWithUserId() {
		Store.User u = loggedIn();
		open(MoreActivity.class);
		assertTrue(host.texts().contains("借条模板"));
		// Row 1 opens the web page with the current user's id added as the userID parameter.
		host.row("more_lsitview", 1);
		WebActivity web = host.current(WebActivity.class);
		assertEquals(Host.server().root() + "img/gold.png?userID=" + u.id, web.getIntent().getStringExtra("url"));
		// A reply with status failed shows the no-data toast.
		reply("more", "{\"status\":\"failed\"}");
		open(MoreActivity.class);
		assertEquals("暂无数据", host.toast());
	}

	@Test
	public void userCardOutlivesAnUnreadableReply() {
		loggedIn();
		reply("usercard", "<html>");
		host.open(new Intent(app, UserDataActivity.class).putExtra("id", store.addUser(newPhone(), "123456").id));
		// With an unreadable card reply, each of these buttons must leave the card open.
		for (String view : new String[] { "user_chat", "user_zou", "user_jieline" }) {
			host.click(view).current(UserDataActivity.class);
		}
	}

	@Test
	public void myQrCodeDownloadsAndShares() {
		Store.User u = loggedIn();
		open(MyActivity.class);
		host.click("my_code");
		host.current(ErCodeWeb.class);
		assertTrue(shadowOf((android.webkit.WebView) host.view("ercode_web")).getLastLoadedUrl().endsWith("userID=" + u.id));
		// Saving the code is expected to fail under the test host and show the failure dialog.
		host.click("ercode_download");
		assertTrue(host.texts().contains("图片保存失败"));
		host.click("dialog_one_ok");
		host.click("ercode_share");
		// Share hands out an intent that wraps, in EXTRA_INTENT, a SEND whose text carries the
		// page's userID.
		Intent send = host.external().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("userID=" + u.id));
	}
}
