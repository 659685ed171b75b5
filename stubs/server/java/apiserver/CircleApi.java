// Part of the API replacement server (stand-in for the lender API): the circle (posts, pictures, likes, comments, pinned posts)
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static apiserver.ApiServer.map;

public class CircleApi {

	public static class Post {
		public String id;
		public String userID;
		public String content;
		public String city;
		public final long time = System.currentTimeMillis();
		public final List<String> imgs = new ArrayList<String>();// 图片地址
		public final Set<String> likes = new LinkedHashSet<String>();// 点赞的用户 id
		public final List<Comment> comments = new ArrayList<Comment>();
		public boolean pinned;// 置顶（运营设定，页面不会置顶）
	}

	public static class Comment {
		public String id;
		public String userID;
		public String content;
		public final long time = System.currentTimeMillis();
	}

	static final int PAGE = 10;

	/** 全部动态，按发表先后 */
	public final List<Post> posts = new ArrayList<Post>();
	private int ids;

	public Post post(String id) {
		for (Post p : posts) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	void register(ApiServer s) {
		// 借友圈（TrendActivity，解析为 Data）：page；zddt 最多三条置顶，jt 为该页动态（新的在前）
		s.on("circleList", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> zddt = new ArrayList<Object>();
				List<Object> jt = new ArrayList<Object>();
				int page = Math.max(1, Store.num(r.get("page"), 1));
				int skip = (page - 1) * PAGE;
				for (int i = posts.size() - 1; i >= 0; i--) {
					Post p = posts.get(i);
					if (p.pinned && zddt.size() < 3) {
						zddt.add(map("id", p.id, "content", p.content));
					}
					if (skip-- <= 0 && jt.size() < PAGE) {
						jt.add(row(r, p));
					}
				}
				return map("page", String.valueOf(page), "zddt", zddt, "jt", jt);
			}
		});

		// 动态详情（TrendDetailActivity，解析为 ResultData）：id
		s.on("circleDetail", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Post p = post(r.get("id"));
				if (p == null) {
					return map("status", "failed");
				}
				List<Object> comment = new ArrayList<Object>();
				for (Comment c : p.comments) {
					Store.User u = author(r, c.userID);
					comment.add(map("id", c.id, "userID", c.userID, "circleID", p.id, "nicheng", u.nicheng,
							"content", c.content, "addTime", Store.time(c.time), "headerimg", r.abs(u.headerimg),
							"realName_jtb", LoanApi.name(u)));
				}
				return map("data", row(r, p), "comment", comment);
			}
		});

		// 点赞：userID, circleID；每人一次
		s.on("circleSupport", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Post p = post(r.get("circleID"));
				String uid = r.get("userID");
				if (p == null || r.store.user(uid) == null || !p.likes.add(uid)) {
					return map("status", "failed");
				}
				return map("status", "success");
			}
		});

		// 评论：userID, circleID, typeID, content
		s.on("circleComment", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Post p = post(r.get("circleID"));
				String uid = r.get("userID");
				String content = r.get("content");
				if (p == null || r.store.user(uid) == null || AccountApi.empty(content)) {
					return map("status", "failed");
				}
				Comment c = new Comment();
				c.id = String.valueOf(++ids);
				c.userID = uid;
				c.content = content;
				p.comments.add(c);
				return map("status", "success");
			}
		});

		// 发表动态（EditSendActivity，multipart）：userID, city, content, img/img1/img2（文件）
		s.on("circleAdd", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String uid = r.get("userID");
				String content = r.get("content");
				if (r.store.user(uid) == null || AccountApi.empty(content)) {
					return map("status", "failed");
				}
				Post p = new Post();
				p.id = String.valueOf(++ids);
				p.userID = uid;
				p.content = content;
				p.city = r.get("city") == null ? "" : r.get("city");
				for (String f : new String[] { "img", "img1", "img2" }) {
					if (r.file(f) != null) {
						p.imgs.add(r.file(f));
					}
				}
				posts.add(p);
				return map("status", "success");
			}
		});

		// 我的动态（MyQuanActivity，解析为 Data）：userID
		s.on("myCircleList", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				List<Object> jt = new ArrayList<Object>();
				for (int i = posts.size() - 1; i >= 0; i--) {
					if (posts.get(i).userID.equals(r.get("userID"))) {
						jt.add(row(r, posts.get(i)));
					}
				}
				return map("jt", jt);
			}
		});

		// 删除动态：id，userID（随页面的参数一起到达）须是作者
		s.on("deleteCircle", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Post p = post(r.get("id"));
				if (p == null || !p.userID.equals(r.get("userID"))) {
					return map("status", "failed");
				}
				posts.remove(p);
				return map("status", "success");
			}
		});
	}

	/** 一条动态（Result / Data 的字段） */
	Map<String, Object> row(Req r, Post p) {
		Store.User u = author(r, p.userID);
		List<Object> imgs = new ArrayList<Object>();
		for (String img : p.imgs) {
			imgs.add(map("img", img));
		}
		return map("id", p.id, "userID", p.userID, "nicheng", u.nicheng, "realName_jtb", LoanApi.name(u),
				"headerimg", r.abs(u.headerimg), "vip", "0", "addTime", Store.time(p.time), "content", p.content,
				"city", p.city, "supportNum", String.valueOf(p.likes.size()),
				"commentNum", String.valueOf(p.comments.size()), "imgs", imgs);
	}

	static Store.User author(Req r, String id) {
		Store.User u = r.store.user(id);
		return u == null ? new Store.User() : u;
	}
}
