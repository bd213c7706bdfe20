package com.obnovia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.xxbiz.bean.WorkSpace;
import com.obnovia.lib.xxbiz.store.ImProxy;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Runs the app the way a launcher would, under Robolectric: builds the manifest's launcher
 * activity, runs the main looper (while the app's HTTP threads work against the stub server),
 * follows each activity a screen starts, prints its class and writes a PNG of it.
 */
public class Screens {

	public static final String LAUNCHER = "com.obnovia.xunxin.biz.activity.SplashActivity";

	private static int shotCount = 0;

	/** The screen shown last. */
	public Activity current;

	/**
	 * Starts stubs/server with its script unless something already answers on the port of the
	 * server URL in use (ServerConfig: -Dxunxin.server.url, default port 8765), on dataFile().
	 */
	public static void ensureServer() throws Exception {
		URL url = new URL(ServerConfig.getServerUrl());
		int port = port(url);
		if (answers(url.getHost(), port)) {
			return;
		}
		ProcessBuilder run = new ProcessBuilder("bash", "stubs/server/run.sh", String.valueOf(port)).inheritIO();
		run.environment().put("STUB_DATA", dataFile(port).getPath());
		Process p = run.start();
		if (p.waitFor() != 0 || !answers(url.getHost(), port)) {
			throw new IllegalStateException("stub server did not start on port " + port);
		}
	}

	/**
	 * The stub server's data file: STUB_DATA, else stubs/server/data/data.json on port 8765 and a
	 * file of the port's own under java.io.tmpdir on another port.
	 */
	private static File dataFile(int port) {
		String data = System.getenv("STUB_DATA");
		return data != null ? new File(data) : port == 8765 ? new File("stubs/server/data/data.json")
				: new File(System.getProperty("java.io.tmpdir"), "xunxin-stub-" + port + File.separator + "data.json");
	}

	private static int port(URL url) {
		return url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
	}

	/**
	 * Gives a store a paid grade before the class's app starts, as a WeChat payment would: the
	 * server records the payment unpaid (income/wxpay, as RechargeActivity asks it); this code,
	 * standing in for WeChat, marks it paid in the server's data file and restarts the server on
	 * that file (it reads it when it starts); then income/wxpayquest, the query the app makes after
	 * a real payment, applies the grade. Only tests mark a payment paid.
	 */
	public static void buyGrade(String user, String password, int grade) throws Exception {
		ensureServer();
		String no = "test" + System.currentTimeMillis();
		String pay = "out_trade_no=" + no + "&key=" + URLEncoder.encode(new JSONObject(post("act=login", "username="
				+ user + "&password=" + password)).getJSONObject("datas").getString("key"), "UTF-8");
		post("act=income&op=wxpay", pay + "&newgrade=" + grade);
		File data = dataFile(port(new URL(ServerConfig.getServerUrl())));
		new ProcessBuilder("bash", "-c", "p=$(cat \"$0\") && kill $p && while kill -0 $p 2>/dev/null; do sleep 0.1; done",
				new File(data.getParentFile(), "server.pid").getPath()).inheritIO().start().waitFor();
		String json = new String(Files.readAllBytes(data.toPath()), "UTF-8");
		int at = json.indexOf("\"paystate\":0", json.indexOf("\"" + no + "\""));
		Files.write(data.toPath(), (json.substring(0, at) + "\"paystate\":1" + json.substring(at + 12)).getBytes("UTF-8"));
		ensureServer();
		if (new JSONObject(post("act=income&op=wxpayquest", pay)).getInt("result") != 0) {
			throw new IllegalStateException("grade " + grade + " not applied for " + user);
		}
	}

	/** Posts a form to one op of the stub server's API and answers the reply's body. */
	public static String post(String op, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(ServerConfig.getServerUrl() + "/xxapi/index.php?" + op)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}

	/**
	 * Posts one op to the stub server with the session key the app logged in with; params are
	 * name, value pairs.
	 */
	public static JSONObject server(String op, String... params) throws Exception {
		StringBuilder form = new StringBuilder("user_type=seller&store_id="
				+ AccountSettings.getInstance().getStoreId() + "&key="
				+ URLEncoder.encode(ImProxy.getInstance().getUserPhone(), "UTF-8"));
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return new JSONObject(post(op, form.toString()));
	}

	private static boolean answers(String host, int port) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), 500);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * What the app keeps in static fields for the life of its process, as "class field=value ...",
	 * each value the one a new process starts with. Robolectric builds a new Application for each
	 * test but keeps the loaded classes, so without a reset a test would see the account, the
	 * databases (their context is kept from the first call), dialog queues, first-run flags and
	 * screens of the tests before it.
	 */
	private static final String[] PROCESS_STATE = {
		"com.obnovia.srv.im.account.AccountSettings instance=null context=null",
		"com.obnovia.lib.xxbiz.database.DatabaseManager instance=null context=null",
		"com.obnovia.srv.im.storage.MessageDatabaseHelper instance=null context=null userName=null databaseName=null",
		"com.obnovia.srv.im.dao.MessageProviderDao instance=null context=null",
		"com.obnovia.lib.xxbiz.store.StorePrefs instance=null context=null",
		"com.obnovia.lib.xxbiz.service.SyncService instance=null appContext=null",
		"com.obnovia.xunxin.capture.camera.CameraManager cameraManager=null",
		"com.obnovia.xunxin.capture.camera.CaptureActivity currentActivity=null lastScanCode=null",
		"com.obnovia.xunxin.biz.async.FileTransferManager instance=null",
		"com.obnovia.xunxin.biz.printer.PrintCenter instance=null appContext=null",
		"com.obnovia.lib.util.DeviceInfo loadingDialog=null lastClickTime=0",
		"com.obnovia.xunxin.biz.XunXinBizApplication instance=null noticeDownloadState=0 salesDownloadStarted=0"
				+ " salesDataReady=0 goodsRefreshNeeded=0 orderDownloadState=0 creditsDownloadState=0"
				+ " memberDownloadState=0 balanceDownloadState=0 pendingOrderCountA=0 pendingOrderCountB=0"
				+ " pendingOrderCountC=0 pendingSyncFlag=0",
		"com.obnovia.xunxin.biz.activity.MainActivity instance=null storeInfo=null currentTab=0 isActive=false"
				+ " sessionCount=0 spareCount=0",
		"com.obnovia.xunxin.biz.activity.WorkspaceFragment storeInfo=null initialized=0",
		"com.obnovia.xunxin.biz.activity.StoreFragment instance=null initialized=0 selectedTab=0",
		"com.obnovia.xunxin.biz.activity.OrderFragment instance=null initialized=0 currentTab=0",
		"com.obnovia.xunxin.biz.activity.MessageFragment sInitialized=0",
		"com.obnovia.xunxin.biz.activity.MemberFragment firstLoad=true initCount=0",
		"com.obnovia.xunxin.biz.activity.GoodsFragment instance=null refreshPending=false",
		"com.obnovia.xunxin.biz.activity.GoodsAddActivity sActive=false",
		"com.obnovia.xunxin.biz.activity.GoodsHouseActivity goodsList=null",
		"com.obnovia.xunxin.biz.activity.StoreFacePayRecordActivity instance=null",
		"com.obnovia.xunxin.biz.activity.StoreNoticeListActivity instance=null",
		"com.obnovia.xunxin.biz.activity.LooknoticeActivity instance=null",
		"com.obnovia.xunxin.biz.activity.NewNoticeActivity instance=null",
		"com.obnovia.xunxin.biz.activity.AdAddAndEditActivity payDialog=null",
		"com.obnovia.xunxin.biz.adapter.SellerListAdapter requestPending=false",
	};

	/**
	 * Puts the app's process-wide state back to that of a new process: closes the databases the
	 * last test opened, clears the dialog queues, shuts the image loader down and resets the fields
	 * of PROCESS_STATE. FreshProcess runs it before each test's Application is created, so the
	 * new Application's onCreate hands its own context to the classes as a new process would.
	 */
	public static void freshProcess() throws Exception {
		ClassLoader loader = Screens.class.getClassLoader();
		// the lib's threads of the last test (sync, HTTP, upload) end first, so none of them writes
		// into the next test's databases or account
		long end = System.currentTimeMillis() + 15000;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().startsWith("com.obnovia.lib.")) {
				t.join(Math.max(1, end - System.currentTimeMillis()));
			}
		}
		Object databases = field(loader, "com.obnovia.lib.xxbiz.database.DatabaseManager", "instance").get(null);
		if (databases != null) {
			databases.getClass().getMethod("closeAll").invoke(databases);
		}
		Class.forName("com.obnovia.srv.im.storage.MessageDatabaseHelper", true, loader)
				.getMethod("closeDatabase").invoke(null);
		((java.util.Map<?, ?>) field(loader, "com.obnovia.lib.view.CommonDialog", "dialogStacks").get(null)).clear();
		com.nostra13.universalimageloader.core.ImageLoader images =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (images.isInited()) {
			images.destroy();
		}
		for (String entry : PROCESS_STATE) {
			String[] parts = entry.split(" ");
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				Field f = field(loader, parts[0], parts[i].substring(0, eq));
				String value = parts[i].substring(eq + 1);
				if (f.getType() == int.class) {
					f.setInt(null, Integer.parseInt(value));
				} else if (f.getType() == long.class) {
					f.setLong(null, Long.parseLong(value));
				} else if (f.getType() == boolean.class) {
					f.setBoolean(null, Boolean.parseBoolean(value));
				} else {
					f.set(null, null);
				}
			}
		}
	}

	private static Field field(ClassLoader loader, String className, String name) throws Exception {
		Field f = Class.forName(className, false, loader).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Builds the launcher activity and follows what it starts until a screen stays.
	 */
	public Activity launch() throws Exception {
		Class<? extends Activity> cls = Class.forName(LAUNCHER).asSubclass(Activity.class);
		show(Robolectric.buildActivity(cls).setup());
		return follow(3000);
	}

	/**
	 * Runs the main looper until the current screen starts another activity (which is then built
	 * and shown) or until timeoutMs pass with nothing started.
	 */
	public Activity follow(long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				show(Robolectric.buildActivity(cls, next).setup());
				end = System.currentTimeMillis() + timeoutMs;
			} else {
				Thread.sleep(50);
			}
		}
		return current;
	}

	/**
	 * Types the account and password into the login screen showing now and taps the login button.
	 */
	public void login(String username, String password) {
		((EditText) current.findViewById(R.id.login_username)).setText(username);
		((EditText) current.findViewById(R.id.login_password)).setText(password);
		current.findViewById(R.id.login).performClick();
	}

	/**
	 * Runs the main looper until cond holds; false after timeoutMs.
	 */
	public static boolean waitFor(Callable<Boolean> cond, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cond.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		idle();
		return cond.call();
	}

	/**
	 * Opens the main screen's workspace tab and taps the entry with the given label, once the
	 * login's syncs have shown it (role and grade entries come with the seller and store data).
	 */
	public static void tapWorkspace(MainActivity main, final String label) throws Exception {
		main.findViewById(R.id.rl_workspace_tag).performClick();
		final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.workspace_gridview);
		if (!waitFor(new Callable<Boolean>() {
			public Boolean call() {
				int i = workspaceEntry(grid, label);
				if (i >= 0) {
					grid.performItemClick(null, i, i);
				}
				return i >= 0;
			}
		}, 10000)) {
			throw new AssertionError("no workspace entry " + label);
		}
	}

	/** Position of the workspace grid's entry with the given label; -1 when it has none. */
	public static int workspaceEntry(AdapterView<?> grid, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (label.equals(((WorkSpace) grid.getAdapter().getItem(i)).name)) {
				return i;
			}
		}
		return -1;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the activity an implicit intent resolves to, as the system does for a notification,
	 * and follows to it.
	 */
	public Activity open(Intent intent) throws Exception {
		android.content.pm.ResolveInfo target = current.getPackageManager().resolveActivity(intent, 0);
		if (target == null) {
			throw new AssertionError(intent.getAction());
		}
		intent.setClassName(current, target.activityInfo.name);
		current.startActivity(intent);
		return followTo(Class.forName(target.activityInfo.name).asSubclass(Activity.class), 10000);
	}

	/**
	 * Follows until a screen of the given class shows, or fails after timeoutMs.
	 */
	public <T extends Activity> T followTo(Class<T> cls, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			follow(500);
			if (cls.isInstance(current)) {
				return cls.cast(current);
			}
		}
		throw new AssertionError("expected " + cls.getSimpleName() + ", showing "
				+ (current == null ? "nothing" : current.getClass().getSimpleName()));
	}

	private void show(ActivityController<? extends Activity> controller) throws IOException {
		current = controller.get();
		idle();
		System.out.println("[host] screen " + current.getClass().getName());
		snapshot(current, current.getClass().getSimpleName());
	}

	/**
	 * Draws the activity's window into target/screens/NN-name.png (another folder with
	 * -Dscreens.dir).
	 */
	public static File snapshot(Activity activity, String name) throws IOException {
		View decor = activity.getWindow().getDecorView();
		int width = decor.getWidth();
		int height = decor.getHeight();
		if (width == 0 || height == 0) {
			width = activity.getResources().getDisplayMetrics().widthPixels;
			height = activity.getResources().getDisplayMetrics().heightPixels;
			decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shotCount, name));
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("[host] wrote " + file);
		return file;
	}
}
