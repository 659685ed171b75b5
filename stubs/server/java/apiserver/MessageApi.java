// Part of the API replacement server (stand-in for the lender API): news, ads, more links, help notices and group messages
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.map;

public class MessageApi {

	/** 一条消息（页面解析为 MessageData）：status "1" 未读，"0" 已读 */
	public static class News {
		public String id;
		public String title;
		public String description;
		public String addTime = Store.time(System.currentTimeMillis());
		public String status = "1";
	}

	/** 各用户的消息（键为用户 id），新的在前；首次用到时放入运营录入的 news，均未读 */
	public final Map<String, List<News>> news = new HashMap<String, List<News>>();
	/** 各用户群发过的消息（键为用户 id） */
	public final Map<String, List<String>> groups = new HashMap<String, List<String>>();
	private int ids;

	List<News> news(Store store, String userID) {
		List<News> list = news.get(userID);
		if (list == null) {
			list = new ArrayList<News>();
			for (JsonElement e : store.content.getAsJsonArray("news")) {
				JsonObject o = e.getAsJsonObject();
				list.add(notice(o.get("title").getAsString(), o.get("content").getAsString()));
			}
			news.put(userID, list);
		}
		return list;
	}

	private News notice(String title, String description) {
		News n = new News();
		n.id = String.valueOf(++ids);
		n.title = title;
		n.description = description;
		return n;
	}

	void register(ApiServer s) {
		// 消息列表（FindFragment，解析为 MessageData 列表）：userID
		s.on("newslist", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String uid = r.get("userID");
				return r.store.user(uid) == null ? new ArrayList<News>() : news(r.store, uid);
			}
		});

		// 标为已读：id（回复页面不读）
		s.on("dopoint", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				for (List<News> list : news.values()) {
					for (News n : list) {
						if (n.id.equals(r.get("id"))) {
							n.status = "0";
							return map("status", "success");
						}
					}
				}
				return map("status", "failed");
			}
		});

		// 活动广告（BestNewFragment，解析为 BestNew 列表）
		s.on("adbannarlist", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				return links(r, "ads");
			}
		});

		// 更多（MoreActivity，解析为 Result 列表）
		s.on("more", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				return links(r, "more");
			}
		});

		// 聊天中求助（HelpMessageAction，解析为 Result）：from, to；对方的消息里多一条未读求助
		s.on("help", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User from = r.store.user(r.get("from"));
				Store.User to = r.store.user(r.get("to"));
				if (from == null || to == null || from == to) {
					return map("status", "failed");
				}
				List<News> list = news(r.store, to.id);
				String name = AccountApi.empty(from.nicheng) ? from.username : from.nicheng;
				list.add(0, notice("求助", name + " 在聊天中向你求助"));
				return map("status", "success");
			}
		});

		// 群发消息（GroupActivity，解析为 Result）：userID, content
		s.on("qun_fa", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String uid = r.get("userID");
				String content = r.get("content");
				if (r.store.user(uid) == null || AccountApi.empty(content)) {
					return map("status", "failed");
				}
				if (!groups.containsKey(uid)) {
					groups.put(uid, new ArrayList<String>());
				}
				groups.get(uid).add(content);
				return map("status", "success");
			}
		});
	}

	/** content.json 中的一组链接：title, subtitle, img, url（地址转成绝对地址） */
	static List<Map<String, Object>> links(Req r, String name) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (JsonElement e : r.store.content.getAsJsonArray(name)) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> m = map("title", o.get("title").getAsString(), "img", r.abs(o.get("img").getAsString()),
					"url", r.abs(o.get("url").getAsString()));
			if (o.has("subtitle")) {
				m.put("subtitle", o.get("subtitle").getAsString());
			}
			out.add(m);
		}
		return out;
	}
}
