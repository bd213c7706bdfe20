// Stand-in for the app's backend (stubs/server), which can't be had: the HTTP side. Serves
//   POST /xxapi/index.php?act=A&op=B   the API (envelope {result, datas, error}; ops in Ops)
//   /update/checkversion.php          the update check (raw JSON, from the "update" setting)
//   POST /upload.php                  multipart upload; answers {"result":0,"datas":{"ori_url":..}}
//   GET /files/NAME                   the uploaded files (Range supported)
// Settings (argument or environment): port (arg 1, STUB_PORT, 8765), STUB_BIND (127.0.0.1),
// STUB_DATA (data/data.json), STUB_SEED (seed.json), STUB_FILES (files/ beside the data file),
// STUB_PUBLIC_URL (the address put into file URLs; default: the request's Host).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
	private final Db db;
	private final Ops ops;
	private final File files;
	private final String bindAddress;
	private final int port;

	private StubServer(Db db, File files, String bindAddress, int port) {
		this.db = db;
		this.ops = new Ops(db);
		this.files = files;
		this.bindAddress = bindAddress;
		this.port = port;
	}

	private static String env(String name, String def) {
		String v = System.getenv(name);
		return v == null || v.isEmpty() ? def : v;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : env("STUB_PORT", "8765"));
		String bind = env("STUB_BIND", "127.0.0.1");
		File data = new File(env("STUB_DATA", "data/data.json"));
		File files = new File(env("STUB_FILES", new File(data.getAbsoluteFile().getParentFile(), "files").getPath()));
		files.mkdirs();
		StubServer stub = new StubServer(new Db(data, new File(env("STUB_SEED", "seed.json"))), files, bind, port);
		HttpServer server = HttpServer.create(new InetSocketAddress(bind, port), 50);
		server.createContext("/", stub::handle);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("[stub] backend stand-in on http://" + bind + ":" + port + " (" + stub.ops.ops.size()
				+ " ops), data " + data.getAbsolutePath());
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/xxapi/index.php"))
				api(ex);
			else if (path.equals("/update/checkversion.php"))
				checkVersion(ex);
			else if (path.equals("/upload.php"))
				upload(ex);
			else if (path.startsWith("/files/"))
				file(ex, path.substring("/files/".length()));
			else if (path.equals("/income/"))
				incomePage(ex);
			else if (path.equals("/recharge/"))
				gradesPage(ex);
			else if (PAGES.containsKey(path))
				page(ex, path);
			else
				send(ex, 404, "application/json", "{\"result\":404,\"datas\":{},\"error\":\"not found\"}");
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 500, "text/plain", "server error: " + t);
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	private static byte[] body(HttpExchange ex) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}

	/** Adds the pairs of an urlencoded text (a query or a form body) to the list. */
	private static void decode(String text, List<String[]> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.add(new String[] { URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8) });
		}
	}

	/** The web income page (IncomeActivity, channel 8): the income of the store given as "se". */
	private void incomePage(HttpExchange ex) throws IOException {
		List<String[]> query = new ArrayList<>();
		decode(ex.getRequestURI().getRawQuery(), query);
		String store = "";
		for (String[] kv : query)
			if (kv[0].equals("se"))
				store = kv[1];
		Map<String, Object> in = db.get("income", store);
		if (in == null) {
			send(ex, 404, "text/html", "<html><head><title>收入提现</title></head><body>暂无收入</body></html>");
			return;
		}
		send(ex, 200, "text/html", String.format("<html><head><title>收入提现</title></head><body>"
				+ "<p>待提现金额：%.2f元</p><p>提现中：%.2f元</p><p>已提现金额：%.2f元</p></body></html>",
				Db.num(in.get("unputmoney")) / 100.0, Db.num(in.get("puttingmoney")) / 100.0,
				Db.num(in.get("putedmoney")) / 100.0));
	}

	/** Plain pages the app opens by path: the feature page (features_weburl + "/") and the download pages (About). */
	private static final Map<String, String> PAGES = Map.of("/features/", "商户版功能介绍", "/download/store",
			"商户版下载", "/download/user", "买家版下载");

	@SuppressWarnings("unchecked")
	private void page(HttpExchange ex, String path) throws IOException {
		Map<String, Object> u = (Map<String, Object>) db.setting("update", Ops.m());
		String body = path.equals("/features/") ? "<p>版本 " + u.get("version") + "</p><pre>" + u.get("features") + "</pre>"
				: path.equals("/download/store") ? "<p><a href=\"" + u.get("url") + "\">下载商户版</a></p>"
				: "<p>买家版请在应用商店搜索下载</p>";
		send(ex, 200, "text/html", "<html><head><title>" + PAGES.get(path) + "</title></head><body>" + body + "</body></html>");
	}

	/** The package page (recharge_url: RechargeActivity, MyVIP's privileges): each grade's price and allowances. */
	private void gradesPage(HttpExchange ex) throws IOException {
		StringBuilder rows = new StringBuilder();
		for (Map<String, Object> g : db.rows("store_grade"))
			rows.append(String.format("<tr><td>VIP%d</td><td>%.2f元/年</td><td>%d</td><td>%d</td><td>%d</td><td>%d</td></tr>",
					Db.num(g.get("store_grade")), Db.dbl(g.get("price")), Db.num(g.get("member_num")),
					Db.num(g.get("goods_num")), Db.num(g.get("advertise_num")), Db.num(g.get("seller_num"))));
		send(ex, 200, "text/html", "<html><head><title>套餐说明</title></head><body><table><tr><th>套餐</th><th>价格</th>"
				+ "<th>会员数</th><th>商品数</th><th>广告数</th><th>员工数</th></tr>" + rows + "</table></body></html>");
	}

	private String baseUrl(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return env("STUB_PUBLIC_URL", "http://" + (host != null ? host : bindAddress + ":" + port));
	}

	@SuppressWarnings("unchecked")
	private void api(HttpExchange ex) throws IOException {
		List<String[]> query = new ArrayList<>();
		decode(ex.getRequestURI().getRawQuery(), query);
		String act = "", op = null;
		for (String[] kv : query) {
			if (kv[0].equals("act"))
				act = kv[1];
			if (kv[0].equals("op"))
				op = kv[1];
		}
		String name = op == null ? act : act + "/" + op;
		List<String[]> form = new ArrayList<>();
		decode(new String(body(ex), StandardCharsets.UTF_8), form);
		form.addAll(query);
		Ops.Req q = new Ops.Req(form);
		q.baseUrl = baseUrl(ex);

		Map<String, Object> reply = new LinkedHashMap<>();
		synchronized (db) {
			try {
				Ops.Op handler = ops.ops.get(name);
				if (handler == null)
					throw new Ops.ApiError(1, "未知接口: " + name);
				if (!Ops.OPEN.contains(name)) {
					q.session = (Map<String, Object>) db.section("tokens").get(q.p("key", ""));
					if (q.session == null)
						throw new Ops.ApiError(1, "登录已失效，请重新登录");
				}
				Object r = handler.run(q);
				reply.put("result", 0);
				if (r instanceof Ops.Reply) {
					reply.put("datas", ((Ops.Reply) r).datas);
					reply.put("error", "");
					reply.putAll(((Ops.Reply) r).top);
				} else {
					reply.put("datas", r == null ? Ops.m() : r);
					reply.put("error", "");
				}
				db.save();
			} catch (Exception e) {
				if (!(e instanceof Ops.ApiError))
					e.printStackTrace();
				reply.clear();
				reply.put("result", e instanceof Ops.ApiError ? ((Ops.ApiError) e).code : 1);
				reply.put("datas", Ops.m());
				reply.put("error", e instanceof Ops.ApiError ? e.getMessage() : "服务器错误: " + e);
				db.rollback();
			}
		}
		System.out.println("[stub] " + name + " -> " + reply.get("result")
				+ (Db.str(reply.get("error")).isEmpty() ? "" : " " + reply.get("error")));
		send(ex, 200, "application/json", Json.write(reply));
	}

	/** Compares dotted versions numerically: "1.10" > "1.9". */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
			long r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
			if (p != r)
				return Long.compare(p, r);
		}
		return 0;
	}

	@SuppressWarnings("unchecked")
	private void checkVersion(HttpExchange ex) throws IOException {
		body(ex);
		List<String[]> query = new ArrayList<>();
		decode(ex.getRequestURI().getRawQuery(), query);
		String client = "0";
		for (String[] kv : query)
			if (kv[0].equals("version"))
				client = kv[1];
		Map<String, Object> u;
		synchronized (db) {
			u = new LinkedHashMap<>((Map<String, Object>) db.setting("update", Ops.m()));
		}
		String latest = Db.str(u.getOrDefault("version", "0"));
		String url = Db.str(u.get("url"));
		Map<String, Object> out = Ops.m("update", compareVersions(client, latest) >= 0 ? "0" : Db.str(u.getOrDefault("update", "1")),
				"version", latest, "url", url.startsWith("/") ? baseUrl(ex) + url : url, "filename",
				Db.str(u.get("filename")), "features", Db.str(u.get("features")));
		System.out.println("[stub] checkversion " + client + " -> update " + out.get("update"));
		send(ex, 200, "application/json", Json.write(out));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Stores each file part of a multipart body (or a raw body) and answers its URL. */
	private void upload(HttpExchange ex) throws IOException {
		byte[] data = body(ex);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		List<String> urls = new ArrayList<>();
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
		if (bm.find()) {
			byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
			byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(data, delim, 0);
			while (at >= 0) {
				int start = at + delim.length + 2, next = indexOf(data, delim, start);
				int headEnd = next < 0 ? -1 : indexOf(data, crlf2, start);
				if (next < 0 || headEnd < 0 || headEnd > next)
					break;
				String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
				// a file part: one with a file name, or with a content type of its own
				Matcher fm = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
				Matcher nm = Pattern.compile(" name=\"([^\"]*)\"[^\r\n]*\r\ncontent-type:", Pattern.CASE_INSENSITIVE).matcher(head);
				String fileName = fm.find() ? fm.group(1) : nm.find() ? nm.group(1) : null;
				if (fileName != null) {
					int end = next - 2; // the CRLF before the next delimiter
					byte[] content = java.util.Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, end));
					urls.add(store(ex, fileName, content));
				}
				at = next;
			}
		} else if (data.length > 0) {
			urls.add(store(ex, "upload.bin", data));
		}
		String reply = urls.isEmpty() ? "{\"result\":1,\"datas\":{},\"error\":\"没有收到文件\"}"
				: Json.write(Ops.m("result", 0, "datas", Ops.m("ori_url", urls.get(0), "ori_urls", urls), "error", ""));
		System.out.println("[stub] upload -> " + urls);
		send(ex, 200, "application/json", reply);
	}

	private String store(HttpExchange ex, String original, byte[] content) throws IOException {
		String safe = new File(original).getName().replaceAll("[^A-Za-z0-9._-]", "_");
		if (safe.isEmpty() || safe.startsWith("."))
			safe = "file" + safe;
		String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "-"
				+ Long.toHexString(System.nanoTime() & 0xffffff) + "-" + safe;
		Files.write(new File(files, name).toPath(), content);
		return baseUrl(ex) + "/files/" + name;
	}

	/** GET or HEAD of a stored file; "Range: bytes=a-" and "bytes=a-b" give 206, past the end 416. */
	private void file(HttpExchange ex, String name) throws IOException {
		File f = new File(files, name);
		if (!f.isFile()) // shipped with the stub: files/xunxinbiz.apk, the update check's placeholder
			f = new File("files", name);
		if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		long len = f.length(), from = 0, to = len - 1;
		String type = URLConnection.guessContentTypeFromName(name);
		if (name.endsWith(".amr"))
			type = "audio/amr";
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		int status = 200;
		Matcher rm = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
		if (rm.matches()) {
			if (rm.group(1).isEmpty()) { // the last n bytes
				from = Math.max(0, len - Long.parseLong(rm.group(2)));
			} else {
				from = Long.parseLong(rm.group(1));
				if (!rm.group(2).isEmpty())
					to = Math.min(to, Long.parseLong(rm.group(2)));
			}
			if (from >= len || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		long count = to - from + 1;
		boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
		ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
		ex.sendResponseHeaders(status, head ? -1 : count);
		if (head)
			return;
		try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
			in.seek(from);
			byte[] buf = new byte[8192];
			while (count > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, count));
				if (n < 0)
					break;
				out.write(buf, 0, n);
				count -= n;
			}
		}
	}
}
