// Part of the API replacement server (stand-in for the lender API): the data in memory (users, SMS codes, money, operator content)
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Store {

	public static class User {
		public String id;
		public String username;// 手机号
		public String password;
		public String paypwd = "";
		public String nicheng = "";
		public String headerimg = "";
		public String mysign = "";
		public String realname = "";
		public String idcardno = "";
		public String licai_valid = "0";// 实名认证 0 未认证 1 已认证
		public String alipay = "";
		public String netease_token;// 云信 token
		public String yard = "";// 推荐人 id
		public double balance;
		public final List<Record> records = new ArrayList<Record>();
	}

	/** 钱包流水：income 为 true 是收入，否则是支出 */
	public static class Record {
		public final String title;
		public final double amount;
		public final boolean income;
		public final long time;

		Record(String title, double amount, boolean income) {
			this.title = title;
			this.amount = amount;
			this.income = income;
			this.time = System.currentTimeMillis();
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> sms = new HashMap<String, String>();
	/** 首次启动上报的设备：os, phonebrand, version */
	public final List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
	/** 运营录入的内容（apiserver/content.json）：notice, banners, ads, more, news, fees */
	public final JsonObject content;

	public Store() {
		byte[] b = resource("content.json");
		if (b == null) {
			throw new IllegalStateException("apiserver/content.json not on the class path");
		}
		try {
			content = JsonParser.parseString(new String(b, "UTF-8")).getAsJsonObject();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized User user(String id) {
		return id == null ? null : users.get(id);
	}

	public synchronized User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.username.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User addUser(String phone, String password) {
		User u = new User();
		u.id = String.valueOf(users.size() + 1);
		u.username = phone;
		u.password = password;
		u.netease_token = UUID.randomUUID().toString().replace("-", "");
		users.put(u.id, u);
		return u;
	}

	/** 生成 6 位短信验证码；打印出来代替短信网关 */
	public synchronized String smsCode(String phone) {
		String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
		sms.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
		return code;
	}

	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	public synchronized boolean smsOk(String phone, String code) {
		return phone != null && code != null && code.equals(sms.get(phone));
	}

	/** 验证码用过一次即作废 */
	public synchronized void smsUsed(String phone) {
		sms.remove(phone);
	}

	/** 从余额扣款；余额不足返回 false */
	public synchronized boolean charge(User u, double amount, String title) {
		if (u.balance + 0.0001 < amount) {
			return false;
		}
		u.balance = cents(u.balance - amount);
		u.records.add(new Record(title, cents(amount), false));
		return true;
	}

	public synchronized void credit(User u, double amount, String title) {
		u.balance = cents(u.balance + amount);
		u.records.add(new Record(title, cents(amount), true));
	}

	/** 运营设定的收费（content.json 的 fees），没有时为 0 */
	public synchronized double fee(String name) {
		JsonObject fees = content.getAsJsonObject("fees");
		JsonElement f = fees == null ? null : fees.get(name);
		return f == null ? 0 : f.getAsDouble();
	}

	/** 金额的文字形式，如 "100.00" */
	public static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	/** 回复里的时间，如 "2026-12-17 11:31" */
	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t));
	}

	/** 请求里的整数，不是数字时为 otherwise */
	static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** 请求里的金额，不是数字时为 otherwise */
	static double amount(String s, double otherwise) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static double cents(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	/** 类路径上 apiserver/ 下的文件，没有时为 null */
	static byte[] resource(String path) {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("apiserver/" + path);
		if (in == null) {
			return null;
		}
		try {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				return bos.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
