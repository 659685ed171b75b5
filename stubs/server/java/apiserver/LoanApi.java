// Part of the API replacement server (stand-in for the lender API): IOUs (publish, market, claim, lists, detail, edit, payout proof, history, user card)
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static apiserver.ApiServer.map;

public class LoanApi {

	public static class Iou {
		public String id;
		public String jieNO;
		public String userID;// 借款人
		public String chargeID = "0";// 出借人（认领者），"0" 为无
		public int amount;
		public int days;
		public int rateID;// 1..4，见 RATES
		public double fee;// 感恩红包
		public String reason;
		public String applyAddress;
		public String typeID;// 交易平台 2 支付宝 3 借贷宝
		public String jiange;// 间隔发布 "1"/"0"
		public int status;// 见 STATUS
		public boolean overdue;// 曾逾期
		public String loanimg;// 放款凭证
		public String loanDesc;
		public final long time = System.currentTimeMillis();
	}

	/** 状态 0 待托管（红包未托管） 1 待认领（在售） 2 待放款（已认领） 3 待还款 4 已还清 5 已逾期 6 已流拍 7 已取消 */
	static final String[] STATUS = { "待托管", "待认领", "待放款", "待还款", "已还清", "已逾期", "已流拍", "已取消" };
	/** 利息四档（年利率 %） */
	static final String[] RATES = { "6", "12", "18", "24" };
	static final int PAGE = 10;

	/** 全部借条，按发布先后 */
	public final List<Iou> ious = new ArrayList<Iou>();
	/** 用户 id → 取消认领的笔数 */
	public final Map<String, Integer> cancels = new HashMap<String, Integer>();

	public Iou iou(String id) {
		for (Iou i : ious) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	/** 借款人当前的借条（未结束的，新的在前） */
	public List<Iou> borrowed(String userId) {
		List<Iou> out = new ArrayList<Iou>();
		for (int k = ious.size() - 1; k >= 0; k--) {
			Iou i = ious.get(k);
			if (i.userID.equals(userId) && open(i)) {
				out.add(i);
			}
		}
		return out;
	}

	/** 出借人当前认领的借条（未结束的，新的在前） */
	public List<Iou> lent(String userId) {
		List<Iou> out = new ArrayList<Iou>();
		for (int k = ious.size() - 1; k >= 0; k--) {
			Iou i = ious.get(k);
			if (i.chargeID.equals(userId) && open(i)) {
				out.add(i);
			}
		}
		return out;
	}

	/** 借入总额：当前已有出借人的借条金额之和 */
	public double borrowedTotal(String userId) {
		return sum(borrowed(userId), 0);
	}

	/** 借出总额 */
	public double lentTotal(String userId) {
		return sum(lent(userId), 0);
	}

	/** 缴纳的感恩红包：自己已托管的借条的红包（追加的在内），流拍退回的不算 */
	public double bonusPaid(String userId) {
		double s = 0;
		for (Iou i : ious) {
			if (i.userID.equals(userId) && i.status >= 1 && i.status <= 5) {
				s += i.fee;
			}
		}
		return Store.cents(s);
	}

	/** 发布（手续费已扣）：新借条待托管 */
	public Iou publish(String userID, int amount, int days, int rateID, double fee, String reason, String place) {
		Iou i = new Iou();
		i.id = String.valueOf(ious.size() + 1);
		i.jieNO = "JT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + (10000 + ious.size() + 1);
		i.userID = userID;
		i.amount = amount;
		i.days = days;
		i.rateID = rateID;
		i.fee = fee;
		i.reason = reason;
		i.applyAddress = place;
		i.typeID = "3";
		i.jiange = "1";
		ious.add(i);
		return i;
	}

	void register(ApiServer s) {
		// 借条市场（LoanFragment：typeID, page）与某人的在售借条（ListActivity：userID, page），解析为 Data；已认领的（2、3）也列出
		s.on("jietiao_list_page", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String uid = r.get("userID");
				int page = Math.max(1, Store.num(r.get("page"), -1));
				int skip = (page - 1) * PAGE;
				List<Object> jt = new ArrayList<Object>();
				for (int k = ious.size() - 1; k >= 0 && jt.size() < PAGE; k--) {
					Iou i = ious.get(k);
					if (i.status >= 1 && i.status <= 3 && (AccountApi.empty(uid) || i.userID.equals(uid)) && skip-- <= 0) {
						jt.add(row(r, i));
					}
				}
				return map("page", String.valueOf(page), "jt", jt);
			}
		});

		// 借条详情（BodyActivity、GoodsActivity，解析为 Result）：id
		s.on("jietiaoDetail", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				return i == null ? map("status", "failed") : row(r, i);
			}
		});

		// 认领（GoodsActivity）：id, chargeID（认领者）；认领费从认领者钱包扣
		s.on("kouchucharge", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				Store.User c = r.store.user(r.get("chargeID"));
				if (i == null || c == null || i.status != 1) {
					return map("status", "failed");
				}
				if (c.id.equals(i.userID)) {
					return map("status", "chargeID_fail");
				}
				if (!"1".equals(c.licai_valid)) {
					return map("status", "idcardno_fail");
				}
				if (!r.store.charge(c, poundage(i.amount), "认领借条手续费")) {
					return map("status", "surplus_fail");
				}
				i.chargeID = c.id;
				i.status = 2;
				return map("status", "success");
			}
		});

		// 发布借条（JieTiaoActivity）：userID, jiange, fee, amount, poundage, days, typeID, rateID, reason, applyAddress
		s.on("jietiao_other", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				if (u == null) {
					return map("status", "failed");
				}
				if (AccountApi.empty(u.headerimg)) {
					return map("status", "headimg_fail");
				}
				if (!"1".equals(u.licai_valid)) {
					return map("status", "idcardno_fail");
				}
				for (Iou i : ious) {
					if (i.userID.equals(u.id) && i.status == 5) {
						return map("status", "apply_fail");// 有逾期未还的借条
					}
				}
				int amount = Store.num(r.get("amount"), -1);
				int days = Store.num(r.get("days"), -1);
				int rateID = Store.num(r.get("rateID"), -1);
				double fee = Store.amount(r.get("fee"), -1);
				if (amount < 1 || amount > 5000 || days < 1 || days > 30 || rateID < 1 || rateID > 4
						|| AccountApi.empty(r.get("reason")) || fee < 50 || fee > amount * 0.15) {
					return map("status", "failed");
				}
				if (!r.store.charge(u, poundage(amount), "发布借条手续费")) {
					return map("status", "surplus_fail");
				}
				Iou i = publish(u.id, amount, days, rateID, fee, r.get("reason"), r.get("applyAddress"));
				if (r.get("typeID") != null) {
					i.typeID = r.get("typeID");
				}
				if (r.get("jiange") != null) {
					i.jiange = r.get("jiange");
				}
				return map("status", "success");
			}
		});

		// 我的借入（IouActivity、IouFragment，解析为 Data）：userID（typeID 不分）
		s.on("myjietiao_list_pro", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Iou> list = borrowed(r.get("userID"));
				return map("jieru", Store.money(sum(list, 0)), "lixi", Store.money(sum(list, 1)),
						"hongbao", Store.money(sum(list, 2)), "jt", rows(r, list));
			}
		});

		// 我的借出（InvestActivity、InvestFragment，解析为 Data）：userID
		s.on("mydebt_list_pro", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Iou> list = lent(r.get("userID"));
				return map("jiechu", Store.money(sum(list, 0)), "lixi", Store.money(sum(list, 1)),
						"hongbao", Store.money(sum(list, 2)), "jt", rows(r, list));
			}
		});

		// 借款历史（IouHisFragment）：userID；已还清、已流拍、已取消
		s.on("myjiehis", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Iou> list = new ArrayList<Iou>();
				for (int k = ious.size() - 1; k >= 0; k--) {
					Iou i = ious.get(k);
					if (i.userID.equals(r.get("userID")) && !open(i)) {
						list.add(i);
					}
				}
				return map("jt", rows(r, list));
			}
		});

		// 出借历史（InvestHisFragment）：userID；已还清
		s.on("mydebthis", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Iou> list = new ArrayList<Iou>();
				for (int k = ious.size() - 1; k >= 0; k--) {
					Iou i = ious.get(k);
					if (i.chargeID.equals(r.get("userID")) && i.status == 4) {
						list.add(i);
					}
				}
				return map("jt", rows(r, list));
			}
		});

		// 托管感恩红包（借款人）：id；托管后上架待认领
		s.on("tuoguanfee", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				if (i == null || i.status != 0) {
					return map("status", "failed");
				}
				if (!r.store.charge(r.store.user(i.userID), i.fee, "托管感恩红包")) {
					return map("status", "surplus_failed");
				}
				i.status = 1;
				return map("status", "success");
			}
		});

		// 取消（待托管）或流拍（待认领，退回托管的红包）：id
		s.on("setJietiao_liupai", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				if (i == null || i.status > 1) {
					return map("status", "failed");
				}
				if (i.status == 1) {
					r.store.credit(r.store.user(i.userID), i.fee, "感恩红包退回");
				}
				i.status = i.status == 1 ? 6 : 7;
				return map("status", "success");
			}
		});

		// 出借人取消认领：id；借条回到市场（认领费不退）
		s.on("setJietiao_cancel", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				if (i == null || i.status != 2) {
					return map("status", "failed");
				}
				Integer n = cancels.get(i.chargeID);
				cancels.put(i.chargeID, n == null ? 1 : n + 1);
				i.chargeID = "0";
				i.status = 1;
				return map("status", "success");
			}
		});

		// 修改借条的原值（FixJieActivity，解析为 JieTiao）：id
		s.on("updateJietiao", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				if (i == null) {
					return map("status", "failed");
				}
				return map("amount", String.valueOf(i.amount), "days", String.valueOf(i.days), "applyAddress",
						i.applyAddress, "reason", i.reason, "fee", Store.money(i.fee), "rateID",
						String.valueOf(i.rateID), "typeID", i.typeID);
			}
		});

		// 修改借条：addfee（追加红包，已托管时从钱包扣）, id, days, typeID, rateID, reason, applyAddress
		s.on("updateJietiaook", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				double add = Store.amount(r.get("addfee"), -1);
				int days = Store.num(r.get("days"), -1);
				int rateID = Store.num(r.get("rateID"), -1);
				if (i == null || i.status > 1 || add < 0 || days < 1 || days > 30 || rateID < 1 || rateID > 4
						|| AccountApi.empty(r.get("reason"))) {
					return map("status", "failed");
				}
				if (i.status == 1 && add > 0 && !r.store.charge(r.store.user(i.userID), add, "追加感恩红包")) {
					return map("status", "surplus_failed");
				}
				i.fee = Store.cents(i.fee + add);
				i.days = days;
				i.rateID = rateID;
				i.typeID = r.get("typeID");
				i.reason = r.get("reason");
				i.applyAddress = r.get("applyAddress");
				return map("status", "success");
			}
		});

		// 放款凭证（ApplyActivity）：id, loanimg（文件）
		s.on("uploadLoanimg", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				String img = r.file("loanimg");
				if (i == null || i.status != 2 || img == null) {
					return map("status", "failed");
				}
				i.loanimg = img;
				return map("status", "success");
			}
		});

		// 放款提交：id, loanDesc（至少 20 字）；出借人得到托管的感恩红包
		s.on("setJietiao_loaned", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				String desc = r.get("loanDesc");
				if (i == null || i.status != 2 || i.loanimg == null || desc == null || desc.length() < 20) {
					return map("status", "failed");
				}
				i.loanDesc = desc;
				i.status = 3;
				r.store.credit(r.store.user(i.chargeID), i.fee, "感恩红包");
				return map("status", "success");
			}
		});

		// 出借人确认收到还款：id
		s.on("setJietiao_payed", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				if (i == null || (i.status != 3 && i.status != 5)) {
					return map("status", "failed");
				}
				i.status = 4;
				return map("status", "success");
			}
		});

		// 出借人标记逾期：id
		s.on("setJietiao_overdue", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Iou i = iou(r.get("id"));
				if (i == null || i.status != 3) {
					return map("status", "failed");
				}
				i.status = 5;
				i.overdue = true;
				return map("status", "success");
			}
		});

		// 用户名片（UserDataActivity，解析为 ResultData）：userID（被查看的人）, my_userID
		s.on("usercard", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				if (u == null) {
					return map("status", "failed");
				}
				int sale = 0, late = 0, lateNow = 0;
				for (Iou i : ious) {
					if (i.userID.equals(u.id)) {
						sale += i.status == 1 ? 1 : 0;
						late += i.overdue ? 1 : 0;
						lateNow += i.status == 5 ? 1 : 0;
					}
				}
				Integer cancel = cancels.get(u.id);
				Map<String, Object> m = map("id", u.id, "username", u.username, "realName_jtb", name(u),
						"headerimg", u.headerimg, "licai_valid", u.licai_valid, "usertrust", trust(r, u.id, true),
						"phone", "1", "vip", "0", "times", trust(r, u.id, false), "cancel",
						String.valueOf(cancel == null ? 0 : cancel), "yuqi", String.valueOf(late), "yuqi_now",
						String.valueOf(lateNow), "yuqigou", lateNow > 0 ? "1" : "0", "sale_jietiao", String.valueOf(sale));
				totals(m, "all_", u.id, null);
				totals(m, "we_", u.id, r.get("my_userID"));
				return m;
			}
		});
	}

	/** 借出(out)/借入(in) 的笔数、金额、逾期金额，other 不为空时只算两人之间的 */
	private void totals(Map<String, Object> m, String prefix, String uid, String other) {
		int[] n = new int[2];
		double[] amount = new double[2];
		double[] late = new double[2];
		for (Iou i : ious) {
			if (i.status < 2 || i.status > 5) {
				continue;
			}
			for (int k = 0; k < 2; k++) {
				String me = k == 0 ? i.chargeID : i.userID;
				String them = k == 0 ? i.userID : i.chargeID;
				if (me.equals(uid) && (other == null || them.equals(other))) {
					n[k]++;
					amount[k] += i.amount;
					late[k] += i.overdue ? i.amount : 0;
				}
			}
		}
		m.put(prefix + "ljbs_out", String.valueOf(n[0]));
		m.put(prefix + "ljbs_in", String.valueOf(n[1]));
		m.put(prefix + "ljje_out", Store.money(amount[0]));
		m.put(prefix + "ljje_in", Store.money(amount[1]));
		m.put(prefix + "yqcje_out", Store.money(late[0]));
		m.put(prefix + "yqcje_in", Store.money(late[1]));
	}

	/** 列表与详情的一行（Result 的字段），借款人的名字、头像、认证在内 */
	private Map<String, Object> row(Req r, Iou i) {
		Store.User b = r.store.user(i.userID);
		Store.User c = r.store.user(i.chargeID);
		int late = 0;
		boolean lateNow = false;
		for (Iou o : ious) {
			if (o.userID.equals(i.userID)) {
				late += o.overdue ? 1 : 0;
				lateNow |= o.status == 5;
			}
		}
		return map("id", i.id, "jieNO", i.jieNO, "userID", i.userID, "chargeID", i.chargeID, "chargeName",
				c == null ? "" : name(c), "realName_jtb", name(b), "headimg", b.headerimg, "licai_valid",
				b.licai_valid, "usertrust", trust(r, i.userID, true), "phone", "1", "yuqigou", lateNow ? "1" : "0",
				"yq_total", String.valueOf(late), "amount", String.valueOf(i.amount), "rate", RATES[i.rateID - 1],
				"days", String.valueOf(i.days), "fee", Store.money(i.fee), "charge", Store.money(poundage(i.amount)),
				"interests", Store.money(interest(i)), "reason", i.reason, "applyAddress", i.applyAddress,
				"typeID", i.typeID, "status", String.valueOf(i.status), "statusname", STATUS[i.status], "addTime",
				Store.time(i.time));
	}

	/** 信用轴（CreditApi）：checked 时有验真通过的记录为 "1"，否则为记录条数 */
	private static String trust(Req r, String uid, boolean checked) {
		int n = 0, ok = 0;
		for (CreditApi.Record c : r.server.credit.records) {
			if (c.userID.equals(uid)) {
				n++;
				ok += "2".equals(c.status) ? 1 : 0;
			}
		}
		return checked ? (ok > 0 ? "1" : "0") : String.valueOf(n);
	}

	private List<Object> rows(Req r, List<Iou> list) {
		List<Object> out = new ArrayList<Object>();
		for (Iou i : list) {
			out.add(row(r, i));
		}
		return out;
	}

	/** what 0 金额 1 利息 2 红包，只算已有出借人的 */
	private static double sum(List<Iou> list, int what) {
		double s = 0;
		for (Iou i : list) {
			if (i.status >= 2) {
				s += what == 0 ? i.amount : what == 1 ? interest(i) : i.fee;
			}
		}
		return Store.cents(s);
	}

	/** 未结束：待托管、待认领、待放款、待还款、已逾期 */
	private static boolean open(Iou i) {
		return i.status <= 3 || i.status == 5;
	}

	/** 手续费：每（不足）1000 元 5 元，与发布页的计算相同 */
	static double poundage(int amount) {
		return (amount + 999) / 1000 * 5;
	}

	static double interest(Iou i) {
		return Store.cents(i.amount * Double.parseDouble(RATES[i.rateID - 1]) / 100 * i.days / 365);
	}

	static String name(Store.User u) {
		return AccountApi.empty(u.realname) ? u.nicheng : u.realname;
	}
}
