// Part of the API replacement server (stand-in for the lender API): credit records (credit axis, record detail, add data, paid verification)
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.AccountApi.empty;
import static apiserver.ApiServer.map;

public class CreditApi {

	/** 一条信用资料（信用轴上的一项） */
	public static class Record {
		public String id, userID, zhifubao, jiedaibao, zfb_yq, jdb_yq, zhimafen, huabei, jiebei, addTime;
		public String status = "0";// 0 未验真 1 验真中 2 验真通过 3 验真未通过（后两者由运营审核）
		public final Set<String> viewers = new HashSet<String>();// 已付费查看资料的用户
	}

	static final String[] STATUS = {"未验真", "验真中", "验真通过", "验真未通过"};

	public final List<Record> records = new ArrayList<Record>();
	public double checkFee = 68;// 信用验证服务费（页面上写着 68 元）
	public double seeFee = 10;// 查看他人验真资料的费用

	public Record record(String id) {
		for (Record c : records) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	void register(final ApiServer s) {
		// 信用轴（ShaftActivity，解析为 List<MyData>）：userID（轴的主人）；新的在前，不含账号
		s.on("myusertrustlist", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
				String owner = r.get("userID");
				for (int i = records.size() - 1; i >= 0; i--) {
					Record c = records.get(i);
					if (c.userID.equals(owner)) {
						out.add(map("id", c.id, "userID", c.userID, "zhimafen", c.zhimafen,
								"yq_total", String.valueOf(Store.num(c.zfb_yq, 0) + Store.num(c.jdb_yq, 0)), "addTime", c.addTime,
								"status", c.status));
					}
				}
				return out;
			}
		});

		// 信用详情（FaithActivity，解析为 MyData）：id, userID（看的人）；账号只给本人和付过费的人
		s.on("myusertrustDetail", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Record c = record(r.get("id"));
				if (c == null) {
					return map("status", "failed");
				}
				String viewer = r.get("userID");
				boolean see = c.userID.equals(viewer) || c.viewers.contains(viewer);
				return map("id", c.id, "userID", c.userID, "zhimafen", c.zhimafen,
						"zhifubao", see ? c.zhifubao : null, "jiedaibao", see ? c.jiedaibao : null,
						"zfb_yq", c.zfb_yq, "jdb_yq", c.jdb_yq, "huabei", c.huabei, "jiebei", c.jiebei,
						"status", c.status, "seestatus", see ? "1" : "0", "lookstatus", see ? "1" : "0",
						"fee", Store.money(seeFee));
			}
		});

		// 新增信用资料（CreditActivity）：userID 与七项资料，都不能为空
		s.on("updatemyloaninfo", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Record c = new Record();
				c.userID = r.get("userID");
				c.zhifubao = r.get("zhifubao");
				c.jiedaibao = r.get("jiedaibao");
				c.zfb_yq = r.get("zfb_yq");
				c.jdb_yq = r.get("jdb_yq");
				c.zhimafen = r.get("zhimafen");
				c.huabei = r.get("huabei");
				c.jiebei = r.get("jiebei");
				if (r.store.user(c.userID) == null || empty(c.zhifubao) || empty(c.jiedaibao) || empty(c.zfb_yq)
						|| empty(c.jdb_yq) || empty(c.zhimafen) || empty(c.huabei) || empty(c.jiebei)) {
					return map("status", "failed");
				}
				c.id = String.valueOf(records.size() + 1);
				c.addTime = Store.time(System.currentTimeMillis());
				records.add(c);
				return map("status", "success");
			}
		});

		// 申请信用验证服务（ShaftActivity）：userID；验最新一条未验真的资料，验真中时不能再申请
		s.on("applyCheckTrust", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				Record last = null;
				for (Record c : records) {
					if (u != null && c.userID.equals(u.id)) {
						if ("1".equals(c.status)) {
							return map("status", "renew_fail");
						}
						last = c;
					}
				}
				if (last == null || !"0".equals(last.status)) {
					return map("status", "failed");
				}
				if (!r.store.charge(u, checkFee, "信用验证服务费")) {
					return map("status", "surplus_fail");
				}
				last.status = "1";
				return map("status", "success");
			}
		});

		// 付费查看他人的验真资料（FaithActivity）：userID, usertrustID；付过的不再收费
		s.on("openUsertrustimg", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				Record c = record(r.get("usertrustID"));
				if (u == null || c == null) {
					return map("status", "failed");
				}
				if (!c.userID.equals(u.id) && !c.viewers.contains(u.id)) {
					if (!r.store.charge(u, seeFee, "查看信用验真资料")) {
						return map("status", "surplus_fail");
					}
					c.viewers.add(u.id);
				}
				return map("status", "success");
			}
		});

		// 验真资料页（WebActivity 打开 jtb/usertrust?id=）
		s.page("/jtb/usertrust", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String q = ex.getRequestURI().getQuery();
				byte[] page = null;
				synchronized (s.store) {
					Record c = q == null || !q.startsWith("id=") ? null : record(q.substring(3));
					if (c != null) {
						String[][] rows = {{"芝麻分", c.zhimafen}, {"支付宝账号", c.zhifubao}, {"支付宝逾期", c.zfb_yq},
								{"借贷宝账号", c.jiedaibao}, {"借贷宝逾期", c.jdb_yq}, {"花呗额度", c.huabei},
								{"借呗额度", c.jiebei}, {"状态", STATUS[Integer.parseInt(c.status)]}, {"提交时间", c.addTime}};
						StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>信用验真资料</title>"
								+ "</head><body><table>");
						for (String[] row : rows) {
							b.append("<tr><td>").append(row[0]).append("</td><td>").append(html(row[1])).append("</td></tr>");
						}
						page = b.append("</table></body></html>").toString().getBytes("UTF-8");
					}
				}
				ApiServer.sendBytes(ex, page, "text/html; charset=utf-8");
			}
		});
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
