/*
 * Drives the red-packet flows end to end through the app's screens against the in-process API
 * server, checking each result both on screen and in the server's stored packets and user
 * balances. Helpers seed users and packets straight into the server's lists, so a test can start
 * from any packet status without going through the screens. The assertions tie the packet statuses
 * to steps: a sent packet is "0", confirmed "1", paid "2", appealed "3" and cancelled "4". Failure
 * paths swap named server calls for unparseable markup and check that nothing changes.
 */
package com.elnetor.work;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elnetor.work.pop.LocationAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import apiserver.HbApi;
import apiserver.Store;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Red packets: a borrower sends one to a lender from the chat, the lender confirms the loan or cancels, the borrower pays or appeals. */
public class RedPacketTest extends AppTest {

	@Test
	public void sendFromChatActionPaysFromWallet() {
		// The pay password set here is the one typed below, and 300 minus the 30 sent gives the
		// 270 checked at the end.
		Store.User me = wallet(loggedIn(), 300);
		Store.User lender = user("金主甲");
		HbActivity hb = sendScreen(lender);
		host.type("hb_edit", "30").type("hb_content", "多谢帮忙").click("hb_button");
		host.type("pay_pwd_edit", "123456");
		assertTrue(host.texts().contains("支付成功"));
		// The send screen closes itself only after a delay, so the clock must run before
		// isFinishing turns true.
		host.waitFor(1500);
		assertTrue(hb.isFinishing());
		HbApi.Hb h = last();
		assertEquals(lender.id, h.chargeID);
		assertEquals("0", h.status);
		assertEquals("多谢帮忙", h.content);
		assertEquals(270, me.balance, 0.001);
	}

	@Test
	public void sendKeepsAmountWithinLimitsAndNeedsTheMoney() {
		Store.User me = wallet(loggedIn(), 20);
		int before = packets().size();
		sendScreen(user("金主乙"));
		// 24 is below the 25 floor, 251 is above the 250 ceiling, and the last value is far out of
		// range; each must be refused before the pay-password popup opens.
		for (String fee : new String[] { "24", "251", "99999999999" }) {
			host.type("hb_edit", fee).click("hb_button");
			assertDialog("红包金额范围25-250");
			assertNull(host.popup());
			host.click("dialog_one_ok");
		}
		// 25 is within range, but the wallet holds only 20, so the refusal comes after the
		// password and must add no packet and take no money.
		host.type("hb_edit", "25").click("hb_button");
		host.type("pay_pwd_edit", "123456");
		assertDialog("余额不足，请及时充值");
		assertEquals(before, packets().size());
		assertEquals(20, me.balance, 0.001);
	}

	@Test
	public void lenderConfirmsTheLoanOrCancelsAndTheBorrowerIsRefunded() {
		Store.User me = loggedIn();
		Store.User borrower = user("借款人丙");
		// Both packets start as sent; the assertions below tie list row 1 to this first-added
		// packet and row 0 to the second.
		HbApi.Hb lent = packet(borrower, me, "0");
		HbApi.Hb refused = packet(borrower, me, "0");
		open(MyHbActivity.class);
		assertTrue(host.texts().contains("借款人丙"));
		// The row's line is tapped before its action button, in the same order a user would.
		tap("outhb_listview", 1, "outhb_line");
		tap("outhb_listview", 1, "outhb_fk");
		assertDialog("胡乱提交会降低评级，请确定已通过第三方放款给借款人？");
		host.click("dialog_ok");
		assertDialog("放款提交成功");
		host.click("dialog_one_ok");
		assertEquals("1", lent.status);
		assertTrue(host.texts().contains("已放款"));
		tap("outhb_listview", 0, "outhb_line");
		tap("outhb_listview", 0, "outhb_qx");
		assertDialog("红包取消成功");
		host.click("dialog_one_ok");
		assertEquals("4", refused.status);
		// The fixed fee of 30 set by packet() comes back to the borrower, who started with
		// nothing.
		assertEquals(30, borrower.balance, 0.001);
		host.click("titlebar_right");
		host.current(HbHistoryActivity.class);
		assertTrue(host.texts().contains("已取消"));
	}

	@Test
	public void borrowerPaysALentPacketWithThePayPassword() {
		Store.User me = loggedIn();
		me.paypwd = "123456";
		Store.User lender = user("金主丁");
		// Status "1" makes the packet payable by its borrower, here the logged-in user.
		HbApi.Hb h = packet(me, lender, "1");
		open(MyHbActivity.class);
		assertTrue(host.texts().contains("暂无红包"));// 收到的红包是空的
		host.click("myhb_outtxt");
		assertTrue(host.texts().contains("金主:金主丁"));
		tap("inhb_listview", 0, "inhb_do");
		tap("inhb_listview", 0, "inhb_pay_line");
		host.type("pay_pwd_edit", "111111");
		assertDialog("支付密码错误");
		// A five-digit entry is typed before the full six-digit password that pays.
		host.click("dialog_one_ok").type("pay_pwd_edit", "12345").type("pay_pwd_edit", "123456");
		assertTrue(host.texts().contains("支付成功"));
		assertEquals("2", h.status);
		assertEquals(30, lender.balance, 0.001);
		host.waitFor(1500);
		// The paid packet leaves the pending list, so the list's empty background shows.
		assertEquals(View.VISIBLE, host.view("inhb_background").getVisibility());
		host.click("titlebar_right").click("myhb_his_outtxt");
		assertTrue(host.texts().contains("已支付"));
	}

	@Test
	public void borrowerAppealsALentPacket() {
		Store.User me = loggedIn();
		HbApi.Hb h = packet(me, user("金主戊"), "1");
		open(MyHbActivity.class).click("myhb_outtxt");
		tap("inhb_listview", 0, "inhb_do");
		tap("inhb_listview", 0, "inhb_state_line");
		host.current(StateActivity.class);
		host.type("state_text", "对方并未放款").click("titlebar_right");
		assertDialog("申诉上传成功，请耐心等待后台审查！");
		host.click("dialog_one_ok");
		host.current(MyHbActivity.class);
		assertEquals("3", h.status);
		assertEquals("对方并未放款", h.appeal);
		assertTrue(host.texts().contains("申诉中"));
	}

	@Test
	public void unreadableRepliesShowFailureAndEmptyLists() {
		Store.User me = wallet(loggedIn(), 300);
		Store.User other = user("金主己");
		reply("hb", "<html>");
		sendScreen(other);
		host.type("hb_edit", "30").click("hb_button");
		host.type("pay_pwd_edit", "123456");
		assertDialog("支付失败,请与客服联系");
		reply("getHb", "<html>");
		reply("sendHb", "<html>");
		open(MyHbActivity.class);
		assertTrue(host.texts().contains("暂无红包"));
		host.click("myhb_outtxt");
		assertEquals(View.VISIBLE, host.view("inhb_background").getVisibility());
		restore("getHb");
		restore("sendHb");
		packet(other, me, "0");
		packet(other, me, "0");
		HbApi.Hb lent = packet(me, other, "1");
		HbApi.Hb appealed = packet(me, other, "1");
		reply("borrowed", "<html>");
		reply("cancel", "<html>");
		reply("hb_pay", "<html>");
		reply("against", "<html>");
		open(MyHbActivity.class);
		tap("outhb_listview", 1, "outhb_line");
		tap("outhb_listview", 1, "outhb_fk");
		host.click("dialog_ok");
		assertDialog("放款提交失败,请重试");
		host.click("dialog_one_ok");
		tap("outhb_listview", 0, "outhb_line");
		tap("outhb_listview", 0, "outhb_qx");
		assertDialog("红包取消失败,请重试");
		host.click("dialog_one_ok");
		host.click("myhb_outtxt");
		tap("inhb_listview", 0, "inhb_do");
		tap("inhb_listview", 0, "inhb_pay_line");
		host.type("pay_pwd_edit", "123456");
		assertDialog("支付失败,请与客服联系");
		// Back closes a popup or dialog before the screen, so two presses clear the failure dialog
		// and the pay-password popup.
		host.back().back();
		tap("inhb_listview", 1, "inhb_do");
		tap("inhb_listview", 1, "inhb_state_line");
		host.type("state_text", "对方并未放款").click("titlebar_right");
		assertDialog("上传失败，请重试");
		host.current(StateActivity.class);
		// No failed call may change a status or the balance.
		assertEquals("1", lent.status);
		assertEquals("1", appealed.status);
		assertEquals(300, me.balance, 0.001);
	}

	@Test
	public void rowsBoundAgainStartCollapsed() {
		Store.User me = loggedIn();
		packet(me, user("金主庚"), "1");
		packet(me, user("金主辛"), "3");
		open(MyHbActivity.class).click("myhb_outtxt");
		ListView list = (ListView) host.view("inhb_listview");
		// Picks the row whose action button is enabled; if the status-"3" packet lands in row 0,
		// its button is disabled and open becomes 1.
		int open = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.inhb_do).isEnabled() ? 0 : 1;
		tap("inhb_listview", open, "inhb_do");
		View row = list.getChildAt(open + list.getHeaderViewsCount());
		assertEquals(View.VISIBLE, row.findViewById(R.id.inhb_line).getVisibility());
		// Rebinding the expanded row's view to the other item must reset the expanded part, or it
		// would show as open for the wrong packet.
		list.getAdapter().getView(1 - open + list.getHeaderViewsCount(), row, list);// 滚动时这一行换给另一条
		assertEquals(View.GONE, row.findViewById(R.id.inhb_line).getVisibility());
	}

	@Test
	public void historyKeepsItsListsWhenTheScreenIsRecreated() {
		Store.User me = loggedIn();
		packet(user("借款人壬"), me, "4");
		// Built directly rather than through the host, so the controller can recreate the screen.
		ActivityController<HbHistoryActivity> screen = Robolectric.buildActivity(HbHistoryActivity.class).setup();
		host.settle();
		screen.recreate();
		host.settle();
		ListView list = (ListView) screen.get().findViewById(R.id.outhb_listview);
		// Counts adapter items without headers and footers; the single seeded cancelled packet
		// must still be listed.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	/** The chat screen with the lender, whose input panel hands itself to the red-packet action. */
	private HbActivity sendScreen(Store.User to) {
		host.open(new Intent(app, ChatActivity.class).putExtra("account", to.id));
		// The action is given the lender's id and the chat screen, and its click must leave a send
		// screen on top, or current() throws.
		LocationAction action = new LocationAction();
		action.setData(to.id);
		action.setActivity(host.current());
		action.onClick();
		host.settle();
		return host.current(HbActivity.class);
	}

	private Store.User wallet(Store.User u, double balance) {
		u.paypwd = "123456";
		u.balance = balance;
		return u;
	}

	private Store.User user(String name) {
		Store.User u = store.addUser(newPhone(), "123456");
		u.nicheng = name;
		return u;
	}

	private HbApi.Hb packet(Store.User from, Store.User to, String status) {
		HbApi.Hb h = new HbApi.Hb();
		// Ids follow the list size, so with three packets stored the next gets id "4" and number
		// "HB4".
		h.id = String.valueOf(packets().size() + 1);
		h.hbNO = "HB" + h.id;
		h.userID = from.id;
		h.chargeID = to.id;
		// Every seeded packet costs 30, which the refund and payment checks rely on.
		h.fee = 30;
		h.status = status;
		packets().add(h);
		return h;
	}

	private List<HbApi.Hb> packets() {
		// Packets are added to the server's own list, so the app's next call sees them.
		return Host.server().hb.hbs;
	}

	private HbApi.Hb last() {
		return packets().get(packets().size() - 1);
	}

	/** Clicks a view inside row `row` (header not counted) of a list. */
	private void tap(String list, int row, String id) {
		ListView l = (ListView) host.view(list);
		// Maps a data row to a child view: with one header and the first visible position at 0,
		// row 1 is child 2, and a row scrolled out of view gives null.
		View r = l.getChildAt(row + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
		r.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
		host.settle();
	}

	private void assertDialog(String message) {
		// The message may be anywhere on screen, but a dialog must also be showing.
		assertTrue(host.dialog() != null && host.texts().contains(message));
	}
}
