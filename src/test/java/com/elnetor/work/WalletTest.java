/*
 * Checks the wallet screens against the in-process server: balance shown and reloaded after a
 * withdrawal, the income and spending lists, and top-ups with a new card or a bound one. Balances
 * and records are seeded through the store, and results are read back from the server's
 * withdrawals and orders lists and from the rows of the earnings page's two fragments. Card
 * numbers typed during a top-up must never appear in the log.
 */
package com.elnetor.work;

import com.elnetor.work.activity.BankListActivity;
import com.elnetor.work.activity.MyAccountActivity;
import com.elnetor.work.activity.PayActivity;
import com.elnetor.work.pay.MobileSecurePayer;
import com.garvivia.work.fragment.OutFragement;
import com.garvivia.work.fragment.PutFragement;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import apiserver.Store;
import apiserver.WalletApi;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTest {
	private final WalletApi wallet = Host.server().wallet;

	@Test
	public void accountShowsBalanceAndWithdrawReloadsIt() {
		Store.User u = loggedIn();
		// Credits 50, so the account shows "50.00", and the withdrawal of 20 below leaves "30.00".
		store.credit(u, 50, "收回借款");
		open(MyAccountActivity.class);
		assertEquals("50.00", text("myaccount_money"));
		assertEquals("0.00", text("myaccount_all"));
		host.click("ywallet_inout").current(ToOutActivity.class);
		host.type("toout_money", "20").click("toout_ok");
		assertEquals("提现申请已提交", host.toast());
		host.current(MyAccountActivity.class);
		assertEquals("30.00", text("myaccount_money"));
		assertEquals(30, u.balance, 0.001);
		// Record 0 is the initial credit, so record 1 is the withdrawal, and it must be the one
		// queued on the server.
		assertTrue(wallet.withdrawals.contains(u.records.get(1)));
		host.click("ywallet_detail").click("earnings_doing");
		assertEquals("转出 20.00 转账中;", rows(OutFragement.class));
	}

	@Test
	public void withdrawNeedsAnAmountAndEnoughBalance() {
		Store.User u = loggedIn();
		store.credit(u, 10, "收回借款");
		open(ToOutActivity.class).click("toout_ok");
		assertEquals("请输入提现金额", host.toast());
		// 10.01 is one cent over the 10 held; nothing may be taken and only the credit record
		// remains.
		host.type("toout_money", "10.01").click("toout_ok");
		assertEquals("余额不足", host.toast());
		host.current(ToOutActivity.class);
		assertEquals(10, u.balance, 0.001);
		assertEquals(1, u.records.size());
	}

	@Test
	public void earningsListIncomeAndSpending() {
		Store.User u = loggedIn();
		store.credit(u, 50, "收回借款");
		store.charge(u, 5, "实名认证费");
		open(MyAccountActivity.class).click("ywallet_detail").current(EarningsActivity.class);
		assertEquals("转入 50.00 交易成功;", rows(PutFragement.class));
		host.click("earnings_doing");
		assertEquals("转出 5.00 交易成功;", rows(OutFragement.class));
	}

	@Test
	public void topUpWithNewCardMakesAnOrderThatStaysUnpaid() {
		Store.User u = loggedIn();
		int orders = wallet.orders.size();
		open(MyAccountActivity.class).click("ywallet_input").current(ToPayActivity.class);
		// 没有已绑定的卡：显示卡号输入框
		assertTrue(host.view("pay_addbank").isShown());
		assertFalse(host.view("pay_status").isShown());
		// The checks run in order: card number first, then an amount above zero, and no order is
		// made until both pass.
		host.click("pay_ok");
		assertEquals("请检查银行卡号是否正确", host.toast());
		host.type("pay_bank_edit", "6222020200112233445").click("pay_ok");
		assertEquals("充值金额必须大于0", host.toast());
		assertEquals(orders, wallet.orders.size());
		// With a card and 100 entered, exactly one order for 100 is stored, yet payment fails and
		// the balance stays untouched.
		host.type("pay_money", "100").click("pay_ok");
		assertEquals(orders + 1, wallet.orders.size());
		assertEquals(100, wallet.orders.get(orders).total_fee, 0.001);
		assertTrue(host.texts().contains("支付失败，请重试"));
		assertNoLogHas("6222020200112233445");
		assertEquals(0, u.balance, 0.001);
		assertTrue(u.records.isEmpty());
		// 银行卡列表也说没有卡
		open(BankListActivity.class);
		assertEquals("错误信息：没有记录", host.toast());
	}

	@Test
	public void boundCardChosenFromListThenPaid() {
		Store.User u = loggedIn();
		wallet.cards.put(u.id, Arrays.asList(new WalletApi.Card("招商银行", "6214****1234", "1", "A1"),
				new WalletApi.Card("工商银行", "6222****5678", "2", "A2")));
		open(MyAccountActivity.class).click("ywallet_input");
		assertEquals("招商银行", text("pay_bankname"));
		assertEquals("储蓄卡", text("pay_type"));
		assertFalse(host.view("pay_addbank").isShown());
		host.click("pay_line").current(BankListActivity.class);
		// Picks the second bound card, whose name and masked number then replace the first card's
		// on the top-up screen.
		host.row("bank_lsitview", 1).current(ToPayActivity.class);
		assertEquals("工商银行", text("pay_bankname"));
		assertEquals("6222****5678", text("pay_bankcard"));
		// The static flag makes payment succeed only around this click, and the finally block
		// resets it so a failing click cannot leave it set for later tests.
		MobileSecurePayer.paidForTests = true;
		try {
			host.type("pay_money", "50").click("pay_ok");
		} finally {
			MobileSecurePayer.paidForTests = false;
		}
		assertTrue(host.texts().contains("支付成功"));
		host.click("dialog_one_ok").current(MyAccountActivity.class);
	}

	@Test
	public void topUpScreenOrdersTheEnteredAmountAndCardAndIsAnsweredUnpaid() {
		Store.User u = loggedIn();
		open(PayActivity.class).type("pay_money", "500").type("pay_bank", "6222020200112233445").click("pay_btn");
		assertTrue(host.texts().toString(), host.texts().contains("用户中途取消支付，交易状态码:1006"));
		// The order sent to the payer must carry the user's id, the amount and the card number as
		// typed.
		for (String field : new String[] { "\"user_id\":\"" + u.id + "\"", "\"money_order\":\"500\"",
				"\"card_no\":\"6222020200112233445\"" }) {
			assertTrue(MobileSecurePayer.lastOrder, MobileSecurePayer.lastOrder.contains(field));
		}
		assertNoLogHas("6222020200112233445");
	}

	@Test
	public void accountSaysSoWhenTheReplyIsUnreadable() {
		loggedIn();
		// The account call answers with unparseable markup, and the screen must report a data
		// error.
		reply("myqianbao", "<html>");
		open(MyAccountActivity.class);
		assertEquals("数据错误，请重试", host.toast());
	}

	private static void assertNoLogHas(String secret) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// String.valueOf turns a null message into "null", so entries without text do not
			// throw.
			assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(secret));
		}
	}

	/** 收支明细一页的各行：名称 金额 状态; */
	private String rows(Class<?> page) {
		// Joins "name amount status;" for every row shown in the chosen fragment, e.g. "转入 50.00
		// 交易成功;" for one 50 credit.
		String out = "";
		for (Fragment f : host.current(EarningsActivity.class).getSupportFragmentManager().getFragments()) {
			// Only the fragment of the given class is read, so income and spending rows never mix.
			if (page.isInstance(f)) {
				ViewGroup list = (ViewGroup) f.getView().findViewById(R.id.all_listview);
				for (int i = 0; i < list.getChildCount(); i++) {
					View row = list.getChildAt(i);
					out += cell(row, R.id.data_name) + " " + cell(row, R.id.record_money) + " "
							+ cell(row, R.id.data_status) + ";";
				}
			}
		}
		return out;
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String text(String id) {
		return ((TextView) host.view(id)).getText().toString();
	}
}
