// Stand-in for the app's backend (stubs/server): the dispatch table of the 155 act/op pairs the app
// calls (../shared/api.md), written against the table engine in Db. Most ops are one of a few
// generic kinds (sync, full list, create, update, delete); the rest say what they do.

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
final class Ops {
	interface Op {
		Object run(Req q) throws Exception;
	}

	/** An error reply: result = code, error = message. */
	static final class ApiError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		ApiError(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A reply with keys beside "datas" (the sync ops' version and hasmore). */
	static final class Reply {
		final Object datas;
		final Map<String, Object> top = new LinkedHashMap<>();

		Reply(Object datas) {
			this.datas = datas;
		}
	}

	/** One request: its form fields in order (the app may send a key twice, or an empty key). */
	static final class Req {
		final List<String[]> form;
		Map<String, Object> session;
		String baseUrl;

		Req(List<String[]> form) {
			this.form = form;
		}

		String p(String name) {
			for (String[] kv : form)
				if (kv[0].equals(name))
					return kv[1];
			return null;
		}

		String p(String name, String def) {
			String v = p(name);
			return v == null ? def : v;
		}

		long n(String name) {
			return Db.num(p(name));
		}

		/** A field holding a JSON object. */
		Map<String, Object> obj(String name) {
			Object o = Json.parseOr(p(name, ""));
			if (!(o instanceof Map))
				throw fail("参数错误: " + name);
			return (Map<String, Object>) o;
		}

		/** A field holding a JSON array. */
		List<Object> list(String name) {
			Object o = Json.parseOr(p(name, "[]"));
			if (!(o instanceof List))
				throw fail("参数错误: " + name);
			return (List<Object>) o;
		}

		/** A field holding "id,id,...". */
		List<String> csv(String name) {
			List<String> out = new ArrayList<>();
			for (String s : p(name, "").split(","))
				if (!s.trim().isEmpty())
					out.add(s.trim());
			return out;
		}

		/** Values sent under an empty key, in order. */
		List<String> blanks() {
			List<String> out = new ArrayList<>();
			for (String[] kv : form)
				if (kv[0].isEmpty())
					out.add(kv[1]);
			return out;
		}

		long sid() {
			return Db.num(session.get("store_id"));
		}
	}

	/** Ops that answer without a login token. */
	static final Set<String> OPEN = new HashSet<>(Arrays.asList("login", "login/tel_forgetps", "login/forgetps",
			"sms_verification/change_mm", "checkmember/update_member", "account/addaccount",
			"yijian/addyijian"));

	final Db db;
	final Map<String, Op> ops = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();
	private String[] rsaKeys;

	Ops(Db db) {
		this.db = db;
		auth();
		store();
		members();
		goods();
		content();
		orders();
		alliance();
		ads();
		income();
	}

	private void on(String name, Op op) {
		ops.put(name, op);
	}

	// ---- small helpers ----

	static ApiError fail(String message) {
		return new ApiError(1, message);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			out.put((String) kv[i], kv[i + 1]);
		return out;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A password as stored: the MD5 hex, whether the app sent it hashed (is_md5=1) or plain. */
	static String hashed(String pw, boolean isMd5) {
		return isMd5 ? pw.toLowerCase() : md5(pw);
	}

	/** A typed password (plain or already MD5 hex) against the stored MD5 hex. */
	static boolean passwordOk(Map<String, Object> row, String pw) {
		String stored = Db.str(row.get("_passwd")).toLowerCase();
		return pw != null && !stored.isEmpty() && (stored.equals(pw.toLowerCase()) || stored.equals(md5(pw)));
	}

	private Map<String, Object> need(String table, Object id) {
		Map<String, Object> row = db.get(table, id);
		if (row == null)
			throw fail("记录不存在: " + table + " " + Db.str(id));
		return row;
	}

	private Map<String, Object> store(Req q) {
		return need("store", q.sid());
	}

	private Map<String, Object> seller(Req q) {
		return need("seller", q.session.get("seller_id"));
	}

	private Map<String, Object> storeMember(Object memberId) {
		return need("store_member", memberId);
	}

	private static String memberName(Map<String, Object> member) {
		if (member == null)
			return "";
		for (String k : new String[] { "othername", "member_truename", "member_nickname", "member_name" })
			if (!Db.str(member.get(k)).isEmpty())
				return Db.str(member.get(k));
		return "";
	}

	private String memberNameOf(Object memberId) {
		Map<String, Object> sm = db.get("store_member", memberId);
		String n = memberName(sm);
		return n.isEmpty() ? memberName(db.get("member", memberId)) : n;
	}

	/** Rows of another store stay hidden: a row with a store field must name the caller's store. */
	private static Predicate<Map<String, Object>> mine(Req q) {
		String sid = String.valueOf(q.sid());
		return r -> {
			for (String k : new String[] { "store_id", "storeid", "sid" })
				if (r.containsKey(k) && !Db.str(r.get(k)).isEmpty() && !Db.str(r.get(k)).equals(sid))
					return false;
			return true;
		};
	}

	private List<Object> list(Req q, String table) {
		return Db.pub(db.where(table, mine(q)));
	}

	private int pageSize() {
		return (int) Db.num(db.setting("page_size", 20L));
	}

	/** Sync reply: citems/ditems after the client's version, in pages when paged. */
	private Reply sync(Req q, String table, Function<Object, Object> ditem, boolean paged) {
		Db.Page p = db.changes(table, q.n("version"), paged ? pageSize() : 0, mine(q));
		List<Object> gone = p.gone.stream().map(ditem).collect(Collectors.toList());
		Reply r = new Reply(m("citems", Db.pub(p.rows), "ditems", gone));
		r.top.put("version", String.valueOf(p.version));
		r.top.put("hasmore", p.more);
		return r;
	}

	private static Function<Object, Object> plain() {
		return id -> id;
	}

	private static Function<Object, Object> keyed(String key) {
		return id -> m(key, id);
	}

	private Op syncOp(String table, Function<Object, Object> ditem) {
		return q -> sync(q, table, ditem, true);
	}

	/** Inserts a row made from the caller's object, filling the fields it lacks from the defaults. */
	private Map<String, Object> add(String table, Map<String, Object> row, Object... defaults) {
		for (int i = 0; i < defaults.length; i += 2)
			row.putIfAbsent((String) defaults[i], defaults[i + 1]);
		return db.insert(table, row);
	}

	private Map<String, Object> update(String table, Map<String, Object> changes) {
		Map<String, Object> row = db.update(table, changes.get(Db.key(table)), changes);
		if (row == null)
			throw fail("记录不存在: " + table + " " + Db.str(changes.get(Db.key(table))));
		return row;
	}

	/** Deletes the ids sent as CSV in a field and answers {citems:"id,id"}. */
	private Op deleteCsv(String table, String field) {
		return q -> {
			List<String> ids = q.csv(field);
			for (String id : ids)
				db.delete(table, id);
			return m("citems", String.join(",", ids));
		};
	}

	/** Deletes one id and answers {key: id}. */
	private Op deleteOne(String table, String field) {
		return q -> {
			String id = q.p(field, "");
			if (!db.delete(table, id))
				throw fail("记录不存在");
			return m(Db.key(table), Db.idValue(id));
		};
	}

	// ---- auth / account ----

	private Map<String, Object> findSeller(String account) {
		for (Map<String, Object> s : db.rows("seller"))
			if (account.equals(Db.str(s.get("member_name"))) || account.equals(Db.str(s.get("member_tel"))))
				return s;
		return null;
	}

	private Map<String, Object> loginReply(Map<String, Object> s, String key) {
		Map<String, Object> st = need("store", s.get("store_id"));
		Map<String, Object> out = m("key", key, "store_id", st.get("store_id"), "id", s.get("member_id"),
				"seller_id", s.get("seller_id"), "member_name", s.get("member_name"), "is_admin",
				s.get("is_admin"));
		for (String k : new String[] { "member_nickname", "member_avatar", "member_tel", "member_gdtel",
				"member_birthday", "seller_role", "member_sex" })
			out.put(k, Db.str(s.get(k)));
		List<Object> stores = new ArrayList<>(Arrays.asList(storeWithGrade(st)));
		for (Map<String, Object> o : db.where("seller", "member_name", s.get("member_name"))) // its other stores
			if (o != s)
				stores.add(storeWithGrade(need("store", o.get("store_id"))));
		out.put("store", stores);
		return out;
	}

	/** A store row with the allowances of its grade (StoreBean is a StoreStats): the VIP gates read them. */
	private Map<String, Object> storeWithGrade(Map<String, Object> st) {
		Map<String, Object> store = Db.pub(st);
		Map<String, Object> grade = Db.pub(db.get("store_grade", Math.max(1, Db.num(st.get("store_grade")))));
		if (grade != null)
			grade.forEach(store::putIfAbsent);
		return store;
	}

	private void auth() {
		on("login", q -> {
			Map<String, Object> s = findSeller(q.p("username", "").trim());
			String pw = hashed(q.p("password", ""), "1".equals(q.p("is_md5")));
			if (s == null || !pw.equals(Db.str(s.get("_passwd")).toLowerCase()))
				throw fail("账号或密码错误");
			String key = new BigInteger(128, random).toString(16);
			db.section("tokens").put(key, m("seller_id", s.get("seller_id"), "member_id", s.get("member_id"),
					"store_id", s.get("store_id"), "time", now()));
			db.changed();
			return loginReply(s, key);
		});
		// never sent by the app; answers like login for the token's seller
		on("spalshlogin/index", q -> loginReply(seller(q), q.p("key")));
		// the store an account of several stores chose: the session goes on as its seller there
		on("login/getstore", q -> {
			Map<String, Object> st = need("store", q.p("store_id"));
			for (Map<String, Object> o : db.where("seller", "member_name", seller(q).get("member_name")))
				if (Db.num(o.get("store_id")) == Db.num(st.get("store_id"))) {
					q.session.put("store_id", st.get("store_id"));
					q.session.put("seller_id", o.get("seller_id"));
					db.changed();
					return Arrays.asList(storeWithGrade(st));
				}
			throw fail("无权访问该店铺");
		});
		// SMS codes are a stand-in: the code is printed instead of sent.
		on("sms_verification/change_mm", q -> {
			String tel = q.p("tel", "");
			Map<String, Object> s = findSeller(q.p("username", ""));
			if (s == null)
				throw fail("账号不存在");
			if (!Db.str(s.get("member_tel")).isEmpty() && !Db.str(s.get("member_tel")).equals(tel))
				throw fail("手机号与账号不符");
			String code = String.format("%06d", random.nextInt(1000000));
			db.section("sms").put(tel, m("code", code, "username", s.get("member_name"), "time", now()));
			db.changed();
			System.out.println("[stub] SMS to " + tel + ": verification code " + code);
			return m();
		});
		on("login/tel_forgetps", q -> {
			Map<String, Object> sms = (Map<String, Object>) db.section("sms").get(q.p("tel", ""));
			if (sms == null || !Db.str(sms.get("code")).equals(q.p("code", "").trim())
					|| !Db.str(sms.get("username")).equals(q.p("username", "").trim())
					|| now() - Db.num(sms.get("time")) > 1800)
				throw fail("验证码错误");
			sms.put("verified", true);
			db.changed();
			return "true";
		});
		// forgot password by security info: the account's phone or mail must match what is given
		on("login/forgetps", q -> {
			Map<String, Object> s = findSeller(q.p("username", "").trim());
			String tel = q.p("tel", "").trim(), mail = q.p("email", "").trim();
			if (s == null || (tel.isEmpty() || !tel.equals(Db.str(s.get("member_tel"))))
					&& (mail.isEmpty() || !mail.equalsIgnoreCase(Db.str(s.get("member_email")))))
				return "false";
			db.section("sms").put("forget:" + s.get("member_name"), m("username", s.get("member_name"), "time", now(), "verified", true));
			db.changed();
			return "true";
		});
		on("checkmember/update_member", q -> {
			String user = q.p("username", "").trim();
			Map<String, Object> sms = null;
			for (Object o : db.section("sms").values())
				if (user.equals(Db.str(((Map<String, Object>) o).get("username")))
						&& Boolean.TRUE.equals(((Map<String, Object>) o).get("verified")))
					sms = (Map<String, Object>) o;
			Map<String, Object> s = findSeller(user);
			if (sms == null || s == null)
				throw fail("请先完成手机验证");
			s.put("_passwd", hashed(q.p("password", ""), "1".equals(q.p("is_md5"))));
			db.touch("seller", s);
			db.section("sms").values().remove(sms);
			return "true";
		});
		on("members/update_membermb", q -> {
			Map<String, Object> tel = m("member_tel", q.p("tel", ""));
			boolean any = db.update("member", q.p("userid"), tel) != null;
			for (Map<String, Object> s : db.where("seller", "member_id", q.p("userid"))) {
				db.update("seller", s.get("seller_id"), tel);
				any = true;
			}
			if (!any)
				throw fail("会员不存在");
			return "true";
		});
		on("account/addaccount", q -> m("id", add("account_apply", q.obj("content"), "create_time", now()).get("id")));
		on("yijian/addyijian", q -> m("id", add("feedback", q.obj("content"), "create_time", now()).get("id")));
		on("push/index", q -> {
			Object msg = Json.parseOr(q.p("message", ""));
			add("push", m("pushtype", q.p("pushtype", ""), "message", msg), "store_id", q.sid(), "create_time", now());
			return m();
		});
	}

	// ---- store, grade, VIP ----

	/** The grade row of the store's grade plus the store's grade, VIP end and pay switches. */
	private Map<String, Object> gradeStats(Req q) {
		Map<String, Object> st = store(q);
		long grade = Math.max(1, Db.num(st.get("store_grade")));
		Map<String, Object> out = Db.pub(db.get("store_grade", grade));
		if (out == null)
			out = m();
		out.put("store_grade", grade);
		out.put("vip_endtime", Db.num(st.get("vip_endtime")));
		out.put("grade_wxpay", db.setting("grade_wxpay", 1L));
		out.put("grade_alipay", db.setting("grade_alipay", 1L));
		return out;
	}

	/** Price and new end time of moving from the store's grade to the target for one year. */
	private Map<String, Object> gradeOffer(Req q, long target) {
		Map<String, Object> st = store(q);
		long cur = Math.max(1, Db.num(st.get("store_grade")));
		long count = db.rows("store_grade").size();
		target = Math.max(1, Math.min(target, count));
		double price = Db.dbl(need("store_grade", target).get("price"));
		long end = Db.num(st.get("vip_endtime"));
		if (target == cur || end < now())
			end = Math.max(end, now()) + 365L * 86400;
		else
			price = Math.max(0, price - Db.dbl(need("store_grade", cur).get("price")));
		return m("allcount", count, "price", price, "endtime", end, "store_grade", target);
	}

	/** Applies a paid grade payment of the store once; false when there is none such. */
	private boolean applyGradePayment(Req q, Map<String, Object> pay) {
		if (pay == null || Db.num(pay.get("paystate")) != 1 || !"vip".equals(pay.get("type")) || !mine(q).test(pay))
			return false;
		if (!Boolean.TRUE.equals(pay.get("_applied"))) {
			Map<String, Object> offer = gradeOffer(q, Db.num(pay.get("newgrade")));
			db.update("store", q.sid(), m("store_grade", offer.get("store_grade"), "vip_endtime", offer.get("endtime")));
			pay.put("_applied", true);
		}
		return true;
	}

	private void store() {
		on("store/get_store", q -> Arrays.asList(storeWithGrade(need("store", q.p("storeid", String.valueOf(q.sid()))))));
		on("store/update_store", q -> {
			Map<String, Object> changes = q.obj("store");
			changes.keySet().removeAll(Arrays.asList("store_id", "store_grade", "vip_endtime"));
			db.update("store", q.sid(), changes);
			return m();
		});
		on("store/get_grade", q -> Arrays.asList(gradeStats(q)));
		on("store/get_storegrade", q -> Arrays.asList(gradeStats(q)));
		on("store/get_allstoregrade", q -> gradeOffer(q, q.n("store_grade")));
		// VIP stays unpaid unless a payment record is marked paid
		on("store/update_storegrade", q -> {
			Map<String, Object> pay = db.get("payment", q.p("out_trade_no"));
			if (!applyGradePayment(q, pay))
				throw fail("订单尚未支付");
			return m("vip_endtime", store(q).get("vip_endtime"), "storegrade", gradeStats(q));
		});
		on("store/get_storeyaoyao", q -> {
			Map<String, Object> st = store(q);
			return Arrays.asList(m("prize_people", st.get("prize_people"), "prize_numtimes",
					st.get("prize_numtimes"), "prize_mswitch", st.get("prize_mswitch")));
		});
		on("store/updateVip", q -> {
			db.update("store", q.sid(), m("member_vip", q.n("member_vip")));
			return m("member_vip", q.n("member_vip"));
		});
		on("store/updateyz", q -> {
			db.update("store", q.sid(), m("store_yz", q.n("store_yz")));
			return m("store_yz", q.n("store_yz"));
		});
		on("storevip/get_storevip", q -> {
			List<Object> l = list(q, "store_vip");
			l.sort(Comparator.comparingLong(o -> Db.num(((Map<String, Object>) o).get("vip_level"))));
			return l;
		});
		on("storevip/update", q -> {
			Map<String, Object> row = m("vip_level", q.n("vip_level"), "vip_price", q.p("vip_price", "0.00"),
					"discount", q.p("discount", "10.0"), "store_id", q.sid());
			if (db.update("store_vip", row.get("vip_level"), row) == null)
				db.insert("store_vip", row);
			return m("vip_level", row.get("vip_level"));
		});
		on("common_type/gettype", q -> Db.pub(db.rows("store_type")));
	}

	// ---- members, sellers, groups ----

	private void members() {
		on("members/syn_member", syncOp("member", plain()));
		on("members/syn_changemember", syncOp("member_status", plain()));
		on("members/syn_storemember", syncOp("store_member", plain()));
		on("members/update_storemember", q -> {
			Map<String, Object> changes = q.obj("storemember");
			if (db.update("store_member", changes.get("member_id"), changes) == null)
				throw fail("会员不存在");
			return m();
		});
		// shield=1 blocks the member; otherwise the member is marked deleted
		on("members/delete_storemember", q -> {
			Map<String, Object> sm = storeMember(q.p("member_id"));
			db.update("store_member", sm.get("member_id"),
					q.n("shield") == 1 ? m("shield", 1L) : m("isdelete", 1L));
			return m();
		});
		on("members/del_smember", q -> {
			if (!db.delete("store_member", q.p("member_id")))
				throw fail("会员不存在");
			return m();
		});
		// the seller app sends its own member id here: the seller's login password changes too
		on("members/update_memberpass", q -> {
			String pw = hashed(q.p("member_passwd", ""), "1".equals(q.p("is_md5")));
			List<Map<String, Object>> sellers = db.where("seller", "member_id", q.p("member_id"));
			for (Map<String, Object> s : sellers) {
				s.put("_passwd", pw);
				db.touch("seller", s);
			}
			Map<String, Object> mem = sellers.isEmpty() ? need("member", q.p("member_id")) : db.get("member", q.p("member_id"));
			if (mem != null) {
				mem.put("_passwd", pw);
				db.touch("member", mem);
			}
			return m();
		});
		on("members/update_group", q -> {
			storeMember(q.p("member_id"));
			db.update("store_member", q.p("member_id"), m("group_id", q.n("group_id")));
			return m();
		});
		// never sent by the app: merges the given fields into the member's status row
		on("members/update_changemember", q -> {
			Map<String, Object> changes = q.p("changemember") != null ? q.obj("changemember") : new LinkedHashMap<>();
			for (String[] kv : q.form)
				if (kv[0].matches("position|longitude|latitude|nettype|last_login_date"))
					changes.put(kv[0], kv[1]);
			Object id = changes.getOrDefault("member_id", q.p("member_id"));
			if (db.update("member_status", id, changes) == null)
				throw fail("会员不存在");
			return m();
		});
		// never sent by the app: adds a member to the store
		on("members/add_storemember", q -> {
			Map<String, Object> row = q.p("storemember") != null ? q.obj("storemember") : m("member_id", q.p("member_id"));
			need("member", row.get("member_id"));
			return Db.pub(add("store_member", row, "register_date", now(), "sum_score", 0L, "level", 0L,
					"shield", 0L, "isdelete", 0L, "confirm", 0L, "balance", 0.0, "group_id", 0L));
		});

		on("seller/syn_seller", q -> {
			List<Object> l = list(q, "seller");
			for (Object o : l)
				((Map<String, Object>) o).put("mall", 0L);
			return l;
		});
		on("seller/get_mallseller", q -> {
			List<Object> l = Db.pub(db.where("mall_seller", r -> !r.containsKey("channel_id")
					|| Db.str(r.get("channel_id")).equals(q.p("channel_id", ""))));
			for (Object o : l)
				((Map<String, Object>) o).put("mall", 1L);
			return l;
		});
		on("seller/add_seller", q -> {
			Map<String, Object> row = q.obj("seller");
			String name = Db.str(row.get("member_name"));
			if (name.isEmpty() || findSeller(name) != null)
				throw fail(name.isEmpty() ? "账号不能为空" : "账号已存在");
			String pw = Db.str(row.remove("member_passwd"));
			if (pw.isEmpty())
				throw fail("密码不能为空");
			row.put("_passwd", pw.matches("[0-9a-fA-F]{32}") ? pw.toLowerCase() : md5(pw));
			row.put("member_id", db.nextId("member"));
			add("seller", row, "store_id", q.sid(), "seller_name", memberName(row), "is_admin", 0L,
					"isserver", 0L, "is_consult", 0L, "member_tel", name);
			return m("seller_id", row.get("seller_id"), "member_id", row.get("member_id"));
		});
		on("seller/del_seller", q -> {
			Map<String, Object> s = need("seller", q.p("seller_id"));
			if (Db.num(s.get("is_admin")) == 1)
				throw fail("不能删除管理员");
			db.delete("seller", s.get("seller_id"));
			String id = Db.str(s.get("seller_id"));
			db.section("tokens").values().removeIf(t -> Db.str(((Map<String, Object>) t).get("seller_id")).equals(id));
			return m("seller_id", s.get("seller_id"));
		});
		on("seller/update_seller", q -> {
			Map<String, Object> s = update("seller", q.obj("seller"));
			return m("seller_id", s.get("seller_id"), "isserver", s.get("isserver"));
		});
		// member_passwd carries the edit screen's remark text; only an MD5 hex is taken as a password
		on("seller/update_sellermember", q -> {
			Map<String, Object> changes = q.obj("sellermember");
			String pw = Db.str(changes.remove("member_passwd"));
			if (pw.matches("[0-9a-fA-F]{32}"))
				changes.put("_passwd", pw.toLowerCase());
			changes.remove("member_id");
			update("seller", changes);
			return m("update", true);
		});
		on("seller/update_consult", q -> {
			Map<String, Object> c = q.obj("consult");
			db.update("seller", c.get("seller_id1"), m("is_consult", 0L));
			db.update("seller", c.get("seller_id2"), m("is_consult", 1L));
			return m("seller_id1", c.get("seller_id1"), "seller_id2", c.get("seller_id2"));
		});

		on("storegroup/getdata", q -> list(q, "store_group"));
		on("storegroup/addgroup", q -> add("store_group", m("group_name", q.p("group_name", ""),
				"discount", Db.dbl(q.p("discount", "10")), "store_id", q.sid())).get("group_id"));
		on("storegroup/updategroup", q -> {
			update("store_group", m("group_id", q.p("group_id"), "group_name", q.p("group_name", ""), "discount",
					Db.dbl(q.p("discount", "10"))));
			return m();
		});
		on("storegroup/delgroup", q -> {
			if (!db.delete("store_group", q.p("group_id")))
				throw fail("分组不存在");
			for (Map<String, Object> sm : db.where("store_member", "group_id", q.p("group_id")))
				db.update("store_member", sm.get("member_id"), m("group_id", 0L));
			return m();
		});

		on("membergroup/getdata", q -> list(q, "member_card"));
		on("membergroup/partnerinfo", q -> {
			Map<String, Object> card = db.find("member_card", "member_id", q.p("mid"));
			return card == null ? m() : Db.pub(card);
		});
		// through=2 takes the member out of the group
		on("membergroup/updatepartnergroup", q -> {
			long through = q.n("through");
			Map<String, Object> card = update("member_card", m("id", q.p("id"), "group_id", q.n("group_id"),
					"group_name", q.p("group_name", ""), "member_name", q.p("member_name", ""), "through", through));
			db.update("store_member", card.get("member_id"), m("group_id", through == 2 ? 0L : q.n("group_id")));
			return m();
		});
	}

	// ---- goods, classes, repository, promotions, areas, business ----

	private Map<String, Object> newGoods(Req q, Map<String, Object> bean) {
		long t = now();
		bean.remove("goods_id");
		return add("goods", bean, "store_id", q.sid(), "goods_state", 1L, "goodsdrop", 0L, "is_hot", 0L,
				"browse_vol", 0L, "sales_vol", 0L, "goods_storage", 0L, "goods_figure", new ArrayList<>(),
				"goods_spec", new ArrayList<>(), "goods_addtime", t, "goods_edittime", t, "onshelf_time", t);
	}

	private List<Object> classTree(Req q) {
		List<Map<String, Object>> l = db.where("goods_class", mine(q).and(r -> Db.num(r.get("isdelete")) != 1));
		l.sort(Comparator.comparingDouble(r -> Db.dbl(r.get("gc_sort"))));
		return Db.pub(l);
	}

	/** Ids of a class and all classes under it. */
	private Set<String> subtree(String gcId) {
		Set<String> ids = new HashSet<>(Arrays.asList(gcId));
		for (boolean grew = true; grew;) {
			grew = false;
			for (Map<String, Object> c : db.rows("goods_class"))
				if (ids.contains(Db.str(c.get("gc_parent_id"))))
					grew |= ids.add(Db.str(c.get("gc_id")));
		}
		return ids;
	}

	/** Deletes goods with their promotions. */
	private boolean deleteGoods(Object id) {
		for (Map<String, Object> s : db.where("sales", "gid", id))
			db.delete("sales", s.get("sales_id"));
		return db.delete("goods", id);
	}

	private void goods() {
		on("goods/syncgoods", syncOp("goods", keyed("goods_id")));
		on("goods/syncexp", syncOp("goods", keyed("goods_id")));
		on("goods/create", q -> {
			Map<String, Object> g = newGoods(q, q.obj("goodsbean"));
			return m("goods_id", Db.str(g.get("goods_id")), "time", Db.str(g.get("goods_addtime")));
		});
		on("goods/change", q -> {
			Map<String, Object> bean = q.obj("goodsbean");
			bean.put("goods_edittime", now());
			Map<String, Object> g = update("goods", bean);
			return m("time", Db.str(g.get("goods_edittime")), "goods_id", Db.str(g.get("goods_id")), "citems",
					Arrays.asList(Db.pub(g)));
		});
		on("goods/change_state", q -> {
			Map<String, Object> bean = q.obj("goodsbean");
			bean.put("goods_edittime", now());
			update("goods", bean);
			return m();
		});
		// -1 leaves a figure as it is
		on("goods/changeexp", q -> {
			Map<String, Object> changes = m("goods_id", q.p("goods_id"));
			for (String k : new String[] { "is_hot", "browse_vol", "sales_vol" })
				if (q.p(k) != null && q.n(k) != -1)
					changes.put(k, q.n(k));
			update("goods", changes);
			return m();
		});
		on("goods/delete", q -> {
			if (!deleteGoods(q.p("goods_id")))
				throw fail("商品不存在");
			return m();
		});
		on("goods/deletelist", q -> {
			q.list("goods_id_list").forEach(this::deleteGoods);
			return m();
		});
		on("goods/downlist", q -> {
			for (Object id : q.list("down_id_list"))
				db.update("goods", id, m("goods_state", 0L, "goods_edittime", now()));
			return m();
		});
		on("goods/removeclasslist", q -> {
			for (Object id : q.list("remove_id_list"))
				db.update("goods", id, m("gc_id", q.p("gc_id", "0")));
			return m();
		});
		on("goods/batcheditgoods", q -> {
			for (Object g : q.list("goodsbeans"))
				update("goods", (Map<String, Object>) g);
			for (Object s : q.list("editsalesbeans"))
				update("sales", (Map<String, Object>) s);
			for (Object s : q.list("delsalesbeans"))
				db.delete("sales", ((Map<String, Object>) s).get("sales_id"));
			for (Object s : q.list("addsalesbeans")) {
				Map<String, Object> g = need("goods", ((Map<String, Object>) s).get("gid"));
				add("sales", (Map<String, Object>) s, "store_id", q.sid(), "goodsname", g.get("goods_name"),
						"oldprice", g.get("goods_price"), "start_time", now(), "end_time", 0L, "islongtime", 1L,
						"num", 0L, "sales_num", 0L, "create_time", now());
			}
			return m();
		});
		on("goods/chack_storage", q -> Db.num(need("goods", q.p("goods_id")).get("goods_storage")));
		on("active_case/create", q -> {
			for (Object o : q.list("content"))
				add("active_case", (Map<String, Object>) o, "create_time", now());
			return m();
		});
		on("active_rule/sync_activerule", q -> Db.pub(db.where("active_rule",
				r -> Db.str(r.get("channel_id")).equals(q.p("channel_id", ""))
						|| Db.str(r.get("channel_id")).equals(q.p("union_channel_id", "")))));

		on("goods_class/getall", q -> classTree(q));
		on("goods_class/getdefault", q -> Db.pub(db.rows("goods_class_default")));
		on("goods_class/getdefaultforsj", q -> Db.pub(db.rows("goods_class_default")));
		// gc_id -1 = new; a new class's parent may be new too, found through the client's
		// gc_mb_id/gc_mb_parent_id numbering. Deleting a class deletes the classes under it and
		// clears the class of their goods (returned as ditems).
		on("goods_class/update", q -> {
			Map<String, Object> byMb = new LinkedHashMap<>();
			List<Object> cleared = new ArrayList<>();
			for (Object o : q.list("class_updata")) {
				Map<String, Object> c = (Map<String, Object>) o;
				String mb = Db.str(c.get("gc_mb_id"));
				long id = Db.num(c.get("gc_id"));
				long parent = Db.num(c.get("gc_parent_id"));
				if (parent <= 0 && byMb.containsKey(Db.str(c.get("gc_mb_parent_id"))))
					parent = Db.num(byMb.get(Db.str(c.get("gc_mb_parent_id"))));
				Map<String, Object> row = m("gc_name", c.get("gc_name"), "gc_sort", c.get("gc_sort"),
						"gc_parent_id", Math.max(0, parent), "store_id", q.sid(), "isdelete", 0L);
				if (Db.num(c.get("isdelete")) == 1 && id > 0) {
					for (String gc : subtree(String.valueOf(id))) {
						db.delete("goods_class", gc);
						for (Map<String, Object> g : db.where("goods", "gc_id", gc)) {
							db.update("goods", g.get("goods_id"), m("gc_id", "0"));
							cleared.add(m("goods_id", g.get("goods_id")));
						}
					}
				} else if (Db.num(c.get("isdelete")) != 1) {
					if (id <= 0 || db.update("goods_class", id, row) == null) {
						row.put("gc_id", null);
						id = Db.num(db.insert("goods_class", row).get("gc_id"));
					}
					if (!mb.isEmpty())
						byMb.put(mb, id);
				}
			}
			return m("citems", classTree(q), "ditems", cleared);
		});

		on("goods_house/syncgoodshouse", syncOp("goods_house", keyed("goods_barcode")));
		// the picked repository goods become the store's goods
		on("goods_house/create", q -> {
			List<Object> ids = new ArrayList<>();
			for (Object o : q.list("goodsbeans"))
				ids.add(m("goods_id", newGoods(q, (Map<String, Object>) o).get("goods_id")));
			return ids;
		});
		on("goods_library/get_goods", q -> {
			Map<String, Object> g = db.get("goods_library", q.p("barcode", "").trim());
			if (g == null)
				throw fail("商品库中没有该条码");
			Map<String, Object> row = Db.pub(g);
			// no picture: no img key (the app takes any img as a picture address)
			if ("".equals(row.get("img")))
				row.remove("img");
			return Arrays.asList(row);
		});

		on("sales/syncdata", syncOp("sales", plain()));
		on("sales/addsales", q -> Db.pub(add("sales", q.obj("content"), "store_id", q.sid(), "create_time",
				now(), "sales_num", 0L)));
		on("sales/update", q -> Db.pub(update("sales", q.obj("content"))));
		on("sales/delete", deleteCsv("sales", "content"));

		on("area/sync", syncOp("area", keyed("area_id")));
		on("area/create", q -> {
			long t = now();
			Map<String, Object> a = add("area", q.obj("areabean"), "store_id", q.sid(), "area_state", 0L,
					"browse_vol", 0L, "area_addtime", t, "area_edittime", t, "sort", 0L, "top", 0L, "drop", 0L);
			return m("area_id", a.get("area_id"));
		});
		on("area/change", q -> {
			Map<String, Object> bean = q.obj("areabean");
			bean.put("area_edittime", now());
			update("area", bean);
			return m();
		});
		on("area/delete", q -> {
			if (!db.delete("area", q.p("area_id")))
				throw fail("专区不存在");
			return m();
		});

		// the app's business id key is blank in its source: "" and "id" are both read
		on("business_exp/sync", syncOp("business", id -> m("", id, "id", id)));
		on("business_exp/create", q -> {
			long t = now();
			Map<String, Object> b = add("business", q.obj("businessbean"), "store_id", q.sid(), "state", 1L,
					"is_delete", 0L, "sort", 0L, "create_time", t, "edit_time", t);
			return m("id", b.get("id"), "time", t);
		});
		Function<Map<String, Object>, Map<String, Object>> businessId = bean -> {
			bean.putIfAbsent("id", bean.get(""));
			bean.remove("");
			bean.put("edit_time", now());
			return bean;
		};
		on("business_exp/change", q -> m("time", update("business", businessId.apply(q.obj("businessbean"))).get("edit_time")));
		on("business_exp/change_state", q -> {
			update("business", businessId.apply(q.obj("businessbean")));
			return m();
		});
	}

	// ---- notices, presents, exchanges, coupons, credits, balance, phrases, signs, banners ----

	/** Gives a member one coupon of a store coupon. */
	private Map<String, Object> giveCoupon(Req q, Object couponId, Object member) {
		Map<String, Object> c = need("coupon", couponId);
		Map<String, Object> mem = db.get("member", member);
		if (mem == null)
			mem = db.find("member", "member_tel", member);
		if (mem == null)
			mem = db.find("member", "member_name", member);
		if (mem == null)
			throw fail("会员不存在: " + Db.str(member));
		Map<String, Object> st = store(q);
		long t = now(), days = Db.num(c.get("limit_time"));
		Map<String, Object> row = m("store_id", q.sid(), "member_id", mem.get("member_id"), "coupons_id",
				c.get("coupons_id"), "coupons_name", c.get("coupons_name"), "coupons_money", c.get("coupons_money"),
				"limit_time", days, "limit_money", c.get("limit_money"), "limit_sales", c.get("limit_sales"),
				"limit_class", c.get("limit_class"), "create_time", t, "end_time", days > 0 ? t + days * 86400 : 0L,
				"remark", "", "state", 0L, "bindorder", 0L, "store_head", st.get("store_label"), "store_name",
				st.get("store_name"));
		db.update("coupon", c.get("coupons_id"), m("send_num", Db.num(c.get("send_num")) + 1));
		return db.insert("member_coupon", row);
	}

	private void content() {
		on("notice/syncdata", syncOp("notice", plain()));
		on("notice/addnotice", q -> Db.pub(add("notice", q.obj("content"), "storeid", q.sid(), "create_time", now())));
		on("notice/update", q -> Db.pub(update("notice", q.obj("content"))));
		on("notice/delete", deleteCsv("notice", "content"));

		on("present/syncdata", syncOp("present", plain()));
		on("present/addpresent", q -> {
			Map<String, Object> p = q.obj("present");
			p.put("store_id", q.sid());
			return m("present_id", add("present", p, "hnum", 0L, "chnum", 0L).get("present_id"));
		});
		// the present stays in the session's store (the gift editor sends store_id 0)
		on("present/update", q -> {
			Map<String, Object> p = q.obj("present");
			p.put("store_id", q.sid());
			update("present", p);
			return m();
		});
		on("present/delete", deleteOne("present", "presentid"));

		on("exchange/syn_exchange", q -> sync(q, "exchange", plain(), false));
		on("exchange/update_exchange", q -> {
			Map<String, Object> e = q.obj("exchange");
			Map<String, Object> row = update("exchange", m("exchange_id", e.get("exchange_id"), "exchange_type",
					e.get("exchange_type"), "finished_time", now()));
			return m("exchange_id", row.get("exchange_id"), "finished_time", row.get("finished_time"));
		});
		on("exchange/del_exchange", deleteOne("exchange", "exchange_id"));

		on("coupons/syncdata", syncOp("coupon", plain()));
		on("coupons/addcoupons", q -> Db.pub(add("coupon", q.obj("content"), "store_id", q.sid(),
				"create_time", now(), "use_num", 0L, "send_num", 0L)));
		on("coupons/delete", q -> {
			List<String> ids = q.csv("coupons_id");
			for (String id : ids)
				db.delete("coupon", id);
			return m("coupons_id", String.join(",", ids));
		});

		on("member_coupons/syncdata", syncOp("member_coupon", plain()));
		on("member_coupons/addcoupons", q -> Db.pub(giveCoupon(q, q.p("coupons_id"), q.p("member_id"))));
		// member_data holds member ids, or phone numbers from one caller
		on("member_coupons/sendcoupons", q -> {
			for (Object o : q.list("member_data"))
				giveCoupon(q, q.p("coupons_id"), ((Map<String, Object>) o).get("member_id"));
			return m("coupons_id", Db.idValue(q.p("coupons_id")));
		});

		on("credits/syncdata", syncOp("credit", plain()));
		on("credits/addcredits", q -> {
			Map<String, Object> c = q.obj("content");
			String pw = Db.str(c.remove("password"));
			if (!pw.isEmpty() && !passwordOk(seller(q), pw))
				throw fail("密码错误");
			Map<String, Object> sm = storeMember(c.get("mid"));
			long score = Db.num(c.get("score")), sum = Db.num(sm.get("sum_score")) + score;
			if (sum < 0)
				throw fail("积分不足");
			db.update("store_member", sm.get("member_id"), m("sum_score", sum));
			Map<String, Object> row = Db.pub(add("credit", c, "score", score, "create_time", now(),
					"credits_name", score < 0 ? "扣除积分" : "奖励积分", "member_name", memberNameOf(c.get("mid")),
					"store_id", q.sid()));
			row.put("sum_score", sum);
			return row;
		});
		on("credits/delete", deleteCsv("credit", "content"));

		on("balance/syncdata", syncOp("balance", plain()));
		// the three blank-keyed fields are the type (3 = recharge), the admin password and the
		// remark; other types spend from the member's balance
		on("balance/operationBalance", q -> {
			List<String> b = q.blanks();
			long type = b.size() > 0 ? Db.num(b.get(0)) : 3;
			if (b.size() < 2 || !passwordOk(seller(q), b.get(1)))
				throw fail("密码错误");
			double money = Math.abs(Db.dbl(q.p("money")));
			if (money <= 0)
				throw fail("金额要大于0");
			Map<String, Object> sm = storeMember(q.p("memberid"));
			double balance = Db.dbl(sm.get("balance")) + (type == 3 ? money : -money);
			if (balance < 0)
				throw fail("余额不足");
			balance = Math.round(balance * 100) / 100.0;
			db.update("store_member", sm.get("member_id"), m("balance", balance));
			Map<String, Object> row = Db.pub(add("balance", m("mid", sm.get("member_id"), "tid", type,
					"sid", q.sid(), "create_time", now(), "ps", b.size() > 2 ? b.get(2) : "", "money",
					type == 3 ? money : -money, "type_name", type == 3 ? "充值" : "消费", "member_name",
					memberNameOf(sm.get("member_id")), "orderid", 0L)));
			row.put("balance", balance);
			return row;
		});
		on("facepay/synfacepaydata", syncOp("facepay", id -> Db.str(id)));

		on("phrase/syn_phrase", q -> Db.pub(db.where("phrase", mine(q).and(r -> Db.num(r.get("member_id")) == 0
				|| Db.str(r.get("member_id")).equals(q.p("member_id", ""))))));
		on("phrase/add_phrase", q -> Db.pub(add("phrase", q.obj("phrase"), "store_id", q.sid())));
		on("phrase/update_phrase", q -> Db.pub(update("phrase", q.obj("phrase"))));
		on("phrase/del_phrase", deleteOne("phrase", "phrase_id"));

		on("sign/syn_sign", q -> {
			List<Map<String, Object>> l = db.where("sign", mine(q).and(r -> Db.num(r.get("sign_id")) > q.n("sign_id")));
			l.sort(Comparator.comparingLong(r -> Db.num(r.get("sign_id"))));
			return Db.pub(l);
		});
		on("sign/del_sign", q -> {
			if (q.n("all") == 1)
				for (Map<String, Object> s : db.where("sign", mine(q)))
					db.delete("sign", s.get("sign_id"));
			else if (!db.delete("sign", q.p("sign_id")))
				throw fail("记录不存在");
			return m("all", q.n("all"), "sign_id", q.n("sign_id"));
		});

		on("advertise/syncdata", q -> list(q, "advertise"));
		// the whole list is sent; the reply gives each entry's id in the same order
		on("advertise/update", q -> {
			List<Object> ids = new ArrayList<>();
			Set<String> kept = new HashSet<>();
			for (Object o : q.list("advertise")) {
				Map<String, Object> a = (Map<String, Object>) o;
				a.put("store_id", q.sid());
				Map<String, Object> row = db.update("advertise", a.get("advertise_id"), a);
				if (row == null) {
					a.remove("advertise_id");
					row = db.insert("advertise", a);
				}
				ids.add(row.get("advertise_id"));
				kept.add(Db.str(row.get("advertise_id")));
			}
			for (Map<String, Object> a : db.where("advertise", mine(q)))
				if (!kept.contains(Db.str(a.get("advertise_id"))))
					db.delete("advertise", a.get("advertise_id"));
			return ids;
		});

		on("code_library/getall", q -> m("citems", list(q, "code_library")));
		on("code_library/receive", q -> {
			String code = q.p("qrcode", "").trim();
			if (code.isEmpty())
				throw fail("二维码无效");
			if (db.get("code_library", code) != null)
				throw fail("该二维码已被领取");
			db.insert("code_library", m("qr_code", code, "create_time", now(), "store_id", q.sid()));
			return m("qr_code", code);
		});
	}

	// ---- orders ----

	private Map<String, Object> order(Req q, String state) {
		Map<String, Object> o = need("order", q.p("orderId"));
		if (!state.isEmpty() && !state.contains(Db.str(o.get("order_state"))))
			throw fail("订单状态已改变，请刷新");
		return o;
	}

	/** Puts the ordered quantities back into stock. */
	private void restock(Object content) {
		if (content instanceof String)
			content = Json.parseOr((String) content);
		if (!(content instanceof List))
			return;
		for (Object o : (List<Object>) content) {
			Map<String, Object> item = (Map<String, Object>) o;
			Map<String, Object> g = db.get("goods", item.get("goods_id"));
			if (g != null)
				db.update("goods", g.get("goods_id"), m("goods_storage",
						Db.num(g.get("goods_storage")) + Math.max(1, Db.num(item.get("gou_num")))));
		}
	}

	private void orders() {
		on("order/syncdata", syncOp("order", plain()));
		on("order/confirm", q -> {
			Map<String, Object> o = order(q, "0");
			db.update("order", o.get("order_id"), m("order_state", 1L, "jiedan_time", now()));
			return m("order_id", o.get("order_id"), "ordertime", o.get("jiedan_time"));
		});
		// with a waybill number the order goes out by logistics (state 7), else directly (2)
		on("order/deliverynew", q -> {
			Map<String, Object> o = order(q, "1");
			String waybill = q.p("waybill_num", "").trim();
			long state = waybill.isEmpty() ? 2 : 7;
			db.update("order", o.get("order_id"), m("order_state", state, "delivery_time", now(), "waybill_num", waybill));
			return m("order_id", o.get("order_id"), "ordertime", o.get("delivery_time"), "changestate", state);
		});
		// an admin refund (owner + adminpassword) checks that seller's password
		on("order/close", q -> {
			Map<String, Object> o = order(q, "0127");
			if (q.p("adminpassword") != null) {
				Map<String, Object> admin = findSeller(q.p("owner", Db.str(seller(q).get("member_name"))));
				if (admin == null || Db.num(admin.get("is_admin")) != 1 || !passwordOk(admin, q.p("adminpassword")))
					throw fail("管理员密码错误");
			}
			restock(o.get("order_content"));
			db.update("order", o.get("order_id"), m("order_state", 3L, "close_time", now(), "close_reason",
					q.p("close_reason", "")));
			return m("order_id", o.get("order_id"), "close_reason", o.get("close_reason"), "ordertime",
					o.get("close_time"), "pay_isfinish", o.get("pay_isfinish"), "pay_type", o.get("pay_type"));
		});
		for (String op : new String[] { "delete", "deleteNoPay" }) {
			boolean unpaidOnly = op.equals("deleteNoPay");
			on("order/" + op, q -> {
				List<String> ids = q.csv("orderId");
				for (String id : ids) {
					Map<String, Object> o = need("order", id);
					if (unpaidOnly && Db.num(o.get("order_state")) != 6)
						throw fail("只能删除未付款的订单");
					if (unpaidOnly)
						restock(o.get("order_content"));
					db.delete("order", id);
				}
				String csv = String.join(",", ids);
				return m("citems", csv, "order_id", csv);
			});
		}
		// the buyer's unpaid order is edited by the seller
		on("order/changeOrder", q -> {
			Map<String, Object> o = need("order", q.p("order_id"));
			if (Db.num(o.get("order_state")) != 6)
				throw fail("只能修改未付款的订单");
			Map<String, Object> changes = m();
			for (String k : new String[] { "order_membername", "order_membertel", "address" })
				if (q.p(k) != null)
					changes.put(k, q.p(k));
			for (String k : new String[] { "totalprice", "reducemoney" })
				if (q.p(k) != null)
					changes.put(k, Db.dbl(q.p(k)));
			if (q.p("gou_type") != null)
				changes.put("gou_type", q.n("gou_type"));
			if (q.p("order_content") != null)
				changes.put("order_content", q.list("order_content"));
			db.update("order", o.get("order_id"), changes);
			return m();
		});

		on("unionorder/syncdata", syncOp("union_order", plain()));
		for (String[] op : new String[][] { { "confirm", "0", "1", "jiedan_time" }, { "delivery", "1", "2", "delivery_time" },
				{ "cancelUnionOrder", "01", "3", "cancel_time" } }) {
			on("unionorder/" + op[0], q -> {
				Map<String, Object> u = need("union_order", q.p("union_id"));
				if (!op[1].contains(Db.str(u.get("unionorder_state"))))
					throw fail("订单状态已改变，请刷新");
				Map<String, Object> changes = m("unionorder_state", Db.num(op[2]), op[3], now());
				if (op[0].startsWith("cancel")) {
					changes.put("cancel_reason", q.p("cancel_reason", ""));
					if (q.n("restored_storage") == 1)
						restock(u.get("order_content"));
				}
				return Db.pub(db.update("union_order", u.get("id"), changes));
			});
		}
		on("unionorder/deleteUnionOrder", q -> {
			Map<String, Object> u = need("union_order", q.p("union_id"));
			db.delete("union_order", u.get("id"));
			return m("id", u.get("id"));
		});
	}

	// ---- alliance, supplier/agent ----

	private Map<String, Object> storeByOwner(String owner) {
		Map<String, Object> st = db.find("store", "member_name", owner.trim());
		if (st == null) {
			Map<String, Object> s = findSeller(owner.trim());
			st = s == null ? null : db.get("store", s.get("store_id"));
		}
		if (st == null)
			throw fail("商户不存在");
		return st;
	}

	/** The alliance link between two stores, either way round. */
	private Map<String, Object> link(long a, Object b) {
		String x = String.valueOf(a), y = Db.str(b);
		List<Map<String, Object>> l = db.where("union_store", r -> Db.str(r.get("store_a")).equals(x)
				&& Db.str(r.get("store_b")).equals(y) || Db.str(r.get("store_a")).equals(y) && Db.str(r.get("store_b")).equals(x));
		return l.isEmpty() ? null : l.get(0);
	}

	/** The supplier/agent row, with the names of both stores filled in. */
	private Map<String, Object> agentRow(Map<String, Object> r) {
		Map<String, Object> out = Db.pub(r);
		for (String side : new String[] { "supplier", "agent" }) {
			Map<String, Object> st = db.get("store", r.get(side + "_sid"));
			if (st != null) {
				out.put(side + "_name", st.get("store_name"));
				out.put(side + "_owner", st.get("member_name"));
				out.put(side + "_address", st.get("store_address"));
				out.put(side + "_label", st.get("store_label"));
			}
		}
		return out;
	}

	private Map<String, Object> agentLink(Object supplier, Object agent) {
		List<Map<String, Object>> l = db.where("supplier_agent", r -> Db.str(r.get("supplier_sid")).equals(Db.str(supplier))
				&& Db.str(r.get("agent_sid")).equals(Db.str(agent)));
		if (l.isEmpty())
			throw fail("没有该供应关系");
		return l.get(0);
	}

	private void alliance() {
		on("unionstore/synUnionStore", q -> {
			List<Object> out = new ArrayList<>();
			String me = String.valueOf(q.sid());
			for (Map<String, Object> r : db.rows("union_store")) {
				String other = me.equals(Db.str(r.get("store_a"))) ? Db.str(r.get("store_b"))
						: me.equals(Db.str(r.get("store_b"))) ? Db.str(r.get("store_a")) : null;
				Map<String, Object> st = other == null ? null : db.get("store", other);
				if (st == null || Db.num(r.get("state")) == -1)
					continue;
				Map<String, Object> row = Db.pub(st);
				row.put("state", r.get("state"));
				row.put("apply", me.equals(Db.str(r.get("applicant"))) ? 1L : 0L);
				out.add(row);
			}
			return out;
		});
		on("unionstore/getstoreinfo", q -> {
			Map<String, Object> st = storeByOwner(q.p("owner", ""));
			return m("store_name", st.get("store_name"), "store_id", st.get("store_id"));
		});
		on("unionstore/applyUnionStore", q -> {
			Map<String, Object> st = storeByOwner(q.p("owner", ""));
			if (Db.num(st.get("store_id")) == q.sid())
				throw fail("不能和自己联盟");
			Map<String, Object> l = link(q.sid(), st.get("store_id"));
			if (l != null && Db.num(l.get("state")) != -1)
				throw fail("已经申请过了");
			if (l != null)
				db.delete("union_store", l.get("id"));
			db.insert("union_store", m("store_a", q.sid(), "store_b", st.get("store_id"), "applicant", q.sid(),
					"state", 0L, "create_time", now()));
			return m();
		});
		// state 1 agrees, -1 refuses
		on("unionstore/operationUnionStore", q -> {
			Map<String, Object> l = link(q.sid(), q.p("storeid"));
			if (l == null)
				throw fail("没有该联盟申请");
			db.update("union_store", l.get("id"), m("state", q.n("state")));
			return m();
		});
		on("unionstore/deleteUnionStore", q -> {
			Map<String, Object> l = link(q.sid(), q.p("storeid"));
			if (l == null)
				throw fail("没有该联盟");
			db.delete("union_store", l.get("id"));
			return m();
		});

		// supplier_or_agent is the caller's side: "supplier" lists the stores that sell for it
		// (AgentActivity), "agent" the stores that supply it (SupplierActivity). States: 1 applied,
		// 2 open, 3 closed by the agent, 4 refused, 5 ended; refused and ended links are not listed.
		on("supplier_agent/synSupplierOrAgent", q -> {
			String side = "supplier".equals(q.p("supplier_or_agent")) ? "supplier_sid" : "agent_sid";
			return db.where("supplier_agent", side, q.sid()).stream().filter(r -> Db.num(r.get("state")) < 4)
					.map(this::agentRow).collect(Collectors.toList());
		});
		on("supplier_agent/applyAgent", q -> {
			Map<String, Object> st = storeByOwner(q.p("owner", ""));
			if (Db.num(st.get("store_id")) == q.sid())
				throw fail("不能代理自己的商品");
			for (Map<String, Object> r : db.where("supplier_agent", "agent_sid", q.sid()))
				if (Db.str(r.get("supplier_sid")).equals(Db.str(st.get("store_id"))))
					db.delete("supplier_agent", r.get("id"));
			db.insert("supplier_agent", m("supplier_sid", st.get("store_id"), "agent_sid", q.sid(), "discount", 10.0,
					"ratio", 0.0, "state", 1L, "create_time", now()));
			return m();
		});
		on("supplier_agent/passApply", q -> {
			db.update("supplier_agent", agentLink(q.sid(), q.p("agent_sid")).get("id"), m("state", 2L, "discount",
					Db.dbl(q.p("discount", "10"))));
			return m();
		});
		on("supplier_agent/changeDiscount", q -> {
			db.update("supplier_agent", agentLink(q.sid(), q.p("agent_sid")).get("id"), m("discount",
					Db.dbl(q.p("discount", "10"))));
			return m();
		});
		on("supplier_agent/changeRatio", q -> {
			db.update("supplier_agent", agentLink(q.p("supplier_sid"), q.sid()).get("id"), m("ratio",
					Db.dbl(q.p("ratio", "0"))));
			return m();
		});
		on("supplier_agent/changeState", q -> {
			Map<String, Object> r = "supplier".equals(q.p("supplier_or_agent")) ? agentLink(q.sid(), q.p("other_store_id"))
					: agentLink(q.p("other_store_id"), q.sid());
			db.update("supplier_agent", r.get("id"), m("state", q.n("state")));
			return m();
		});
	}

	// ---- paid ads ----

	private Map<String, Object> adReply(Map<String, Object> ad) {
		return m("state", ad.get("state"), "balance", ad.get("balance"), "total_invest", ad.get("total_invest"));
	}

	/** Running needs money on the ad: asking for state 3 without any gives state 1 (low balance). */
	private static long runnable(long state, Map<String, Object> ad) {
		return state == 3 && Db.dbl(ad.get("balance")) <= 0 ? 1 : state;
	}

	private void ads() {
		on("ad_case/getmyad", q -> list(q, "ad_case"));
		on("ad_case/create", q -> {
			Map<String, Object> bean = q.obj("adbean");
			long t = now();
			bean.remove("ad_id");
			// the app sends its AdCase's store_id, which it never sets (-1)
			bean.put("store_id", q.sid());
			Map<String, Object> ad = add("ad_case", bean, "store_id", q.sid(), "store_name",
					store(q).get("store_name"), "balance", 0.0, "total_invest", 0.0, "state", 1L, "create_time", t,
					"edit_time", t, "remarks", "");
			return m("ad_id", ad.get("ad_id"), "time", t, "state", ad.get("state"));
		});
		on("ad_case/change", q -> {
			Map<String, Object> bean = q.obj("adbean");
			bean.put("edit_time", now());
			Map<String, Object> ad = update("ad_case", bean);
			return m("time", ad.get("edit_time"), "state", ad.get("state"), "citems", Arrays.asList(Db.pub(ad)));
		});
		on("ad_case/change_state", q -> {
			Map<String, Object> ad = need("ad_case", q.p("ad_id"));
			db.update("ad_case", ad.get("ad_id"), m("state", runnable(q.n("state"), ad), "edit_time", now()));
			return m("state", ad.get("state"));
		});
		// money left on an ad goes back to WeChat, which is never bound here
		on("ad_case/delete", q -> {
			Map<String, Object> ad = need("ad_case", q.p("ad_id"));
			if (Db.dbl(ad.get("balance")) > 0)
				throw fail("您暂未绑定微信账号");
			db.delete("ad_case", ad.get("ad_id"));
			return ad.get("ad_id");
		});
		on("ad_case/getcommission", q -> m("commission", Db.str(db.setting("ad_commission", "0.50")), "percent",
				Db.str(db.setting("ad_percent", "10"))));
		// with adpointbean the store's ad slot is set, else it is read
		on("ad_case/getadpoint", q -> {
			Map<String, Object> point = db.get("ad_point", q.sid());
			if (q.p("adpointbean") != null) {
				Map<String, Object> bean = q.obj("adpointbean");
				bean.put("store_id", q.sid());
				point = point == null ? add("ad_point", bean, "state", 1L, "remarks", "")
						: db.update("ad_point", q.sid(), bean);
			}
			if (point == null)
				return m();
			Map<String, Object> out = Db.pub(point);
			out.put("version", String.valueOf(point.get("_v")));
			return out;
		});
		on("ad_flow/sync", syncOp("ad_flow", keyed("flow_id")));
	}

	// ---- income and payments ----

	private Map<String, Object> income(Req q) {
		Map<String, Object> in = db.get("income", q.sid());
		return in != null ? in : db.insert("income", m("store_id", q.sid(), "unputmoney", 0L, "putedmoney", 0L,
				"puttingmoney", 0L, "bind", 0L, "wx_nickname", ""));
	}

	/** Records a payment the app is about to make; it stays unpaid (paystate 0). */
	private Map<String, Object> newPayment(Req q, String type) {
		String no = q.p("out_trade_no", "").trim();
		if (no.isEmpty())
			throw fail("缺少订单号");
		Map<String, Object> pay = m("out_trade_no", no, "type", type, "store_id", q.sid(), "member_id",
				q.p("member_id", ""), "member_name", q.p("member_name", ""), "total_fee", q.p("total_fee", "0"),
				"newgrade", q.n("newgrade"), "ad_id", q.n("ad_id"), "paystate", 0L, "create_time", now(),
				"finish_time", 0L, "incomestate", 0L, "income_time", 0L);
		return db.insert("payment", pay);
	}

	/** The WeChat Pay request fields; the WeChat SDK stand-in never completes the payment. */
	private Map<String, Object> wxPayReq(Map<String, Object> pay) {
		String nonce = new BigInteger(64, random).toString(16);
		// Unlike WeChat Pay, where the prepay id comes from a WeChat Pay order and the sign covers
		// all the request fields with the merchant key, here partnerid is fixed, prepayid is built
		// from the trade number, and the sign is only an MD5 of the trade number and nonce.
		return m("appid", db.setting("wx_appid", "wxstub"), "partnerid", "stub", "prepayid", "stub-" + pay.get("out_trade_no"),
				"noncestr", nonce, "timestamp", String.valueOf(now()), "package", "Sign=WXPay", "sign",
				md5(pay.get("out_trade_no") + nonce).toUpperCase());
	}

	/** The Alipay fields; the keys are a real RSA pair made at start, for a stand-in that signs. */
	private Map<String, Object> aliPayInfo(Req q) throws Exception {
		if (rsaKeys == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			java.security.KeyPair kp = g.generateKeyPair();
			Base64.Encoder b = Base64.getEncoder();
			rsaKeys = new String[] { b.encodeToString(kp.getPrivate().getEncoded()), b.encodeToString(kp.getPublic().getEncoded()) };
		}
		// The key pair is made in this process on the first Alipay call and kept until restart, so
		// alipay_public is this server's own key, not Alipay's; partner and seller_email are fixed
		// values.
		return m("partner", "2088000000000000", "seller_email", "pay@stub.test", "rsa_private", rsaKeys[0],
				"alipay_public", rsaKeys[1], "notify_url", q.baseUrl + "/notify/alipay.php");
	}

	/**
	 * The store's income rows, order settlements (type 0) and direct payments (type 1), as
	 * PaymentRecord reads them: its type is a number. The store's own VIP and ad payments are left out.
	 */
	private List<Object> trades(Req q, Predicate<Map<String, Object>> p) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : db.where("payment", mine(q).and(p))) {
			int type = Arrays.asList("order", "facepay").indexOf(Db.str(r.get("type")));
			if (type >= 0) {
				Map<String, Object> row = Db.pub(r);
				row.put("type", (long) type);
				out.add(row);
			}
		}
		return out;
	}

	private void income() {
		on("income/query", q -> {
			Map<String, Object> in = income(q);
			return m("unputmoney", in.get("unputmoney"), "putedmoney", in.get("putedmoney"), "bind", in.get("bind"),
					"wx_nickname", in.get("wx_nickname"));
		});
		// binding needs WeChat's OAuth server, which is not here: WeChat stays unbound
		on("income/bindwx", q -> {
			throw fail("微信授权失败，无法绑定");
		});
		on("income/unput", q -> {
			Map<String, Object> in = income(q);
			return m("unputmoney", in.get("unputmoney"), "puttingmoney", in.get("puttingmoney"));
		});
		// Pays out to WeChat: withdrawing income (cash_kind 0) or ad commission (2), or refunding
		// an ad's money when it is deleted (1, with ad_id); that needs a bound WeChat account,
		// which the stand-in never has.
		on("income/companypay", q -> {
			Map<String, Object> in = income(q);
			long kind = q.n("cash_kind"), unput = Db.num(in.get("unputmoney"));
			Map<String, Object> ad = kind == 1 ? need("ad_case", q.p("ad_id")) : null;
			if (Db.num(in.get("bind")) != 1)
				throw fail("您暂未绑定微信账号");
			if (ad != null) {
				db.update("ad_case", ad.get("ad_id"), m("balance", 0.0, "state", 8L, "edit_time", now()));
				return adReply(ad);
			}
			if (kind == 0)
				db.update("income", q.sid(), m("unputmoney", 0L, "puttingmoney", Db.num(in.get("puttingmoney")) + unput));
			return m("unputmoney", in.get("unputmoney"), "puttingmoney", in.get("puttingmoney"));
		});
		on("income/wxpay", q -> wxPayReq(newPayment(q, "vip")));
		on("income/alipay", q -> {
			newPayment(q, "vip");
			return aliPayInfo(q);
		});
		on("income/wxpayquest", q -> {
			if (!applyGradePayment(q, db.get("payment", q.p("out_trade_no"))))
				throw new ApiError(-42, "订单尚未支付");
			return gradeStats(q);
		});
		on("income/synctrade", q -> trades(q, r -> Db.num(r.get("paystate")) == 1
				&& Db.num(r.get("finish_time")) > q.n("finish_time")));
		on("income/getincome", q -> trades(q, r -> Db.num(r.get("incomestate")) > 0
				&& Db.num(r.get("income_time")) > q.n("income_time")));
		on("adpay/wxpay", q -> {
			need("ad_case", q.p("ad_id"));
			return wxPayReq(newPayment(q, "ad"));
		});
		on("adpay/alipay", q -> {
			need("ad_case", q.p("ad_id"));
			newPayment(q, "ad");
			return aliPayInfo(q);
		});
		on("adpay/wxpayquest", q -> {
			Map<String, Object> pay = db.get("payment", q.p("out_trade_no"));
			if (pay == null || Db.num(pay.get("paystate")) != 1)
				throw new ApiError(-42, "订单尚未支付");
			return adReply(need("ad_case", pay.get("ad_id")));
		});
	}
}
