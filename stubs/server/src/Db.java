// Stand-in for the app's backend (stubs/server): the table engine.
// All data lives in one JSON file: {"settings":{}, "tables":{name:[rows]}, "seq":{name:n},
// "gone":{name:[{"id":..,"_v":n}]}, "next":{name:n}, "tokens":{}, "sms":{}}. It is made from the
// seed file on first start. Every change of a row gives it the next number of its table's change
// sequence ("_v"); a deleted row leaves a tombstone with such a number. A sync op returns what
// changed after the client's version, ordered by that number. Keys starting with "_" never leave
// the server.

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
final class Db {
	/** Id key of each table; other tables use "id". */
	private static final String[] KEYS = { "store", "store_id", "seller", "seller_id", "mall_seller",
			"seller_id", "member", "member_id", "member_status", "member_id", "store_member", "member_id",
			"store_group", "group_id", "goods", "goods_id", "goods_class", "gc_id", "goods_class_default",
			"gc_id", "goods_house", "goods_barcode", "goods_library", "barcode", "active_rule", "rule_id",
			"sales", "sales_id", "area", "area_id", "notice", "notice_id", "order", "order_id", "coupon",
			"coupons_id", "credit", "credits_id", "present", "present_id", "exchange", "exchange_id",
			"advertise", "advertise_id", "phrase", "phrase_id", "sign", "sign_id", "ad_case", "ad_id",
			"ad_flow", "flow_id", "ad_point", "store_id", "code_library", "qr_code", "payment",
			"out_trade_no", "income", "store_id", "store_grade", "store_grade", "store_vip", "vip_level" };

	final Map<String, Object> root;
	private final File file;
	private boolean dirty;

	Db(File file, File seed) throws IOException {
		this.file = file;
		boolean fresh = !file.exists();
		root = (Map<String, Object>) Json.parse(read(fresh ? seed : file));
		if (fresh) {
			for (String t : tables().keySet())
				for (Map<String, Object> row : rows(t)) {
					// a negative *_date or *_time in the seed counts back from this start ("today")
					row.replaceAll((k, v) -> (k.endsWith("_date") || k.endsWith("_time")) && v instanceof Long
							&& (Long) v < 0 ? (Object) (Ops.now() + (Long) v) : v);
					touch(t, row);
				}
			System.out.println("[stub] new data file " + file + " from " + seed);
			save();
		}
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** Drops the changes made since the last save (after a request that failed half way). */
	synchronized void rollback() throws IOException {
		if (!dirty)
			return;
		root.clear();
		root.putAll((Map<String, Object>) Json.parse(read(file)));
		dirty = false;
	}

	synchronized void save() throws IOException {
		if (!dirty && file.exists())
			return;
		file.getAbsoluteFile().getParentFile().mkdirs();
		File tmp = new File(file.getPath() + ".tmp");
		Files.write(tmp.toPath(), Json.pretty(root).getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		dirty = false;
	}

	/** A map kept at the top of the data file (tokens, sms, settings, ...). */
	Map<String, Object> section(String name) {
		return (Map<String, Object>) root.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	Object setting(String name, Object def) {
		Object v = section("settings").get(name);
		return v == null ? def : v;
	}

	void changed() {
		dirty = true;
	}

	private Map<String, Object> tables() {
		return section("tables");
	}

	static String key(String table) {
		for (int i = 0; i < KEYS.length; i += 2)
			if (KEYS[i].equals(table))
				return KEYS[i + 1];
		return "id";
	}

	/** Canonical text of an id or number: 5, 5.0 and "5" all give "5". */
	static String str(Object o) {
		if (o == null)
			return "";
		if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite())
			return String.valueOf(((Double) o).longValue());
		return o.toString().trim();
	}

	/** An id as it is stored: a number when it looks like one. */
	static Object idValue(Object o) {
		String s = str(o);
		return s.matches("-?\\d{1,18}") ? (Object) Long.valueOf(s) : s;
	}

	List<Map<String, Object>> rows(String t) {
		return (List<Map<String, Object>>) tables().computeIfAbsent(t, k -> new ArrayList<>());
	}

	List<Map<String, Object>> where(String t, Predicate<Map<String, Object>> p) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : rows(t))
			if (p.test(r))
				out.add(r);
		return out;
	}

	/** Rows whose field equals the value (compared as canonical text). */
	List<Map<String, Object>> where(String t, String field, Object value) {
		String v = str(value);
		return where(t, r -> str(r.get(field)).equals(v));
	}

	Map<String, Object> find(String t, String field, Object value) {
		List<Map<String, Object>> l = where(t, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	Map<String, Object> get(String t, Object id) {
		return id == null || str(id).isEmpty() ? null : find(t, key(t), id);
	}

	long nextId(String t) {
		Map<String, Object> next = section("next");
		long n = next.containsKey(t) ? ((Number) next.get(t)).longValue() : 1;
		for (Map<String, Object> r : rows(t)) {
			Object id = idValue(r.get(key(t)));
			if (id instanceof Long)
				n = Math.max(n, (Long) id + 1);
		}
		next.put(t, n + 1);
		dirty = true;
		return n;
	}

	/** Adds a row; an id that is missing, empty or not positive is replaced by a new one. */
	Map<String, Object> insert(String t, Map<String, Object> row) {
		String k = key(t);
		Object id = idValue(row.get(k));
		if (id instanceof Long ? (Long) id <= 0 : str(id).isEmpty())
			id = nextId(t);
		row.put(k, id);
		if (get(t, id) != null)
			delete(t, id);
		String ids = str(id);
		gone(t).removeIf(g -> str(g.get("id")).equals(ids));
		rows(t).add(row);
		touch(t, row);
		return row;
	}

	/** Merges the changes into the row with that id (the id itself is kept); null if none. */
	Map<String, Object> update(String t, Object id, Map<String, Object> changes) {
		Map<String, Object> row = get(t, id);
		if (row == null)
			return null;
		for (Map.Entry<String, Object> e : changes.entrySet())
			if (!e.getKey().equals(key(t)) && !e.getKey().isEmpty())
				row.put(e.getKey(), typed(row.get(e.getKey()), e.getValue()));
		touch(t, row);
		return row;
	}

	/** A number stays a number when the app sends it as text ("5", or "" for 0), as the app's
	 * beans read such fields with getInt/getDouble. */
	private static Object typed(Object old, Object value) {
		if (!(old instanceof Number) || !(value instanceof String))
			return value;
		String s = ((String) value).trim();
		if (s.isEmpty())
			return old instanceof Long ? (Object) 0L : (Object) 0.0;
		if (s.matches("-?\\d{1,18}"))
			return Long.valueOf(s);
		return s.matches("-?\\d*\\.\\d+") ? (Object) Double.valueOf(s) : value;
	}

	/** Marks a row as changed now, so the next sync returns it. */
	void touch(String t, Map<String, Object> row) {
		row.put("_v", nextSeq(t));
		dirty = true;
	}

	private long nextSeq(String t) {
		Map<String, Object> seq = section("seq");
		long n = seq.containsKey(t) ? ((Number) seq.get(t)).longValue() + 1 : 1;
		seq.put(t, n);
		return n;
	}

	long seq(String t) {
		Object n = section("seq").get(t);
		return n == null ? 0 : ((Number) n).longValue();
	}

	private List<Map<String, Object>> gone(String t) {
		return (List<Map<String, Object>>) section("gone").computeIfAbsent(t, k -> new ArrayList<>());
	}

	boolean delete(String t, Object id) {
		Map<String, Object> row = get(t, id);
		if (row == null)
			return false;
		rows(t).remove(row);
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("id", row.get(key(t)));
		g.put("_v", nextSeq(t));
		gone(t).add(g);
		dirty = true;
		return true;
	}

	/** One page of changes after a version. */
	static final class Page {
		final List<Map<String, Object>> rows = new ArrayList<>();
		final List<Object> gone = new ArrayList<>();
		long version;
		boolean more;
	}

	Page changes(String t, long after, int limit, Predicate<Map<String, Object>> visible) {
		if (after > seq(t))
			after = 0; // a version from an older data file: start over
		List<Map<String, Object>> all = new ArrayList<>();
		for (Map<String, Object> r : rows(t))
			if (num(r.get("_v")) > after && (visible == null || visible.test(r)))
				all.add(r);
		Set<Object> tombs = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Map<String, Object> g : gone(t))
			if (num(g.get("_v")) > after && tombs.add(g))
				all.add(g);
		all.sort((a, b) -> Long.compare(num(a.get("_v")), num(b.get("_v"))));
		Page p = new Page();
		p.version = all.isEmpty() ? seq(t) : after;
		for (Map<String, Object> r : all) {
			if (limit > 0 && p.rows.size() + p.gone.size() >= limit) {
				p.more = true;
				break;
			}
			if (tombs.contains(r))
				p.gone.add(r.get("id"));
			else
				p.rows.add(r);
			p.version = num(r.get("_v"));
		}
		if (!p.more)
			p.version = Math.max(p.version, seq(t));
		return p;
	}

	static long num(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		try {
			return (long) Double.parseDouble(str(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double dbl(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		try {
			return Double.parseDouble(str(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A copy of the row without the server's own "_" keys. */
	static Map<String, Object> pub(Map<String, Object> row) {
		if (row == null)
			return null;
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : row.entrySet())
			if (!e.getKey().startsWith("_"))
				out.put(e.getKey(), e.getValue());
		return out;
	}

	static List<Object> pub(List<Map<String, Object>> rows) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : rows)
			out.add(pub(r));
		return out;
	}
}
