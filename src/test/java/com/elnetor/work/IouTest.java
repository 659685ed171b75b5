/*
 * Exercises the IOU (loan note) screens against the loan API replacement: publishing, editing,
 * escrowing and cancelling one's own notes, claiming other users' notes, sending the payout proof,
 * and the paged lists. Users are prepared straight on the server (verified, other) and notes made
 * by iou(), which calls LoanApi.publish and then forces a status and lender. Each test drives the
 * screens by view id, reads the single- and two-button dialogs through ok() and confirm(), and
 * then checks the note's status, fee and the wallet balance the server holds. Several tests
 * replace an endpoint's reply with unreadable text to check that screens stay open and that stale
 * rows are not shown.
 */
package com.elnetor.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.elnetor.work.activity.ApplyActivity;
import com.elnetor.work.activity.InvestActivity;
import com.elnetor.work.activity.IouActivity;
import com.elnetor.work.activity.JieTiaoActivity;
import com.elnetor.work.activity.MyJieActivity;
import com.elnetor.work.activity.OptionActivity;
import com.elnetor.work.activity.RateActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.LoanApi;
import apiserver.Store;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IouTest extends AppTest {

	private static LoanApi loans() {
		return Host.server().loans;
	}

	/** 已登录、已实名，钱包有 balance */
	private Store.User verified(double balance) {
		// Each verified user logs in on this device, so a test that calls this twice ends with the
		// second user logged in.
		Store.User u = loggedIn();
		u.realname = "张三";
		u.licai_valid = "1";
		u.balance = balance;
		return u;
	}

	/** 另一个已实名的用户（不在本机登录） */
	private Store.User other() {
		Store.User u = store.addUser(newPhone(), "123456");
		u.nicheng = "用户" + u.id;
		u.realname = "李四";
		// A non-empty header image matters: the publish check refuses a user without one.
		u.headerimg = Host.server().root() + "img/gold.png";
		u.licai_valid = "1";
		return u;
	}

	/** 1000 元、10 天、二档、红包 100 的借条 */
	private static LoanApi.Iou iou(Store.User b, int status, Store.User lender) {
		LoanApi.Iou i = loans().publish(b.id, 1000, 10, 2, 100, "周转", "浙江省杭州市西湖区");
		// status and chargeID are set after publish, so any state can be made directly, e.g.
		// status 2 with a lender for a claimed note.
		i.status = status;
		if (lender != null) {
			i.chargeID = lender.id;
		}
		return i;
	}

	private String text(String id) {
		return ((TextView) host.view(id)).getText().toString();
	}

	/** 单按钮对话框的文字，并按确定关掉它 */
	private String ok() {
		// Reads the message before tapping OK, since the dialog is gone after the tap.
		String s = text("dialog_one_message");
		host.click("dialog_one_ok");
		return s;
	}

	/** 双按钮对话框的文字，并按确定 */
	private String confirm() {
		String s = text("dialog_message");
		host.click("dialog_ok");
		return s;
	}

	private void reason(String line, String reason) {
		host.click(line);
		host.current(OptionActivity.class);
		host.type("option_edit", reason);
		host.click("option_btn");
	}

	@Test
	public void publishTakesReasonPlaceAndFee() {
		Store.User u = verified(100);
		open(JieTiaoActivity.class);
		assertEquals("浙江省杭州市西湖区", text("jietiao_address"));
		host.type("jietiao_money_edit", "1200");
		// The figure shown after typing 1200 is the 10 that publishing later takes from the
		// wallet: 100 goes down to 90.
		assertEquals("10", text("jie_txt"));
		host.type("jietiao_day_edit", "15");
		host.click("jie_li_two");
		reason("jietiao_reason_line", "临时周转");
		host.current(JieTiaoActivity.class);
		host.type("jietiao_pay_edit", "100");
		host.click("jie_check");
		host.click("jie_btn");
		assertEquals("借条发布成功", ok());
		assertTrue(host.events().contains("closed activity.JieTiaoActivity"));
		LoanApi.Iou i = loans().borrowed(u.id).get(0);
		assertEquals(1200, i.amount);
		assertEquals(15, i.days);
		assertEquals(2, i.rateID);
		assertEquals(100, i.fee, 0.001);
		assertEquals("临时周转", i.reason);
		assertEquals("浙江省杭州市西湖区", i.applyAddress);
		// The flag comes from tapping jie_check before publishing.
		assertEquals("1", i.jiange);
		assertEquals(0, i.status);
		assertEquals(90, u.balance, 0.001);
	}

	@Test
	public void publishChecksLimitsReasonAndServerReplies() {
		Store.User u = verified(4);
		open(JieTiaoActivity.class);
		host.click("jie_li_one");
		host.click("jie_check");
		// Each row is amount, days, bonus and the expected message; the checks run in that order,
		// so an amount error hides a missing term, and the last row passes every number and stops
		// at the missing reason.
		String[][] cases = { { "0", "10", "100", "借款范围为1~5000" }, { "5001", "10", "100", "借款范围为1~5000" },
				{ "123456789012", "10", "100", "借款范围为1~5000" },
				{ "1000", "", "100", "请输入借款期限" }, { "1000", "31", "100", "借款期限范围在1~30天内" },
				{ "1000", "30", "100", "请输入你的借款理由" } };
		for (String[] c : cases) {
			host.type("jietiao_money_edit", c[0]);
			host.type("jietiao_day_edit", c[1]);
			host.type("jietiao_pay_edit", c[2]);
			host.click("jie_btn");
			assertEquals(c[3], ok());
		}
		host.click("jietiao_reason_line");
		host.click("option_btn");
		assertEquals("借款理由不能为空", ok());
		host.type("option_edit", "买书");
		host.click("option_btn");
		// With an amount of 1000: empty and 49 are refused, 151 goes over 15% (150), and 150
		// passes the checks but a wallet of 4 cannot cover it.
		String[][] bonus = { { "", "感恩红包金额不能为空" }, { "49", "感恩红包必须大于50" }, { "151", "感恩红包必须小于借款金额的15%" },
				{ "150", "余额不足，请进入我的账户页面进行充值" } };
		for (String[] c : bonus) {
			host.type("jietiao_pay_edit", c[0]);
			host.click("jie_btn");
			assertEquals(c[1], ok());
		}
		u.balance = 5;
		u.licai_valid = "0";
		host.click("jie_btn");
		assertEquals("请先完成实名认证", ok());
		u.licai_valid = "1";
		// An overdue note where this user is the borrower takes away the right to publish, even
		// after verification passes.
		iou(u, 5, other()).overdue = true;
		host.click("jie_btn");
		assertEquals("没有发布权限", ok());
		u.headerimg = "";
		host.click("jie_btn");
		assertEquals("请先上传头像", ok());
		// None of the refused attempts may charge the wallet.
		assertEquals(5, u.balance, 0.001);
	}

	@Test
	public void borrowedListShowsTotalsEscrowsAndCancels() {
		Store.User u = verified(150);
		iou(u, 2, other());
		LoanApi.Iou a = iou(u, 0, null);
		open(IouActivity.class);
		// Borrowed total is 1000.00 although two notes of 1000 exist; what the interest figure of
		// 3.29 is made from is not shown here.
		assertEquals("1000.00", text("iou_jieru"));
		assertEquals("3.29", text("iou_lixi"));
		assertEquals("100.00", text("iou_hongbao"));
		host.click("iou_do");
		host.click("iou_hb_line");
		assertEquals("你将托管100.00元的感恩红包", confirm());
		assertEquals("红包托管成功", ok());
		assertEquals(1, a.status);
		// Escrowing the 100 bonus moves the note from status 0 to 1 and takes 150 down to 50.
		assertEquals(50, u.balance, 0.001);

		iou(u, 0, null);
		LoanApi.Iou b = iou(u, 0, null);
		open(IouActivity.class);
		host.click("iou_do");
		host.click("iou_del_line");
		assertEquals("你将取消这张借条", confirm());
		assertEquals("删除借条成功", ok());
		// Cancelling sets status 7; the escrow that follows is for another note and fails because
		// 50 is less than the 100 bonus.
		assertEquals(7, b.status);
		host.click("iou_do");
		host.click("iou_hb_line");
		confirm();
		assertEquals("余额不足，请进入我的账户页面进行充值", ok());
	}

	@Test
	public void detailShowsTheIouAndItsLender() {
		Store.User u = verified(0);
		iou(u, 0, null);
		open(IouActivity.class);
		host.row("iou_listView", 0);
		host.current(BodyActivity.class);
		assertEquals("￥1000", text("body_money"));
		assertEquals("￥1000", text("body_amount"));
		assertEquals("待托管", text("body_status"));
		assertEquals("12%", text("body_rate"));
		assertEquals("10天", text("body_day"));
		assertEquals("100.00元", text("body_hb"));
		host.click("body_rl");
		assertEquals("没有金主信息", ok());
		host.click("body_img");
		host.current(UserDataActivity.class);
	}

	@Test
	public void editLoadsTheIouAndChecksDaysBonusAndWallet() {
		Store.User u = verified(10);
		LoanApi.Iou i = iou(u, 1, null);
		// The fee is set to 50 on the server, so the edit screen must load it instead of the 100
		// that iou() publishes with.
		i.fee = 50;
		open(IouActivity.class);
		host.click("iou_do");
		host.click("iou_fix_line");
		host.current(FixJieActivity.class);
		assertEquals("1000", text("fixjietiao_money_edit"));
		assertEquals("50.00", text("fixjietiao_pay"));
		assertEquals("周转", text("fixjietiao_reason_txt"));
		host.type("fixjietiao_pay_edit", "40");
		// 31 and 0 fall outside 1 to 30, and a 12-digit number must be refused the same way rather
		// than crash the parse.
		for (String days : new String[] { "31", "0", "123456789012" }) {
			host.type("fixjietiao_day_edit", days);
			host.click("fixjie_btn");
			assertEquals("借款期限范围在1~30天内", ok());
		}
		host.type("fixjietiao_day_edit", "20");
		host.type("fixjietiao_pay_edit", "60");
		host.click("fixjie_btn");
		// The added bonus is counted on top of the fee already paid: 50 + 60 = 110 goes over 10%
		// of 1000, while 50 + 40 = 90 is within it but the wallet of 10 cannot pay 40.
		assertEquals("感恩红包必须小于借款金额的10%", ok());
		host.type("fixjietiao_pay_edit", "40");
		host.click("fixjie_btn");
		assertEquals("账户余额不足,请及时充值", ok());
		u.balance = 100;
		host.click("fixjie_li_four");
		host.click("fixjietiao_zfb");
		reason("fixjietiao_reason_line", "装修");
		host.click("fixjie_btn");
		assertEquals("借条修改成功", ok());
		assertEquals(90, i.fee, 0.001);
		assertEquals(20, i.days);
		assertEquals(4, i.rateID);
		assertEquals("2", i.typeID);
		assertEquals("装修", i.reason);
		// Only the added 40 is charged: 100 becomes 60, and the fee becomes 50 + 40 = 90.
		assertEquals(60, u.balance, 0.001);
		// 另一份修改页：红包上限 15%
		host.open(new Intent(app, com.elnetor.work.activity.FixJieActivity.class).putExtra("id", i.id));
		host.type("fixjietiao_pay_edit", "70");
		host.click("fixjie_btn");
		assertEquals("悬赏红包必须小于借款金额的15%", ok());
		host.type("fixjietiao_pay_edit", "60");
		host.click("fixjie_btn");
		assertEquals("借条修改成功", ok());
		// This screen's cap is 15% (150): 90 + 70 = 160 is refused and 90 + 60 = 150 is accepted.
		assertEquals(150, i.fee, 0.001);
	}

	@Test
	public void unreadableRepliesLeaveTheScreensStandingAndShowFailure() throws Exception {
		Store.User u = verified(0);
		LoanApi.Iou mine = iou(u, 0, null);
		LoanApi.Iou lent = iou(other(), 2, u);
		open(IouActivity.class);
		// After deleting a note, a reload answered unreadably must clear the list rather than keep
		// the old rows.
		reloadIsUnreadable("myjietiao_list_pro", "iou_listView", "iou_do", "iou_del_line", "删除借条成功");
		reply("jietiaoDetail", "<html>");
		host.open(new Intent(app, BodyActivity.class).putExtra("id", mine.id).putExtra("type", 1));
		for (String view : new String[] { "body_img", "body_rl", "body_zou" }) {
			host.click(view).current(BodyActivity.class);
		}
		host.open(new Intent(app, GoodsActivity.class).putExtra("id", mine.id).putExtra("type", 1));
		host.click("goods_line").click("goods_rl").current(GoodsActivity.class);
		// On a note opened from the borrower's side, neither the poster line nor the claim button
		// may open a dialog.
		assertNull(host.dialog());
		reply("updateJietiao", "<html>");
		host.open(new Intent(app, FixJieActivity.class).putExtra("id", mine.id)).current(FixJieActivity.class);
		host.open(new Intent(app, com.elnetor.work.activity.FixJieActivity.class).putExtra("id", mine.id))
				.current(com.elnetor.work.activity.FixJieActivity.class);
		restore("myjietiao_list_pro");
		iou(u, 1, null);
		host.open(new Intent(app, MyJieActivity.class));
		reloadIsUnreadable("myjietiao_list_pro", "iou_listView", "iou_do", "iou_fix_line", "流拍悬赏红包成功");
		reply("mydebt_list_pro", "<html>");
		host.click("jie_r");
		assertEquals("数据为空", host.toast());
		reply("uploadLoanimg", "<html>");
		reply("setJietiao_loaned", "<html>");
		host.open(new Intent(app, ApplyActivity.class).putExtra("id", lent.id).putExtra("money", "1000").putExtra("url", ""));
		// The chosen photo comes back through the picker result, and the upload is answered
		// unreadably, so the failure dialog must appear.
		host.click("apply_photo").result(Activity.RESULT_OK, new Intent().setData(photo()));
		assertEquals("凭证上传失败", ok());
		restore("uploadLoanimg");
		host.click("apply_photo").result(Activity.RESULT_OK, new Intent().setData(photo()));
		assertEquals("凭证上传成功", ok());
		host.type("apply_edit", "已通过支付宝转账一千元整，请借款人查收确认").click("apply_btn");
		assertEquals("信息上传失败", ok());
		// The proof text fails on the server, so the note stays claimed (status 2).
		assertEquals(2, lent.status);
		restore("mydebt_list_pro");
		open(InvestActivity.class);
		reloadIsUnreadable("mydebt_list_pro", "invest_listView", "invest_line", "invest_pop", "取消认领成功");
	}

	/** A row action that succeeds, whose list reload the server answers unreadably: the old rows are not shown again. */
	private void reloadIsUnreadable(String endpoint, String list, String row, String action, String done) {
		// The action itself still succeeds; only the list reload after it is unreadable.
		reply(endpoint, "<html>");
		host.click(row);
		host.click(action);
		confirm();
		assertEquals(done, ok());
		assertEquals(0, ((ListView) host.view(list)).getAdapter().getCount());
	}

	/** A picture in the album, as the proof of a payout. */
	private Uri photo() throws Exception {
		File photo = new File(app.getFilesDir(), "proof.png");
		FileOutputStream out = new FileOutputStream(photo);
		// A 40×40 PNG written to app storage, handed back as a file URI like a picture picked from
		// the album.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(photo);
	}

	@Test
	public void lentListShowsTotalsAndCancelsTheClaim() {
		Store.User u = verified(0);
		LoanApi.Iou i = iou(other(), 2, u);
		open(InvestActivity.class);
		assertEquals("1000.00", text("invest_jiechu"));
		assertTrue(host.texts().contains("李四"));
		host.click("invest_line");
		host.click("invest_pop");
		assertEquals("你将取消这张借条的认领", confirm());
		assertEquals("取消认领成功", ok());
		assertEquals(1, i.status);
		// Cancelling returns the note to sale (status 1), resets the lender id to 0 and adds one
		// to the lender's cancel count.
		assertEquals("0", i.chargeID);
		assertEquals(Integer.valueOf(1), loans().cancels.get(u.id));
	}

	@Test
	public void payoutProofNeedsAPhotoAndTwentyCharacters() throws Exception {
		Store.User u = verified(0);
		LoanApi.Iou i = iou(other(), 2, u);
		host.open(new Intent(app, ApplyActivity.class).putExtra("id", i.id).putExtra("money", "1000")
				.putExtra("url", Host.server().root() + "img/gold.png"));
		assertEquals("1000", text("apply_money"));
		host.click("apply_btn");
		assertEquals("请先上传图片", ok());
		host.click("apply_photo");
		assertEquals(Intent.ACTION_PICK, host.external().getAction());
		host.result(Activity.RESULT_OK, new Intent().setData(photo()));
		assertEquals("凭证上传成功", ok());
		assertNotNull(i.loanimg);
		host.type("apply_edit", "已通过支付宝转账一千元整请查收确认");
		host.click("apply_btn");
		// The first text has 17 characters and the second 21, which places the minimum somewhere
		// between them.
		assertEquals("最少输入20字数", ok());
		host.type("apply_edit", "已通过支付宝转账一千元整，请借款人查收确认");
		host.click("apply_btn");
		assertEquals("信息上传成功", ok());
		assertEquals(3, i.status);
		// Accepting the proof moves the note to status 3 and pays the 100 bonus to the lender,
		// whose wallet started at 0.
		assertEquals(100, u.balance, 0.001);
	}

	@Test
	public void userCardListsTheirIousOnSaleAndClaimsOne() {
		Store.User u = verified(10);
		Store.User b = other();
		LoanApi.Iou i = iou(b, 1, null);
		host.open(new Intent(app, UserDataActivity.class).putExtra("id", b.id));
		// The account number shows its first three and last digits with the digits at index 3 to 6
		// hidden, e.g. 139 + **** + from index 7.
		assertTrue(host.texts().contains("账号:" + b.username.substring(0, 3) + "****" + b.username.substring(7)));
		assertEquals("1笔", text("user_dj"));
		host.click("user_jieline");
		host.current(ListActivity.class);
		host.row("loanlist_listview", 1);
		host.current(GoodsActivity.class);
		assertEquals("李四", text("goods_name"));
		host.click("goods_line").current(GoodsActivity.class);// 从在售借条来的，名片行不可点
		host.click("goods_rl");
		// A claim costs 5.00, which takes the wallet from 10 to 5.
		assertEquals("你将支付5.00元", confirm());
		assertEquals("认领成功", ok());
		host.current(ListActivity.class);
		host.row("loanlist_listview", 1);
		// Reopening the same note after the claim must report it as already claimed.
		assertTrue(host.texts().contains("借条已被认领"));
		host.click("dialog_one_ok");
		assertEquals(2, i.status);
		assertEquals(u.id, i.chargeID);
		assertEquals(5, u.balance, 0.001);
		host.back();
		host.current(UserDataActivity.class);
		assertEquals("1", text("we_ljbs_in"));
		assertEquals("1000.00", text("all_ljje_in"));
		// After the claim the user card counts one lent note of 1000.00 and no notes left for
		// sale.
		assertEquals("0笔", text("user_dj"));
	}

	@Test
	public void claimRefusesOwnIouUnverifiedAndShortWallet() {
		Store.User u = verified(4);
		// Checked in this order: one's own note is refused first, and then another user's note
		// fails on the wallet of 4, which is less than the 5 fee.
		String[][] cases = { { iou(u, 1, null).id, "自己不能购买自己的借条" }, { iou(other(), 1, null).id, "余额不足，请进入我的账户页面进行充值" } };
		for (String[] c : cases) {
			host.open(new Intent(app, GoodsActivity.class).putExtra("type", 0).putExtra("id", c[0]));
			host.click("goods_rl");
			confirm();
			assertEquals(c[1], ok());
		}
		u.licai_valid = "0";
		// Repeated on the second note with verification withdrawn: verification is checked before
		// the wallet.
		host.click("goods_rl");
		confirm();
		assertEquals("请先完成实名认证", ok());
	}

	@Test
	public void listAfterAClaimStartsAgainAtPageOne() {
		verified(100);
		Store.User b = other();
		for (int k = 0; k < 12; k++) {
			iou(b, 1, null);
		}
		host.open(new Intent(app, ListActivity.class).putExtra("id", b.id));
		ListView list = (ListView) host.view("loanlist_listview");
		// Twelve rows for a first page of ten notes: the list has two more rows than it has notes,
		// so one more page of two shows as 14.
		assertEquals(12, list.getCount());
		// The last row is the load-more row; its view is built from the adapter because it may not
		// be laid out.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();// 加载更多
		host.settle();
		assertEquals(14, list.getCount());
		host.row("loanlist_listview", 12);
		host.click("goods_rl");
		confirm();
		assertEquals("认领成功", ok());
		// After a claim the list reloads from page one, so it is back to 12.
		assertEquals(12, list.getCount());// 第 1 页的 10 条
		reply("jietiao_list_page", null);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();// 加载更多，没有网络
		host.settle();
		restore("jietiao_list_page");
		// The failed fetch must not advance the page counter, so the retry asks for page 2 again
		// and the list is back at 14.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();// 再试，取的还是第 2 页
		host.settle();
		assertEquals(14, list.getCount());
	}

	@Test
	public void myIousPagesAndHistory() {
		Store.User u = verified(0);
		LoanApi.Iou lapse = iou(u, 1, null);
		iou(other(), 4, u);
		iou(other(), 2, u).rateID = 4;
		host.open(new Intent(app, MyJieActivity.class));
		host.click("iou_do");
		host.click("iou_fix_line");
		// Letting a note on sale lapse sets status 6 and returns the 100 bonus, so the wallet goes
		// from 0 to 100.
		assertEquals("流拍悬赏红包？", confirm());
		assertEquals("流拍悬赏红包成功", ok());
		assertEquals(6, lapse.status);
		assertEquals(100, u.balance, 0.001);
		host.click("jie_r");
		// The lent total counts only 1000.00 of the two lent notes, alongside 6.58 interest.
		assertEquals("1000.00", text("invest_jiechu"));
		assertEquals("6.58", text("invest_lixi"));
		host.click("jie_his");
		host.current(MyJieHisActivity.class);
		assertTrue(host.texts().contains("已流拍"));
		host.click("myjie_his_outtxt");
		assertTrue(host.texts().contains("已还清"));
	}

	@Test
	public void amountPickerReturnsMoneyAndBonus() {
		PayFinish a = open(PayFinish.class).current(PayFinish.class);
		host.row("money_listView", 5);
		// Row 5 is chosen, and the screen finishes with result code 1060, passing the amount 1000
		// and the bonus 50 back as string extras.
		assertEquals(1060, shadowOf(a).getResultCode());
		assertEquals("1000", shadowOf(a).getResultIntent().getStringExtra("money"));
		assertEquals("50", shadowOf(a).getResultIntent().getStringExtra("hb"));
		host.open(new Intent(app, RateActivity.class).putExtra("money", "1000"));
		assertTrue(host.texts().contains("选择利息"));
	}
}
