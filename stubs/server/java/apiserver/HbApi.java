// Part of the API replacement server (stand-in for the lender API): red packets (lists, pay, appeal, send)
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static apiserver.ApiServer.map;

public class HbApi {

	/** 红包：借款人（userID）发给金主（chargeID），发出时从借款人余额托管 */
	public static class Hb {
		public String id;
		public String hbNO;
		public String userID;
		public String chargeID;
		public double fee;
		public String content;
		public String status = "0";
		public String appeal;// 申诉内容
		public final List<String> appealImgs = new ArrayList<String>();
		public final long time = System.currentTimeMillis();
	}

	// 0 待放款（金主：已放款 / 取消）→ 1 已放款（借款人：支付 / 申诉）→ 2 已支付；1 → 3 申诉中；0 → 4 已取消（退回借款人）
	static final String[] NAMES = { "待放款", "已放款", "已支付", "申诉中", "已取消" };

	public final List<Hb> hbs = new ArrayList<Hb>();

	public Hb hb(String id) {
		for (Hb h : hbs) {
			if (h.id.equals(id)) {
				return h;
			}
		}
		return null;
	}

	void register(ApiServer s) {
		// 收到的红包（OutHbFragemnt，解析为 Data）：userID, statusID（"0" 当前，"1" 历史）
		s.on("getHb", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				return list(r, false);
			}
		});

		// 发出的红包（InHbFragemnt，解析为 Data）：userID, statusID
		s.on("sendHb", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				return list(r, true);
			}
		});

		// 发红包（HbActivity）：chargeID（金主）, userID, password（支付密码）, fee（25-250）, content
		s.on("hb", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				Store.User to = r.store.user(r.get("chargeID"));
				double fee = Store.amount(r.get("fee"), 0);
				if (u == null || to == null || to == u || fee < 25 || fee > 250) {
					return map("status", "failed");
				}
				if (!u.paypwd.equals(r.get("password"))) {
					return map("status", "pay_pwd_failed");
				}
				if (!r.store.charge(u, fee, "发红包")) {
					return map("status", "surplus_fail");
				}
				Hb h = new Hb();
				h.id = String.valueOf(hbs.size() + 1);
				h.hbNO = "HB" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date(h.time))
						+ String.format(Locale.ROOT, "%04d", Integer.parseInt(h.id));
				h.userID = u.id;
				h.chargeID = to.id;
				h.fee = fee;
				h.content = r.get("content");
				hbs.add(h);
				return map("status", "success");
			}
		});

		// 金主确认已放款：id, userID
		s.on("borrowed", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Hb h = mine(r, false, "0");
				if (h == null) {
					return map("status", "failed");
				}
				h.status = "1";
				return map("status", "success");
			}
		});

		// 金主取消红包：id, userID；托管的钱退回借款人
		s.on("cancel", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Hb h = mine(r, false, "0");
				if (h == null) {
					return map("status", "failed");
				}
				h.status = "4";
				r.store.credit(r.store.user(h.userID), h.fee, "红包退回");
				return map("status", "success");
			}
		});

		// 借款人支付已放款的红包：id, userID, password；托管的钱转给金主
		s.on("hb_pay", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Hb h = mine(r, true, "1");
				if (h == null) {
					return map("status", "failed");
				}
				if (!r.store.user(h.userID).paypwd.equals(r.get("password"))) {
					return map("status", "pay_pwd_failed");
				}
				h.status = "2";
				r.store.credit(r.store.user(h.chargeID), h.fee, "收到红包");
				return map("status", "success");
			}
		});

		// 借款人申诉（StateActivity，multipart）：id, userID, content, img/img1/img2（文件）
		s.on("against", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Hb h = mine(r, true, "1");
				if (h == null || AccountApi.empty(r.get("content"))) {
					return map("status", "failed");
				}
				h.status = "3";
				h.appeal = r.get("content");
				for (String f : new String[] { "img", "img1", "img2" }) {
					if (r.file(f) != null) {
						h.appealImgs.add(r.file(f));
					}
				}
				return map("status", "success");
			}
		});
	}

	/** 当前（待放款、已放款、申诉中）或历史（已支付、已取消）；没有红包时不回 hb */
	private Map<String, Object> list(Req r, boolean sent) {
		String uid = r.get("userID");
		boolean history = "1".equals(r.get("statusID"));
		List<Object> hb = new ArrayList<Object>();
		for (int i = hbs.size() - 1; i >= 0; i--) {
			Hb h = hbs.get(i);
			boolean ended = h.status.equals("2") || h.status.equals("4");
			if ((sent ? h.userID : h.chargeID).equals(uid) && ended == history) {
				Store.User from = CircleApi.author(r, h.userID);
				hb.add(map("id", h.id, "hbNO", h.hbNO, "fee", Store.money(h.fee), "addTime", Store.time(h.time),
						"status", h.status, "statusname", NAMES[Integer.parseInt(h.status)],
						"headerimg", r.abs(from.headerimg), "realName_jtb", name(from),
						"realName_jtb_jz", name(CircleApi.author(r, h.chargeID)), "licai_valid", from.licai_valid));
			}
		}
		return hb.isEmpty() ? map() : map("hb", hb);
	}

	/** 本人（借款人或金主）名下、处于该状态的红包 */
	private Hb mine(Req r, boolean sender, String status) {
		Hb h = hb(r.get("id"));
		if (h == null || !status.equals(h.status) || !(sender ? h.userID : h.chargeID).equals(r.get("userID"))) {
			return null;
		}
		return h;
	}

	static String name(Store.User u) {
		return !u.realname.isEmpty() ? u.realname : !u.nicheng.isEmpty() ? u.nicheng : u.username;
	}
}
