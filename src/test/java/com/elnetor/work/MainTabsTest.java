/*
 * Drives the main screen's tabs, home buttons, loan market, circle feed, chat tab and the mine
 * pages through the test host, and checks both the texts shown and the server records they change.
 * Each test puts users, IOUs, posts or credit records straight into the server's stores before it
 * opens a screen, so every screen loads that data over its own requests. Several tests make an
 * endpoint answer with unreadable HTML or null through reply, then put it back with restore, to
 * check the screens survive a bad page. The helpers at the end publish market IOUs, add circle
 * posts, run one claim and return its dialog text, tap a list's paging footer, and read row texts
 * straight from a list's adapter.
 */
package com.elnetor.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetor.work.activity.InvestActivity;
import com.elnetor.work.activity.IouActivity;
import com.elnetor.work.activity.JieTiaoActivity;
import com.elnetor.work.activity.LoginActivity;
import com.elnetor.work.activity.MessageFragment;
import com.elnetor.work.activity.MyAccountActivity;
import com.elnetor.work.activity.SetActivity;
import com.elnetor.work.activity.UserCenterActivity;
import com.elnetor.work.activity.WebActivity;
import com.elnetor.work.app.UserData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import apiserver.CircleApi;
import apiserver.CreditApi;
import apiserver.LoanApi;
import apiserver.Store;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends AppTest {

	/**
	 * Server-side loan store; tests publish IOUs into it and read back their status and chargeID.
	 */
	private final LoanApi loans = Host.server().loans;

	@Test
	public void fiveTabsEachShowTheirOwnScreenLoadedAnew() {
		Store.User me = loggedIn();
		open(StartActivity.class);
		assertTrue(host.texts().contains("公告"));
		// Each pair is a tab's view id and a text only that tab shows. The second assert checks
		// that the notice text is present on the home tab and absent from every other tab, so a
		// screen left over from an earlier tab fails it.
		String[][] tabs = { { "start_tab_loan", "借条列表" }, { "start_tab_quan", "我的动态" },
				{ "start_tab_chat", "会话列表" }, { "start_tab_money", "个人中心" }, { "start_tab_home", "公告" } };
		for (String[] t : tabs) {
			host.click(t[0]);
			List<String> texts = host.texts();
			assertTrue(t[1] + " in " + texts, texts.contains(t[1]));
			assertEquals(t[0], t[1].equals("公告"), texts.contains("公告"));
		}
		me.licai_valid = "1";// 个人中心里实名认证之后
		// Tapping the tab again must load the profile anew, or the verified label would not
		// appear.
		host.click("start_tab_money");
		assertTrue(host.texts().contains("已认证"));
	}

	@Test
	public void homeShowsTheNoticeAndAdsAndItsButtonsOpenTheirScreens() {
		Store.User u = loggedIn();
		open(StartActivity.class);
		assertTrue(host.texts().contains("公告：借条平台服务升级，借款记录均可在“我的”中查看"));
		// The ad pager is the first child inside the start_viewpager container, and the server
		// gives it two pages.
		ViewPager ads = (ViewPager) ((ViewGroup) host.view("start_viewpager")).getChildAt(0);
		assertEquals(2, ads.getAdapter().getCount());
		ads.getChildAt(0).performClick();
		// Lets the click's navigation finish before the current screen is read.
		host.settle();
		assertEquals(Host.server().root() + "img/blue.png", host.current(WebActivity.class).getIntent().getStringExtra("url"));
		host.back();
		host.click("home_line");
		assertEquals("公告", host.current(WebActivity.class).getIntent().getStringExtra("title"));
		host.back();
		host.click("home_btn");
		host.current(JieTiaoActivity.class);
		host.back();
		host.click("home_right");
		host.current(MessageFragment.class);
		host.back();
		host.click("home_my");
		host.current(MyActivity.class);
		assertTrue(host.texts().contains(u.nicheng));
	}

	@Test
	public void withNobodyLoggedInHomeButtonsOpenTheLoginAndWorkAfterIt() {
		open(StartActivity.class);
		// Each of these buttons needs a login; closing the login without logging in must leave the
		// start screen on top again.
		for (String id : new String[] { "home_btn", "home_right", "home_my" }) {
			host.click(id);
			host.current(LoginActivity.class).finish();
			host.settle();
			host.current(StartActivity.class);
		}
		Store.User u = store.addUser(newPhone(), "123456");
		u.nicheng = "小李";
		u.headerimg = Host.server().root() + "img/blue.png";
		host.click("home_my");
		// Logging in from the mine button returns to the start screen, not the mine screen; back
		// then shows the login still underneath, which is closed before the button is tried again.
		host.type("login_username", u.username).type("login_password", "123456").click("login_btn");
		host.current(StartActivity.class);
		host.back();
		host.current(LoginActivity.class).finish();
		host.settle();
		host.click("home_my");
		host.current(MyActivity.class);
		assertTrue(host.texts().contains("小李"));
	}

	@Test
	public void kickedOutUserIsAskedToLogInAgain() {
		loggedIn();
		open(StartActivity.class);
		host.click("start_tab_quan").click("start_tab_home").click("home_my");
		// Ends the IM session from outside. On return the screen must name the other-device login,
		// not the generic error, and confirming must open the login with the stored user id
		// emptied.
		NIMClient.kickOut();
		host.back();
		assertTrue(host.texts().contains("你的账号在其他设备上登录，请重新登录账号"));
		assertFalse(host.texts().contains("未知错误，请重新登录账号"));
		host.click("dialog_one_ok");
		host.current(LoginActivity.class);
		assertEquals("", UserData.saveGetUserData(app).getId());
	}

	@Test
	public void loanMarketPagesAndOpensAnUnclaimedIou() {
		Store.User b = borrower();
		// Twelve IOUs of 1001 to 1012. The list shows the newest first with ten rows on the first
		// page, so position 1 holds 1012 and position 10 holds 1003; 1001 only reaches position 12
		// once the footer loads the second page.
		for (int k = 1; k <= 12; k++) {
			onMarket(b, 1000 + k);
		}
		loggedIn();
		open(StartActivity.class);
		host.click("start_tab_loan");
		ListView list = (ListView) host.view("loan_listview");
		assertEquals("1012", cell(list, 1, R.id.loan_money));
		assertEquals("1003", cell(list, 10, R.id.loan_money));
		// The time column reads as a date followed by hours and minutes.
		assertTrue(cell(list, 1, R.id.loan_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("7天", cell(list, 1, R.id.loan_day));
		more(list);
		assertEquals("1001", cell(list, 12, R.id.loan_money));
		host.row("loan_listview", 1);
		// Type 1 opens the claim view; the IOU in position 1 is the last one published, the 1012
		// one.
		Intent i = host.current(GoodsActivity.class).getIntent();
		assertEquals(1, i.getIntExtra("type", 0));
		assertEquals(loans.ious.get(loans.ious.size() - 1).id, i.getStringExtra("id"));
		host.back();
		// Leaving and coming back reloads page one, so position 10 holds 1003 again.
		assertEquals("1003", cell(list, 10, R.id.loan_money));// 回来后从第 1 页重新加载
		host.clickText("帮助");
		assertEquals("认领帮助", host.current(WebActivity.class).getIntent().getStringExtra("title"));
	}

	@Test
	public void claimTakesTheFeeFromTheWalletAndTheRowThenSaysClaimed() {
		Store.User b = borrower();
		LoanApi.Iou iou = onMarket(b, 1499);
		Store.User me = loggedIn();
		me.licai_valid = "1";
		me.balance = 100;
		open(StartActivity.class);
		host.click("start_tab_loan");
		// The row's claimed marker stays hidden while the IOU has no claimer.
		View mark = ((ListView) host.view("loan_listview")).getChildAt(1).findViewById(R.id.loan_rl);
		assertEquals(View.GONE, mark.getVisibility());
		host.row("loan_listview", 1);
		host.click("goods_line");
		assertEquals(b.id, host.current(UserDataActivity.class).getIntent().getStringExtra("id"));
		host.back();
		// Confirming the 10.00 fee takes it from the balance of 100, leaving 90, and records this
		// user as the IOU's chargeID.
		host.clickText("支付10.00元认领");
		assertTrue(host.texts().contains("你将支付10.00元"));
		host.click("dialog_ok");
		assertTrue(host.texts().contains("认领成功"));
		host.click("dialog_one_ok");
		host.current(StartActivity.class);
		assertEquals(90, me.balance, 0.001);
		assertEquals(me.id, iou.chargeID);
		mark = ((ListView) host.view("loan_listview")).getChildAt(1).findViewById(R.id.loan_rl);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertTrue(((ImageView) mark).getDrawable() != null);
		// Opening the now claimed IOU again reports that it has already been claimed.
		host.row("loan_listview", 1);
		assertTrue(host.texts().contains("借条已被认领"));
	}

	@Test
	public void claimIsRefusedForOwnIouUnverifiedUserShortWalletOrIouClaimedMeanwhile() {
		Store.User b = borrower();
		LoanApi.Iou iou = onMarket(b, 800);
		Store.User me = loggedIn();
		// Refusals come in order: an unverified user gets the verification message first. For the
		// user's own IOU the ownership message wins even though the balance is still short.
		assertEquals("请先完成实名认证", claim(iou));
		me.licai_valid = "1";
		assertEquals("余额不足，请进入我的账户页面进行充值", claim(iou));
		assertEquals("自己不能购买自己的借条", claim(onMarket(me, 500)));
		me.balance = 50;
		// The IOU's status is changed to 2 on the server behind the open screen; the claim must
		// fail and the balance of 50 stays as it was.
		iou.status = 2;
		assertEquals("认领失败", claim(iou));
		assertEquals(50, me.balance, 0.001);
	}

	@Test
	public void claimWithNobodyLoggedInOpensTheLogin() {
		LoanApi.Iou iou = onMarket(borrower(), 600);
		// Opens the claim view directly, the way a market row does, with no user stored.
		host.open(new Intent(app, GoodsActivity.class).putExtra("id", iou.id).putExtra("type", 1));
		host.click("goods_rl");
		host.current(LoginActivity.class);
	}

	@Test
	public void circleFeedPagesAndPeopleOpenTheirCards() {
		// Ten extra users plus the poster and the logged-in user make at least twelve people, more
		// than the ten on the people list's first page.
		for (int k = 0; k < 10; k++) {
			borrower();
		}
		Store.User poster = borrower();
		posts(poster, 11);
		Store.User me = loggedIn();
		open(StartActivity.class);
		host.click("start_tab_quan");
		ListView feed = (ListView) host.view("trend_listview");
		// The newest post, 动态11, sits at position 2 and the oldest, 动态1, at position 12 once the
		// second page is loaded.
		assertEquals("动态11", cell(feed, 2, R.id.trend_txt));
		more(feed);
		assertEquals("动态1", cell(feed, 12, R.id.trend_txt));
		host.click("trend_r");
		ListView people = (ListView) host.view("im_listview");
		// The logged-in user heads the people list, and its first page holds ten names.
		assertEquals(me.nicheng, cell(people, 1, R.id.im_name));
		assertEquals(10, column(people, R.id.im_name).size());
		more(people);
		assertTrue(column(people, R.id.im_name).size() > 10);
		host.row("im_listview", 2);
		assertEquals(poster.id, host.current(UserDataActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void listsAndHomeOutliveAFailedOrUnreadablePage() {
		for (int k = 0; k < 10; k++) {
			borrower();
		}
		Store.User b = borrower();
		for (int k = 1; k <= 12; k++) {
			onMarket(b, 1000 + k);
		}
		posts(b, 11);
		loggedIn();
		// The market, circle and people endpoints answer with HTML. The home notice line must stay
		// hidden, and opening the people list must leave the start screen on top.
		reply("jieqian", "<html>");
		reply("circleList", "<html>");
		reply("ren", "<html>");
		open(StartActivity.class);
		assertFalse(host.view("home_line").isShown());
		host.click("start_tab_quan").click("trend_r").current(StartActivity.class);
		restore("circleList");
		restore("ren");
		// Going home and back reloads the circle tab, now with its replies restored.
		host.click("start_tab_home").click("start_tab_quan");
		// Each entry holds the tab id, the list id, the endpoint to break, the text view id, the
		// row position and the expected text in that row.
		Object[][] lists = { { "start_tab_loan", "loan_listview", "jietiao_list_page", R.id.loan_money, 12, "1001" },
				{ "start_tab_quan", "trend_listview", "circleList", R.id.trend_txt, 12, "动态1" } };
		for (Object[] l : lists) {
			host.click((String) l[0]);
			ListView list = (ListView) host.view((String) l[1]);
			// A null reply and then an HTML reply make two footer taps fail before the real reply
			// is restored. The third tap must still load the second page, putting the oldest entry
			// at position 12.
			reply((String) l[2], null);
			more(list);
			reply((String) l[2], "<html>");
			more(list);
			restore((String) l[2]);
			more(list);
			assertEquals(l[5], cell(list, (Integer) l[4], (Integer) l[3]));
		}
		host.click("trend_r");
		ListView people = (ListView) host.view("im_listview");
		// The same check for the people list: one failed page, then a good one that grows it past
		// ten names.
		reply("ren", null);
		more(people);
		restore("ren");
		more(people);
		assertTrue(column(people, R.id.im_name).size() > 10);
	}

	@Test
	public void mineOutlivesAnUnreadableProfile() {
		loggedIn();
		reply("userdetail", "<html>");
		// With an unreadable profile, the mine screen must stay open after the avatar and vip
		// taps.
		open(MyActivity.class).click("my_heard").click("my_vip").current(MyActivity.class);
		// An empty licai_valid must show as unverified, both here and on the start screen's money
		// tab.
		reply("userdetail", "{\"nicheng\":\"小明\",\"licai_valid\":\"\",\"vip_jtb\":\"0\"}");
		open(MyActivity.class);
		assertTrue(host.texts().contains("未认证"));
		open(StartActivity.class).click("start_tab_money");
		assertTrue(host.texts().contains("未认证"));
	}

	@Test
	public void chatTabListsConversationsAndOpensTheChat() {
		loggedIn();
		open(StartActivity.class);
		// A message sent through the IM service must appear on the chat tab with its account and
		// text.
		assertTrue(NIMClient.getService(MsgService.class).sendMessage("20001", "明天还款"));
		host.click("start_tab_chat");
		assertTrue(host.texts().containsAll(Arrays.asList("20001", "明天还款")));
		host.clickText("20001");
		host.current(ChatActivity.class);
		assertTrue(host.texts().contains("我: 明天还款"));
	}

	@Test
	public void mineShowsWalletTotalsAndScoreAndItsRowsOpenTheirScreens() {
		Store.User me = loggedIn();
		me.licai_valid = "1";
		me.balance = 88;
		Store.User other = borrower();
		// Two of the user's own IOUs, with status 3 and with status 6, and one IOU of 2000 that
		// this user lent as its chargeID. The expected 2088.00 equals the balance of 88 plus the
		// 2000 lent. The phone number shows characters 0 to 3 and 7 to 10 with *** in between.
		loans.publish(me.id, 1000, 7, 1, 50, "周转", "杭州").status = 3;
		loans.publish(me.id, 500, 7, 1, 60, "周转", "杭州").status = 6;// 流拍，红包已退回
		LoanApi.Iou lent = loans.publish(other.id, 2000, 7, 1, 50, "进货", "杭州");
		lent.status = 3;
		lent.chargeID = me.id;
		CreditApi.Record c = new CreditApi.Record();
		c.userID = me.id;
		c.zhimafen = "720";
		c.huabei = "3000";
		Host.server().credit.records.add(c);
		open(StartActivity.class);
		host.click("start_tab_money");
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("已认证", "88.00元", "50.00元", "1笔", "720分", "3000元", "2088.00元",
				me.username.substring(0, 4) + "***" + me.username.substring(7, 11))));
		Object[][] rows = { { "个人中心", UserCenterActivity.class }, { "我的账户", MyAccountActivity.class },
				{ "借入借条", IouActivity.class }, { "借出借条", InvestActivity.class }, { "发布借条", JieTiaoActivity.class },
				{ "设置", SetActivity.class } };
		for (Object[] r : rows) {
			host.clickText((String) r[0]);
			host.current((Class<? extends Activity>) r[1]);
			host.back();
		}
		host.clickText("联系客服");
		// The support chat is checked only after waiting 2500 ms, and it must open with account
		// 10000.
		host.waitFor(2500);
		assertEquals("10000", host.current(ChatActivity.class).getIntent().getStringExtra("account"));
	}

	@Test
	public void mineAvatarIsPickedCroppedAndUploaded() throws Exception {
		Store.User me = loggedIn();
		open(StartActivity.class);
		host.click("start_tab_money");
		host.click("my_heard");
		host.clickText("从相册选择");
		// Picking an image makes the app ask to crop it with an output Uri. The test writes a
		// 30x30 JPEG to that path itself and returns OK, which triggers the upload.
		assertEquals(Intent.ACTION_PICK, host.external().getAction());
		host.result(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Uri out = host.external().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		FileOutputStream f = new FileOutputStream(new File(out.getPath()));
		b.compress(Bitmap.CompressFormat.JPEG, 90, f);
		f.close();
		host.result(Activity.RESULT_OK, new Intent());
		assertEquals("头像修改成功", host.toast());
		// After the upload the user's headerimg must point under /upload/.
		assertTrue(me.headerimg, me.headerimg.contains("/upload/"));
	}

	@Test
	public void mineScreenFromHomeHasThePublishRowAndTheQrCode() {
		loggedIn();
		open(MyActivity.class);
		host.clickText("发布借条");
		host.current(JieTiaoActivity.class);
		host.back();
		host.clickText("我的二维码");
		host.current(ErCodeWeb.class);
		host.back();
		host.clickText("设置");
		host.current(SetActivity.class);
	}

	// ---- helpers ----

	private Store.User borrower() {
		// A verified user with a fresh phone number and a nickname built from its id.
		Store.User b = store.addUser(newPhone(), "123456");
		b.nicheng = "借款人" + b.id;
		b.licai_valid = "1";
		return b;
	}

	/**
	 * Publishes a 7-day IOU and sets status 1, which these tests rely on to see it in the loan
	 * market.
	 */
	private LoanApi.Iou onMarket(Store.User b, int amount) {
		LoanApi.Iou i = loans.publish(b.id, amount, 7, 2, 50, "周转", "杭州");
		i.status = 1;
		return i;
	}

	/** Posts 动态1 … 动态n by poster in the circle, oldest first. */
	private static void posts(Store.User poster, int n) {
		for (int k = 1; k <= n; k++) {
			CircleApi.Post p = new CircleApi.Post();
			// nanoTime keeps ids distinct between calls that use the same k.
			p.id = "m" + k + "_" + System.nanoTime();
			p.userID = poster.id;
			p.content = "动态" + k;
			p.city = "杭州市";
			Host.server().circles.posts.add(p);
		}
	}

	/** Claims iou on its claim screen; the reply's dialog text. */
	private String claim(LoanApi.Iou iou) {
		// Type 1 selects the claim view. The confirm dialog is accepted, the one-button result is
		// read and dismissed, and back leaves the screen so that claim can be called again.
		host.open(new Intent(app, GoodsActivity.class).putExtra("id", iou.id).putExtra("type", 1));
		host.click("goods_rl");
		host.click("dialog_ok");
		String text = ((TextView) host.view("dialog_one_message")).getText().toString();
		host.click("dialog_one_ok");
		host.back();
		return text;
	}

	/** Taps the footer at the end of a list, which loads the next page. */
	private void more(ListView list) {
		// The footer is the adapter's last item; it is built and clicked directly, so it works
		// even when scrolled out of view.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		host.settle();
	}

	/** The texts of view id in every row of a list. */
	private static List<String> column(ListView list, int id) {
		List<String> out = new java.util.ArrayList<String>();
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View v = list.getAdapter().getView(p, null, list).findViewById(id);
			// Rows without this view, such as headers or the footer, are skipped.
			if (v != null) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	/** A text of row `position` (headers counted) of a list. */
	private static String cell(ListView list, int position, int id) {
		// Builds the row afresh from the adapter, so rows out of view can be read too; a row
		// without the view throws a NullPointerException.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
