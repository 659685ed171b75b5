// Part of the API replacement server (stand-in for the lender API): accounts (device report, SMS code, register, login, passwords, profile, verification)
package apiserver;

import java.util.HashMap;
import java.util.Map;

import static apiserver.ApiServer.map;

/**
 * Registers handlers on ApiServer by action name. Each handler reads form fields through Req,
 * keeps users, SMS codes and devices in r.store, and replies with a status map.
 */
class AccountApi {

	static void register(ApiServer s) {
		// 首次启动上报设备（WelcomeActivity）
		s.on("userphone", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Map<String, String> d = new HashMap<String, String>();
				d.put("os", r.get("os"));
				d.put("phonebrand", r.get("phonebrand"));
				d.put("version", r.get("version"));
				r.store.devices.add(d);
				return map("status", "success");
			}
		});

		// 发短信验证码：mobile（回复页面不读）
		s.on("sendCaptcha", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String mobile = r.get("mobile");
				if (empty(mobile)) {
					return map("status", "failed");
				}
				r.store.smsCode(mobile);
				return map("status", "success");
			}
		});

		// 注册（RegisterActivity）：username, captcha, password, register_from, yard
		s.on("register", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String phone = r.get("username");
				String password = r.get("password");
				String yard = r.get("yard");
				if (empty(phone) || empty(password) || password.length() < 6) {
					return map("status", "failed");
				}
				if (r.store.byPhone(phone) != null) {
					return map("status", "userfailed");
				}
				if (!r.store.smsOk(phone, r.get("captcha"))) {
					return map("status", "captchafailed");
				}
				// 推荐码是推荐人的 id
				if (!empty(yard) && r.store.user(yard.trim()) == null) {
					return map("status", "yardfailed");
				}
				r.store.smsUsed(phone);
				Store.User u = r.store.addUser(phone, password);
				u.yard = empty(yard) ? "" : yard.trim();
				return map("status", "success");
			}
		});

		// 登录（LoginActivity，解析为 UserData）：username, password；错误时 id 为 "failed"
		s.on("login", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.byPhone(r.get("username"));
				if (u == null || !u.password.equals(r.get("password"))) {
					return map("id", "failed", "status", "failed");
				}
				return map("id", u.id, "username", u.username, "status", "success", "nicheng", u.nicheng,
						"headerimg", u.headerimg, "netease_token", u.netease_token);
			}
		});

		// 找回登录密码（FindLoginActivity）：mobile, captcha, password
		s.on("findpwd", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				String phone = r.get("mobile");
				String password = r.get("password");
				Store.User u = r.store.byPhone(phone);
				if (u == null) {
					return map("status", "userfailed");
				}
				if (!r.store.smsOk(phone, r.get("captcha"))) {
					return map("status", "captchafailed");
				}
				// 页面对 failed 的提示：不能与原密码相同
				if (empty(password) || password.equals(u.password)) {
					return map("status", "failed");
				}
				r.store.smsUsed(phone);
				u.password = password;
				return map("status", "success");
			}
		});

		// 修改头像：userID, headerimg（文件）
		s.on("modifyheaderimg", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				String img = r.file("headerimg");
				if (u == null || img == null) {
					return map("status", "failed");
				}
				u.headerimg = img;
				return map("status", "success");
			}
		});

		// 修改昵称与签名：nicheng, mysign（可无）, userID；昵称为空时只改签名
		s.on("modifynicheng", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				String nicheng = r.get("nicheng");
				String mysign = r.get("mysign");
				if (u == null || (empty(nicheng) && empty(mysign))) {
					return map("status", "failed");
				}
				if (!empty(nicheng)) {
					u.nicheng = nicheng;
				}
				if (mysign != null) {
					u.mysign = mysign;
				}
				return map("status", "success");
			}
		});

		// 个人中心（UserCenterActivity，解析为 ErrorInfo）：userID
		s.on("userinfo", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				if (u == null) {
					return map("status", "failed");
				}
				return map("status", "success", "username", u.username, "realname", u.realname,
						"licai_valid", u.licai_valid);
			}
		});

		// 修改登录密码（FixPwdActivity）：userID, password（原）, newpassword
		s.on("modifypwd", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				String newpassword = r.get("newpassword");
				if (u == null || !u.password.equals(r.get("password")) || empty(newpassword)
						|| newpassword.length() < 6) {
					return map("status", "failed");
				}
				u.password = newpassword;
				return map("status", "success");
			}
		});

		// 重设支付密码（FixPayAcvtivity）：userID, username, captcha, pay_password（6 位）
		s.on("findpaypwd", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				String paypwd = r.get("pay_password");
				if (u == null || !u.username.equals(r.get("username"))) {
					return map("status", "userfailed");
				}
				if (!r.store.smsOk(u.username, r.get("captcha"))) {
					return map("status", "captchafailed");
				}
				// 页面对 failed 的提示：不能与原密码相同
				if (paypwd == null || !paypwd.matches("\\d{6}") || paypwd.equals(u.paypwd)) {
					return map("status", "failed");
				}
				r.store.smsUsed(u.username);
				u.paypwd = paypwd;
				return map("status", "success");
			}
		});

		// 实名认证（CardActivity）：userID, realname, idcardno, mobile；认证费见 content.json 的 fees
		s.on("licairenzheng", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				String realname = r.get("realname");
				String idcardno = r.get("idcardno");
				if (u == null || empty(realname) || empty(idcardno) || "1".equals(u.licai_valid)
						|| !u.username.equals(r.get("mobile"))) {
					return map("status", "failed");
				}
				idcardno = idcardno.trim().toUpperCase();
				for (Store.User o : r.store.users.values()) {
					if (o != u && idcardno.equals(o.idcardno)) {
						return map("status", "idcardnofailed");
					}
				}
				double fee = r.store.fee("licairenzheng");
				if (fee > 0 && !r.store.charge(u, fee, "实名认证费")) {
					return map("status", "surplus_fail");
				}
				u.realname = realname.trim();
				u.idcardno = idcardno;
				u.licai_valid = "1";
				return map("status", "success");
			}
		});

		// 支付宝验证（ZfbActivity）：userID, name, idcardno, alipay
		s.on("aliyz", new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				Store.User u = r.store.user(r.get("userID"));
				String alipay = r.get("alipay");
				if (u == null || empty(alipay)) {
					return map("status", "failed");
				}
				u.alipay = alipay.trim();
				return map("status", "success");
			}
		});
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
