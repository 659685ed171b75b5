// Part of the API replacement server (stand-in for the lender API): the wallet (account, earnings detail, bound cards, top-up orders, withdraw)
package apiserver;

import com.elnetor.work.pay.ApiQueryTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.map;

public class WalletApi {

	/** 已绑定的银行卡（支付控件在首次付款成功时绑定） */
	public static class Card {
		public final String bank_name;
		public final String card_no;
		public final String card_type;// 1 储蓄卡
		public final String no_agree;// 签约协议号

		public Card(String bank_name, String card_no, String card_type, String no_agree) {
			this.bank_name = bank_name;
			this.card_no = card_no;
			this.card_type = card_type;
			this.no_agree = no_agree;
		}
	}

	/** 充值订单：只由支付控件付款，付款结果不经本服务器，所以订单从不入账 */
	public static class Order {
		public final String id;
		public final String userID;
		public final double total_fee;

		Order(String id, String userID, double total_fee) {
			this.id = id;
			this.userID = userID;
			this.total_fee = total_fee;
		}
	}

	/** 用户 id → 已绑定的卡 */
	public final Map<String, List<Card>> cards = new HashMap<String, List<Card>>();
	public final List<Order> orders = new ArrayList<Order>();
	/** 提现申请（支出记录），待转账 */
	public final List<Store.Record> withdrawals = new ArrayList<Store.Record>();

	void register(ApiServer s) {
		// 我的账户（MyAccountActivity，解析为 MyData）：userID；rest 余额，yesterdayfee 昨日收益
		s.on("myqianbao", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				if (u == null) {
					return map("status", "failed");
				}
				Calendar c = Calendar.getInstance();
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				long today = c.getTimeInMillis();
				c.add(Calendar.DAY_OF_MONTH, -1);
				double yesterday = 0;
				for (Store.Record rec : u.records) {
					if (rec.income && rec.time >= c.getTimeInMillis() && rec.time < today) {
						yesterday += rec.amount;
					}
				}
				return map("status", "success", "rest", Store.money(u.balance), "yesterdayfee", Store.money(yesterday));
			}
		});

		// 收支明细（PutFragement / OutFragement，解析为 GoodList）：userID；新的在前
		s.on("myqianbaolist", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				if (u == null) {
					return map("status", "failed");
				}
				List<Object> add = new ArrayList<Object>();
				List<Object> sub = new ArrayList<Object>();
				for (int i = u.records.size() - 1; i >= 0; i--) {
					Store.Record rec = u.records.get(i);
					String time = Store.time(rec.time);
					if (rec.income) {
						add.add(map("add", Store.money(rec.amount), "addTime", time));
					} else if (withdrawals.contains(rec)) {
						sub.add(map("sub", Store.money(rec.amount), "addTime", time, "status", "0"));
					} else {
						sub.add(map("sub", Store.money(rec.amount), "addTime", time));
					}
				}
				return map("addlist", add, "sublist", sub);
			}
		});

		// 已绑定银行卡查询（ToPayActivity、BankListActivity，解析为 Bank）：sign = md5("user_id=<id>&key=<API_KEY>"), type
		s.ownSign.add("llpay");
		s.on("llpay", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String sign = r.get("sign");
				for (Store.User u : r.store.users.values()) {
					if (ApiQueryTest.testQuery(u.id).equalsIgnoreCase(sign == null ? "" : sign)) {
						List<Card> list = cards.get(u.id);
						if (list == null || list.isEmpty()) {
							return map("ret_code", "8901", "ret_msg", "没有记录");
						}
						return map("ret_code", "0000", "ret_msg", "交易成功", "agreement_list", list);
					}
				}
				return map("ret_code", "1001", "ret_msg", "签名验证失败");
			}
		});

		// 充值下单（ToPayActivity，解析为 Data）：userID, total_fee；订单交给支付控件付款
		s.on("yuedian_account_cz", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				double fee = Store.amount(r.get("total_fee"), 0);
				if (u == null || !(fee > 0)) {
					return map("status", "failed");
				}
				Order o = new Order(String.valueOf(orders.size() + 1), u.id, Store.cents(fee));
				orders.add(o);
				return map("status", "success", "id", o.id, "total_fee", Store.money(o.total_fee));
			}
		});

		// 充值测试页（PayActivity）的用户查询：userID（回复页面只记日志）
		s.on("jtb_cz", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				return map("status", r.store.user(r.get("userID")) == null ? "failed" : "success");
			}
		});

		// 提现（ToOutActivity，解析为 Result）：userID, total_fee
		s.on("applycash", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				double fee = Store.amount(r.get("total_fee"), 0);
				if (u == null || !(fee > 0)) {
					return map("status", "failed");
				}
				if (!r.store.charge(u, fee, "提现")) {
					return map("status", "surplus_fail");
				}
				withdrawals.add(u.records.get(u.records.size() - 1));
				return map("status", "success");
			}
		});
	}
}
