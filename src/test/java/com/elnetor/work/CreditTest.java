/*
 * Checks the credit-axis screens against the API replacement: adding credit data, paying for
 * verification out of the wallet, and paying to view another user's verification page. record()
 * puts a finished credit record straight into the server's CreditApi, and the tests put money in
 * through Store.credit and then read the balance the server keeps. Owner and visitor see different
 * things: the owner gets the add and verify buttons, while a visitor sees masked accounts until
 * they have paid. Unreadable replies and empty fields must leave the screens open without creating
 * records.
 */
package com.elnetor.work;

import android.content.Intent;
import android.webkit.WebView;

import com.elnetor.work.activity.CreditActivity;
import com.elnetor.work.activity.UserCenterActivity;
import com.elnetor.work.activity.WebActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import apiserver.CreditApi;
import apiserver.Store;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreditTest extends AppTest {
	private final CreditApi credit = Host.server().credit;

	/** A credit record of u as the add-data screen leaves it. */
	private CreditApi.Record record(Store.User u) {
		CreditApi.Record c = new CreditApi.Record();
		// Ids count up from the server's list size, so records added one after another in a test
		// get distinct ids.
		c.id = String.valueOf(credit.records.size() + 1);
		c.userID = u.id;
		c.zhifubao = "ali" + u.id;
		c.jiedaibao = "jdb" + u.id;
		c.zfb_yq = "1";
		c.jdb_yq = "2";
		c.zhimafen = "700";
		c.huabei = "5000";
		c.jiebei = "8000";
		c.addTime = "2024-05-01 10:00";
		credit.records.add(c);
		return c;
	}

	private void openAxis(String id) {
		host.open(new Intent(app, ShaftActivity.class).putExtra("id", id));
	}

	private void fillCredit(String... values) {
		String[] ids = {"credit_zfb", "credit_jdb", "credit_zfb_yq", "credit_jdb_yq", "credit_zmf", "credit_huabei",
				"credit_jiebei"};
		for (int i = 0; i < values.length; i++) {
			host.type(ids[i], values[i]);
		}
	}

	@Test
	public void addCreditDataFromOwnAxisThenAxisReloads() {
		Store.User u = loggedIn();
		openAxis(u.id);
		host.click("titlebar_right");
		host.current(CreditActivity.class);
		// The values fill the seven fields in the order fillCredit lists them; the axis later
		// shows 4, which equals the two overdue counts here, 1 and 3, added together.
		fillCredit("ali@example", "jdb01", "1", "3", "680", "3000", "6000");
		host.click("credit_btn");
		assertTrue(host.texts().contains("新增资料成功"));
		host.click("dialog_one_ok");
		host.current(ShaftActivity.class);
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("680", "4")));
		CreditApi.Record c = credit.records.get(credit.records.size() - 1);
		assertEquals(u.id, c.userID);
		assertEquals("ali@example", c.zhifubao);
		// A new record starts at status 0, which the verification test then moves to 1.
		assertEquals("0", c.status);
	}

	@Test
	public void ownAxisFromUserCentrePaysForVerificationAndOpensRecord() {
		Store.User u = loggedIn();
		CreditApi.Record c = record(u);
		store.credit(u, 100, "充值");
		open(UserCenterActivity.class);
		host.click("info_xin");
		host.current(ShaftActivity.class);
		// The axis shows 3 for the record made by record(): its two overdue counts are 1 and 2.
		assertTrue(host.texts().containsAll(java.util.Arrays.asList("我的信用轴", "新增", "700", "3", "申请信用验证服务")));
		host.click("shaft_btn");
		host.clickText("支付");
		assertTrue(host.texts().contains("申请成功"));
		// 100 was put in and 32 is left, so verification costs 68; the short-wallet test below
		// puts in exactly 68 for the same reason.
		assertEquals(32, u.balance, 0.001);
		assertEquals("1", c.status);
		host.click("dialog_one_ok");
		host.row("shaft_listview", 0);
		host.current(FaithActivity.class);
		assertEquals("ali" + u.id, text("faith_zfb"));
		assertEquals("jdb" + u.id, text("faith_jdb"));
		// The owner sees their own record in full, so the pay-to-view button is hidden.
		assertEquals(android.view.View.GONE, host.view("faith_btn").getVisibility());
		assertEquals(R.drawable.shaft_1, shadowOf(((android.widget.ImageView) host.view("faith_status"))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anotherUserPaysToSeeVerificationPage() throws Exception {
		CreditApi.Record c = record(store.addUser(newPhone(), "123456"));
		Store.User me = loggedIn();
		store.credit(me, 25, "充值");
		openAxis(c.userID);
		assertTrue(host.texts().contains("ta的信用轴"));
		assertFalse(host.texts().contains("新增"));
		assertFalse(host.texts().contains("申请信用验证服务"));
		host.row("shaft_listview", 0);
		host.current(FaithActivity.class);
		// A visitor who has not paid sees the account names masked, while the score and credit
		// amounts are shown.
		assertEquals("*****", text("faith_zfb"));
		assertEquals("*****", text("faith_jdb"));
		assertEquals("700", text("faith_zmf"));
		assertEquals("8000", text("faith_jiebei"));
		host.clickText("支付10.00元查看验真图片数据");
		host.clickText("支付");
		WebView web = (WebView) host.current(WebActivity.class).findViewById(R.id.web_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/jtb/usertrust?id="));
		// the site's page is served by the API replacement here
		InputStream in = new URL(Host.server().root() + url.substring(url.indexOf("jtb/"))).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page, page.contains("ali" + c.userID) && page.contains("未验真"));
		// 25 less the 10 shown on the button leaves 15.
		assertEquals(15, me.balance, 0.001);
		// 付过费：账号不再遮住，按钮直接打开页面，不再收费
		host.back();
		host.back();
		host.back();
		host.row("shaft_listview", 0);
		assertEquals("ali" + c.userID, text("faith_zfb"));
		host.clickText("点击查看验真图片数据");
		host.current(WebActivity.class);
		// Unchanged at 15: once paid, opening the page again costs nothing.
		assertEquals(15, me.balance, 0.001);
	}

	@Test
	public void twinRecordScreenMasksAndShowsBadge() {
		CreditApi.Record c = record(store.addUser(newPhone(), "123456"));
		// Status 3 must show the shaft_3 badge; the owner test saw shaft_1 for status 1.
		c.status = "3";
		loggedIn();
		host.open(new Intent(app, com.elnetor.work.activity.FaithActivity.class).putExtra("id", c.id));
		assertEquals("*****", text("faith_zfb"));
		assertEquals("1", text("faith_zfb_yq"));
		assertEquals(R.drawable.shaft_3, shadowOf(((android.widget.ImageView) host.view("faith_status"))
				.getDrawable()).getCreatedFromResId());
		assertTrue(host.texts().contains("支付10.00元查看验真图片数据"));
	}

	@Test
	public void recordScreensOutliveAnUnreadableReply() {
		CreditApi.Record c = record(store.addUser(newPhone(), "123456"));
		loggedIn();
		reply("myusertrustDetail", "<html>");
		host.open(new Intent(app, FaithActivity.class).putExtra("id", c.id)).current(FaithActivity.class);
		host.open(new Intent(app, com.elnetor.work.activity.FaithActivity.class).putExtra("id", c.id))
				.current(com.elnetor.work.activity.FaithActivity.class);
	}

	@Test
	public void emptyFieldIsRefusedByScreen() {
		loggedIn();
		int n = credit.records.size();
		open(CreditActivity.class);
		// Only six values are given, so the last field stays empty and the screen refuses before
		// any request reaches the server.
		fillCredit("ali", "jdb", "0", "0", "650", "1000");
		host.click("credit_btn");
		assertTrue(host.texts().contains("请补全信息"));
		assertEquals(n, credit.records.size());
	}

	@Test
	public void shortWalletAndRepeatedOrEmptyVerification() {
		Store.User u = loggedIn();
		openAxis(u.id);
		host.click("shaft_btn");
		host.clickText("支付");
		// Paying with no credit record yet fails, before the wallet is checked.
		assertTrue(host.texts().contains("申请失败"));// 还没有信用资料
		host.click("dialog_one_ok");
		CreditApi.Record c = record(u);
		host.click("shaft_btn");
		host.clickText("支付");
		assertTrue(host.texts().contains("余额不足，请进入我的账户页面进行充值"));
		// A refused payment must leave the record's status untouched.
		assertEquals("0", c.status);
		host.click("dialog_one_ok");
		// Exactly the 68 the service costs, so after the first successful request the balance is 0
		// and the repeat is refused.
		store.credit(u, 68, "充值");
		host.click("shaft_btn");
		host.clickText("支付");
		host.click("dialog_one_ok");
		host.click("shaft_btn");
		host.clickText("支付");
		assertTrue(host.texts().contains("本次验真服务结束后才可发起新申请，请勿重复提交！"));
		assertEquals(0, u.balance, 0.001);
	}

	@Test
	public void shortWalletCannotSeeAnothersPage() {
		CreditApi.Record c = record(store.addUser(newPhone(), "123456"));
		Store.User me = loggedIn();
		store.credit(me, 5, "充值");
		host.open(new Intent(app, FaithActivity.class).putExtra("id", c.id));
		host.click("faith_btn");
		host.clickText("支付");
		assertTrue(host.texts().contains("余额不足，请进入我的账户页面进行充值"));
		host.current(FaithActivity.class);
		// With only 5 in the wallet the 10 fee is refused: the user is not added as a viewer and
		// no money is taken.
		assertTrue(c.viewers.isEmpty());
		assertEquals(5, me.balance, 0.001);
	}

	private String text(String id) {
		return ((android.widget.TextView) host.view(id)).getText().toString();
	}
}
