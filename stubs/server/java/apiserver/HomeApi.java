// Part of the API replacement server (stand-in for the lender API): the home tab, the mine tab and the people list
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apiserver.ApiServer.map;

public class HomeApi {

	static final int PAGE = 10;

	void register(ApiServer s) {
		// 首页（HomeFragment，解析为 HomeData）：公告与轮播广告来自运营内容
		s.on("jieqian", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				JsonObject notice = r.store.content.getAsJsonObject("notice");
				List<Object> ads = new ArrayList<Object>();
				for (JsonElement e : r.store.content.getAsJsonArray("banners")) {
					JsonObject b = e.getAsJsonObject();
					ads.add(map("img", r.abs(b.get("img").getAsString()), "url", r.abs(b.get("url").getAsString())));
				}
				return map("status", "success", "gonggao", map("title", notice.get("title").getAsString(), "url",
						r.abs(notice.get("url").getAsString())), "guanggao", ads);
			}
		});

		// 我的（MyFragment / MyActivity，解析为 MyData）：userID
		s.on("userdetail", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				if (u == null) {
					return map("status", "failed");
				}
				// 芝麻分、花呗取最新一条信用资料
				CreditApi.Record c = null;
				for (CreditApi.Record x : r.server.credit.records) {
					c = x.userID.equals(u.id) ? x : c;
				}
				return map("status", "success", "id", u.id, "userID", u.id, "nicheng", u.nicheng,
						"headerimg", r.abs(u.headerimg), "licai_valid", u.licai_valid, "vip_jtb", "0",
						"yqb", Store.money(u.balance), "mytotalamount", Store.money(u.balance + r.server.loans.lentTotal(u.id)),
						"myloan", String.valueOf(r.server.loans.borrowed(u.id).size()),
						"mydebt", String.valueOf(r.server.loans.lent(u.id).size()),
						"myfee", Store.money(r.server.loans.bonusPaid(u.id)),
						"zhimafen", c == null ? "0" : c.zhimafen, "huabei", c == null ? "" : c.huabei);
			}
		});

		// 借友（ImFragment，解析为 Data 的 pe）：page，每页 10 人，新注册的在前
		s.on("ren", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Store.User> all = new ArrayList<Store.User>(r.store.users.values());
				int skip = r.get("page") == null ? 0 : (Math.max(1, Integer.parseInt(r.get("page"))) - 1) * PAGE;
				List<Object> pe = new ArrayList<Object>();
				for (int i = all.size() - 1 - skip; i >= 0 && pe.size() < PAGE; i--) {
					Store.User u = all.get(i);
					pe.add(map("id", u.id, "nicheng", u.nicheng, "mysign", u.mysign, "headerimg", r.abs(u.headerimg),
							"realStatus_jtb", u.licai_valid, "payman", "0", "myicon", u.headerimg.isEmpty() ? "0" : "1",
							"vip_dongtai_jtb", "0"));
				}
				return map("status", "success", "pe", pe);
			}
		});
	}
}
