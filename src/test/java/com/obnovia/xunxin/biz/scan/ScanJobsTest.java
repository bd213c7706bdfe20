/*
 * Runs each scan job of the app end to end under Robolectric: a test logs in through the real
 * screens, opens the scanner from one of its entry points and shows the shadow camera a code. The
 * code is drawn by frame and fed to the preview by scan, and both poll a done condition instead of
 * sleeping. Seeding and checks against the stub server go through api and serverRow, which post
 * form fields and page through sync replies. freshState has to run before each test because the
 * account, camera manager and dialog queues are static, and clearDialogQueues runs again after
 * each test.
 */
package com.obnovia.xunxin.biz.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.GoodsHouseDao;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.activity.ExchangeDetailActivity;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;
import com.obnovia.xunxin.biz.activity.GoodsFragment;
import com.obnovia.xunxin.biz.activity.GoodsHouseActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.OrderFragment;
import com.obnovia.xunxin.biz.activity.OrderProcessedFragment;
import com.obnovia.xunxin.biz.activity.QRcodeLibraryActivity;
import com.obnovia.xunxin.biz.activity.StoreFragment;
import com.obnovia.xunxin.biz.activity.WorkspaceFragment;
import com.obnovia.xunxin.biz.adapter.OrderListAdapter;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.capture.camera.ClickCopyActivity;
import com.obnovia.xunxin.capture.camera.ManuallyEnterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The scan jobs, each from SplashActivity through the login and the workspace, against
 * stubs/server. The camera is Robolectric's shadow camera: a test draws a code with zxing into a
 * preview frame and hands it to the scanner, which decodes it for real on its decode thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScanJobsTest {

	/** The seeded exchange the scan tests verify (EX20240605 is the credits tests'). */
	static final String GIFT_CODE = "EX20240606";

	/**
	 * Starts the stub server once for the whole class, before any test logs in or calls api.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Screens.ensureServer();
	}

	/**
	 * Static state a previous test leaves: AccountSettings' instance, CommonDialog's queues, the
	 * scanner's CameraManager (which keeps its first context and camera).
	 */
	@Before
	public void freshState() throws Exception {
		// Each of these fields is static, so without nulling them a test would inherit the
		// previous test's account and the camera manager's first context and camera.
		clear(AccountSettings.class, "instance");
		clear(CameraManager.class, "cameraManager");
		// Queues are cleared before the test as well as after it, so a failed earlier test that
		// skipped its cleanup cannot leave a dialog queued.
		clearDialogQueues();
		// Granted here for every test; the permission test denies it again after this runs.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// the beep (raw/beep) as a media file of 200 ms
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Any data source the player opens gets a 200 ms duration, so playing the scan
				// beep behaves like a short real clip.
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
	}

	/**
	 * CommonDialog keeps its queues in a static map by name; a dialog left showing holds its
	 * queue, for the next test too (the shipping dialog's queue is named "").
	 */
	@After
	public void clearDialogQueues() {
		// These are the queue names the scan jobs' dialogs use; a queue whose name is not listed
		// here stays in the map.
		for (String name : new String[] { "CaptureActivity", "MainActivity", "没有权限通知", "" }) {
			CommonDialog.removeStack(name);
		}
	}

	/**
	 * Sets a static field to null through reflection; passing null as the target works only
	 * because the field is static.
	 */
	private static void clear(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Starts from the launch screen, which must be the login screen, logs in as the seeded seller
	 * and waits up to 20 s for the main screen.
	 */
	private static MainActivity login(Screens screens) throws Exception {
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login("13800000000", "123456");
		return screens.followTo(MainActivity.class, 20000);
	}

	/** Taps the workspace's 扫一扫 and starts the camera on the scanner's preview surface. */
	private static CaptureActivity openScanner(Screens screens, MainActivity main) throws Exception {
		// The workspace fragment is found by its class name used as the tag.
		Fragment ws = main.getSupportFragmentManager().findFragmentByTag(WorkspaceFragment.class.getName());
		ws.getView().findViewById(R.id.workspace_saosao_ll).performClick();
		// The scanner opens as a new activity, so it is followed first and the camera is started
		// only once it is the current screen.
		return startCamera(screens.followTo(CaptureActivity.class, 5000));
	}

	private static CaptureActivity startCamera(CaptureActivity capture) {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		// The callbacks are copied into a new list before the loop, so a callback that adds or
		// removes callbacks during surfaceCreated does not disturb the iteration.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// surfaceCreated is what makes the scanner open the camera, so a null here means the
		// preview surface never reached CameraManager.
		assertNotNull(CameraManager.openCamera());
		return capture;
	}

	/**
	 * Shows the camera a code until done holds: each frame goes to the decode thread when the
	 * scanner asks for one.
	 */
	private static void scan(String text, BarcodeFormat format, Callable<Boolean> done) throws Exception {
		// The frame is sized from the camera's preview size, so the byte layout matches what the
		// decode thread expects.
		Camera camera = CameraManager.openCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = frame(text, format, size.width, size.height);
		// The same frame is offered again every 100 ms or so for at most 15 s; a frame the scanner
		// has not asked for is not decoded, so a single push could be lost.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(camera).invokePreviewCallback(frame);
			// A done that turns true ends the scan at once; one that never does lets the loop run
			// to the deadline and fail with the scanned text in the message.
			if (Screens.waitFor(done, 100)) {
				return;
			}
		}
		throw new AssertionError("scan of " + text + " not handled");
	}

	/**
	 * An NV21 landscape frame (width x height) whose picture, turned to portrait as the scanner
	 * turns it, shows the code in its centre, inside the scan square.
	 */
	private static byte[] frame(String text, BarcodeFormat format, int width, int height) throws Exception {
		// A third of the short side keeps the code inside the scan square; for a 640x480 preview,
		// side is 480 / 3 = 160.
		int side = Math.min(width, height) / 3;
		// A QR code is drawn side by side square, while a 1D format gets height / 2 in width (240
		// for 480) so its bars are wide enough to decode, with side as its height.
		BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? side
				: height / 2, side);
		// NV21 holds a full Y plane of width * height bytes followed by half that again of
		// interleaved chroma; for 640x480 that is 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[width * height * 3 / 2];
		// 255 in the Y plane makes the background white, and 128 in the chroma makes it
		// colourless.
		Arrays.fill(data, 0, width * height, (byte) 255);
		Arrays.fill(data, width * height, data.length, (byte) 128);
		// The portrait picture is height wide and width tall, so the code is centred with height
		// for x and width for y: for a 160 square in 640x480, left = (480 - 160) / 2 = 160 and top
		// = (640 - 160) / 2 = 240.
		int left = (height - code.getWidth()) / 2;
		int top = (width - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Only dark modules are written as 0; the module at x = 0, y = 0 is portrait (160,
				// 240), which lands at landscape index 240 + (479 - 160) * 640 = 204400.
				if (code.get(x, y)) {
					// portrait (px, py) is landscape (py, height - 1 - px)
					data[(top + y) + (height - 1 - (left + x)) * width] = 0;
				}
			}
		}
		return data;
	}

	/** Hands a finished screen's result to the screen that started it for one. */
	private static void returnResult(Activity parent, Activity child) {
		// The shadow does not pass results back by itself, so the test delivers the child's own
		// start intent, result code and result intent to the parent, then idles the looper so the
		// parent's onActivityResult runs.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		Screens.idle();
	}

	/**
	 * Builds a done condition for scan that holds once the latest dialog shows exactly this title.
	 */
	private static Callable<Boolean> dialogShows(final String title) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return title.equals(dialogTitle());
			}
		};
	}

	private static String dialogTitle() {
		// Returns null when there is no dialog, it is hidden, or it has no title view, so dialogs
		// laid out without a title never match a title.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing() || d.findViewById(Ids.tv_title) == null) {
			return null;
		}
		return ((TextView) d.findViewById(Ids.tv_title)).getText().toString();
	}

	/**
	 * Holds once the activity has called finish, which is how the scanner signals it handled a
	 * code and is leaving.
	 */
	private static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	/**
	 * Assumes the view with this id exists and is a TextView; otherwise it throws.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Posts one op to the stub server; key null logs in first, as the seller. */
	private static JSONObject api(String key, String op, String... params) throws Exception {
		// Every request carries the seller user type; the key is added only when it is not empty.
		StringBuilder form = new StringBuilder("user_type=seller");
		// A null key triggers a nested call with the empty key, which logs in without sending a
		// key and takes the session key from datas.key.
		if (key == null) {
			key = api("", "act=login", "username", "13800000000", "password", "123456").getJSONObject("datas")
					.getString("key");
		}
		if (key.length() > 0) {
			form.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
		}
		// Params are read as name/value pairs; a trailing unpaired name is skipped because i + 1
		// must stay below the length, and only values are URL-encoded.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return new JSONObject(Screens.post(op, form.toString()));
	}

	/** The row whose field has the value, from a sync op read from version 0 page by page. */
	private static JSONObject serverRow(String op, String field, String value) throws Exception {
		// Gets a session key first, so each page request below reuses one key.
		String key = api(null, "act=login", "username", "13800000000", "password", "123456").getJSONObject("datas")
				.getString("key");
		String version = "0";
		while (true) {
			// Each reply lists the rows changed since the version sent, and the version it returns
			// is sent on the next request.
			JSONObject reply = api(key, op, "version", version);
			JSONArray rows = reply.getJSONObject("datas").getJSONArray("citems");
			for (int i = 0; i < rows.length(); i++) {
				// The field is compared as a string, so numeric ids are passed as strings such as
				// "3".
				if (value.equals(rows.getJSONObject(i).getString(field))) {
					return rows.getJSONObject(i);
				}
			}
			// Once a page without hasmore holds no matching row, the search fails instead of
			// requesting again.
			if (!reply.optBoolean("hasmore")) {
				throw new AssertionError("no " + field + " " + value + " on the server");
			}
			version = reply.getString("version");
		}
	}

	/**
	 * Polls the app's local exchange table for up to 30 s until the seeded gift code has
	 * exchangeId 2, which shows the app has synced the seeded exchange before the test scans it.
	 */
	private static boolean waitGift() throws Exception {
		return Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ExchangeDao.getInstance().getExchangeByCode(GIFT_CODE).exchangeId == 2;
			}
		}, 30000);
	}

	/**
	 * Binds a printed goods code to goods 3 (烟台红富士苹果) on the server, on or off the shelf,
	 * before the app starts; answers the code.
	 */
	private static String bindGoods3(int state) throws Exception {
		// The code is built on the app's own QR root so the scanner treats it as its own goods
		// code.
		String code = AppConfig.getQrCodeRoot() + "/scan.php?type=goods&code=G000003";
		// The goods bean is sent as a JSON string field; state goes into goods_state, 1 from the
		// on-shelf test and 0 from the off-shelf one.
		JSONObject reply = api(null, "act=goods&op=change", "goodsbean", "{\"goods_id\":3,\"goods_state\":" + state
				+ ",\"goods_qrcode\":\"" + code + "\"}");
		// A non-zero result means the server refused the binding, so the test stops before
		// launching the app.
		assertEquals(0, reply.getInt("result"));
		return code;
	}

	/**
	 * Binds the code on shelf, then scans it and confirms the dialog offering to open goods
	 * already in the store, expecting the detail screen for goods 3.
	 */
	@Test
	public void goodsQrCodeOpensItsGoods() throws Exception {
		// a printed goods code, bound to goods 3 (烟台红富士苹果) before the app starts
		final String code = bindGoods3(1);

		Screens screens = new Screens();
		MainActivity main = login(screens);
		// The scanner looks the code up locally, so the test waits until the sync after login has
		// stored the binding for goods 3.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GoodsDao.getInstance().getGoodsByCode(code).goodsId == 3;
			}
		}, 30000));
		CaptureActivity capture = openScanner(screens, main);
		// Saves an image of the scanner screen with all its controls for later inspection.
		Screens.snapshot(capture, "Capture-all");
		scan(code, BarcodeFormat.QR_CODE, dialogShows("本店已有该商品是否进入商品详情？"));
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();

		GoodsDetailActivity detail = screens.followTo(GoodsDetailActivity.class, 5000);
		// Opening the detail screen also finishes the scanner.
		assertTrue(capture.isFinishing());
		assertEquals(3, ((GoodsBean) detail.getIntent().getSerializableExtra("goodsBean")).goodsId);
		assertEquals("烟台红富士苹果 2.5kg，新鲜到货", ((TextView) detail.findViewById(R.id.goods_desc)).getText().toString());
	}

	/**
	 * Binds the code off shelf, scans it, accepts the dialog offering to put it back on sale, and
	 * checks the new state locally and on the server.
	 */
	@Test
	public void offShelfGoodsScannedGoesBackOnSale() throws Exception {
		final String code = bindGoods3(0);
		Screens screens = new Screens();
		MainActivity main = login(screens);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GoodsBean goods = GoodsDao.getInstance().getGoodsByCode(code);
				// Both the id and state 0 are required, so the scan cannot run against a stale
				// on-shelf copy from another test.
				return goods.goodsId == 3 && goods.state == 0;
			}
		}, 30000));
		CaptureActivity capture = openScanner(screens, main);
		scan(code, BarcodeFormat.QR_CODE, dialogShows("该商品当前已下架，是否上架？"));
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		assertTrue(Screens.waitFor(finishing(capture), 10000));
		assertEquals("商品上架成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, GoodsDao.getInstance().getGoodsByCode(code).state);
		// Reads the server's goods sync from version 0 to confirm the change was uploaded, not
		// just saved locally.
		assertEquals(1, serverRow("act=goods&op=syncgoods", "goods_id", "3").getInt("goods_state"));
	}

	/**
	 * Scans the seeded gift code, which should open the exchange screen with the gift's dialog,
	 * then hands the gift out and checks that the server's exchange_type becomes 1.
	 */
	@Test
	public void giftCodeScannedIsVerifiedAndHandedOut() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		assertTrue(waitGift());
		CaptureActivity capture = openScanner(screens, main);
		scan(AppConfig.getQrCodeRoot() + "/scan.php?type=gift&code=" + GIFT_CODE, BarcodeFormat.QR_CODE,
				finishing(capture));

		screens.followTo(ExchangeDetailActivity.class, 5000);
		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift.isShowing());
		assertEquals(GIFT_CODE, text(gift, R.id.dcode));
		assertEquals("13700000002", text(gift, R.id.dname));
		assertEquals("未发放", text(gift, R.id.dstate));
		gift.findViewById(R.id.dsend).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("礼品发放成功");
			}
		}, 10000));
		assertEquals(1, serverRow("act=exchange&op=syn_exchange", "exchange_code", GIFT_CODE).getInt("exchange_type"));
	}

	/**
	 * Reaches the same gift dialog by typing the code: from the exchange screen to the scanner,
	 * then its manual-entry screen.
	 */
	@Test
	public void giftCodeTypedByHandTakesTheSamePath() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		assertTrue(waitGift());
		Screens.tapWorkspace(main, "奖品发放");
		ExchangeDetailActivity exchanges = screens.followTo(ExchangeDetailActivity.class, 5000);
		exchanges.findViewById(R.id.secondtitle_right).performClick();
		CaptureActivity capture = screens.followTo(CaptureActivity.class, 5000);
		capture.findViewById(R.id.btn_shoushu).performClick();
		ManuallyEnterActivity manual = screens.followTo(ManuallyEnterActivity.class, 5000);
		EditText input = (EditText) manual.findViewById(R.id.code_string);
		assertEquals("请粘贴奖礼品码", input.getHint().toString());

		manual.findViewById(R.id.is_ok).performClick();
		// An empty input is refused with a toast and the manual screen stays open.
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		// The surrounding spaces check that the code is trimmed, since the dialog must then show
		// it without them.
		input.setText(" " + GIFT_CODE + " ");
		manual.findViewById(R.id.is_ok).performClick();
		// Results go back one level at a time, manual entry to scanner and then scanner to the
		// exchange screen, the reverse of the order they were opened.
		returnResult(capture, manual);
		returnResult(exchanges, capture);

		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift.isShowing());
		assertEquals(GIFT_CODE, text(gift, R.id.dcode));
		assertEquals("13700000002", text(gift, R.id.dname));
	}

	/**
	 * A code on the app's root whose type the scanner does not handle shows an unrecognised-code
	 * dialog; after it is confirmed, scanning continues, and a store code shows its own dialog.
	 */
	@Test
	public void unknownCodesShowTheirHints() throws Exception {
		Screens screens = new Screens();
		CaptureActivity capture = openScanner(screens, login(screens));
		scan(AppConfig.getQrCodeRoot() + "/scan.php?type=coupon&id=7", BarcodeFormat.QR_CODE,
				dialogShows("无法识别该二维码!"));
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();

		// the scanner goes on: a store's code has a hint of its own
		scan(AppConfig.getQrCodeRoot() + "/scan.php?type=store&id=2", BarcodeFormat.QR_CODE,
				dialogShows("商家无法添加商家!"));
		// Neither dialog closes the scanner.
		assertTrue(!capture.isFinishing());
	}
	/**
	 * Text that matches no goods shows a not-found toast and opens the copy screen holding the
	 * text, where empty text is refused and other text reaches the clipboard.
	 */
	@Test
	public void otherTextOpensTheCopyScreen() throws Exception {
		Screens screens = new Screens();
		CaptureActivity capture = openScanner(screens, login(screens));
		// not a goods code of the store nor of the goods library
		scan("xunxin-guest-2024", BarcodeFormat.QR_CODE, finishing(capture));
		assertEquals("没有找到相关商品", ShadowToast.getTextOfLatestToast());

		ClickCopyActivity copy = screens.followTo(ClickCopyActivity.class, 5000);
		EditText text = (EditText) copy.findViewById(R.id.code_string);
		assertEquals("xunxin-guest-2024", text.getText().toString());
		text.setText("");
		copy.findViewById(R.id.copy).performClick();
		assertEquals("复制内容不能为空", ShadowToast.getTextOfLatestToast());
		text.setText("xunxin-guest");
		copy.findViewById(R.id.copy).performClick();
		assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("xunxin-guest", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// A successful copy also finishes the copy screen.
		assertTrue(copy.isFinishing());
	}

	/** Logs in, opens the store tab and its goods page's "+": the goods editor. */
	private static GoodsAddActivity openGoodsAdd(Screens screens) throws Exception {
		// The store tab builds its child fragments asynchronously, so the goods page is found by
		// polling.
		MainActivity main = login(screens);
		main.findViewById(R.id.rl_store_tag).performClick();
		// A one-element array lets the anonymous callable hand the found view back out; the loop
		// keeps the last GoodsFragment with a view.
		final View[] goods = new View[1];
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (StoreFragment.getInstance() == null) {
					return false;
				}
				for (Fragment f : StoreFragment.getInstance().getChildFragmentManager().getFragments()) {
					if (f instanceof GoodsFragment && f.getView() != null) {
						goods[0] = f.getView();
					}
				}
				return goods[0] != null;
			}
		}, 15000));
		goods[0].findViewById(R.id.goods_add).performClick();
		return screens.followTo(GoodsAddActivity.class, 5000);
	}

	/**
	 * From the goods editor's barcode button: a QR code is refused, and a library barcode fills in
	 * the barcode and then the description.
	 */
	@Test
	public void barcodeScannedWhileAddingGoodsFillsItIn() throws Exception {
		Screens screens = new Screens();
		GoodsAddActivity add = openGoodsAdd(screens);
		add.findViewById(R.id.goods_barcode).performClick();
		CaptureActivity capture = startCamera(screens.followTo(CaptureActivity.class, 5000));
		// a QR code is not a goods barcode
		scan(AppConfig.getQrCodeRoot() + "/scan.php?type=goods&code=G1", BarcodeFormat.QR_CODE,
				dialogShows("请扫描和商品有关的条形码"));
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		// 康师傅红烧牛肉面: in the goods library, not in the store
		scan("6920459905012", BarcodeFormat.EAN_13, finishing(capture));
		returnResult(add, capture);

		assertEquals("6920459905012", ((EditText) add.findViewById(R.id.show_barcode)).getText().toString());
		final EditText desc = (EditText) add.findViewById(R.id.goods_desc);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Either description is accepted, since the library item's text may arrive as its
				// name or as its short description.
				return desc.getText().toString().startsWith("康师傅红烧牛肉面") || desc.getText().toString().equals("经典口味方便面");
			}
		}, 10000));
	}

	/**
	 * From the goods editor's QR binding button: a code from another host is refused, and a code
	 * on the app's root is returned as the result and changes the QR image.
	 */
	@Test
	public void qrCodeBoundToGoodsWhileAddingThem() throws Exception {
		Screens screens = new Screens();
		GoodsAddActivity add = openGoodsAdd(screens);
		ImageView image = (ImageView) add.findViewById(R.id.goods_qrcode_img);
		Drawable before = image.getDrawable();
		add.findViewById(R.id.goods_qrcode_bind).performClick();
		CaptureActivity capture = startCamera(screens.followTo(CaptureActivity.class, 5000));
		// another app's code is refused
		scan("http://example.com/scan.php?type=goods&code=1", BarcodeFormat.QR_CODE,
				dialogShows("您扫描错了~\n请扫描迅信提供的二维码"));
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		// The timestamp makes the code unique so it cannot be bound already from an earlier run.
		String code = AppConfig.getQrCodeRoot() + "/scan.php?type=goods&code=B" + System.currentTimeMillis();
		scan(code, BarcodeFormat.QR_CODE, finishing(capture));
		assertEquals(code, shadowOf(capture).getResultIntent().getStringExtra("result"));
		returnResult(add, capture);
		// A new drawable, not merely a non-null one, shows the image was redrawn for the returned
		// code.
		assertTrue(image.getDrawable() != null && image.getDrawable() != before);
	}

	/**
	 * In the goods library screen, a scanned library barcode opens a found-goods dialog, and
	 * importing it returns the barcode as the scanner's result.
	 */
	@Test
	public void goodsLibraryItemFoundByItsBarcode() throws Exception {
		Screens screens = new Screens();
		login(screens);
		screens.current.findViewById(R.id.rl_store_tag).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StoreFragment.getInstance() != null && StoreFragment.getInstance().getView() != null;
			}
		}, 15000));
		StoreFragment.getInstance().getView().findViewById(R.id.title_right).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.title_list);
		// Position 1 of the store title menu is the goods library entry; the view argument is not
		// needed for the click.
		menu.performItemClick(null, 1, 1); // 商品库
		GoodsHouseActivity house = screens.followTo(GoodsHouseActivity.class, 5000);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the library sync has stored this barcode locally with stateFlag -1,
				// before scanning it.
				return GoodsHouseDao.getInstance().findByBarcode("6902083881085").stateFlag == -1;
			}
		}, 30000));

		house.findViewById(R.id.secondtitle_right).performClick();
		CaptureActivity capture = startCamera(screens.followTo(CaptureActivity.class, 5000));
		// 娃哈哈AD钙奶: in the goods library, not yet in the store
		scan("6902083881085", BarcodeFormat.EAN_13, new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The found-goods dialog has no title view, so it is detected by its goods name
				// view.
				return d != null && d.isShowing() && d.findViewById(R.id.goods_name) != null;
			}
		});
		Dialog found = ShadowDialog.getLatestDialog();
		assertEquals("娃哈哈AD钙奶 220g", text(found, R.id.goods_name));
		assertEquals("货号 6902083881085", text(found, R.id.goods_number));
		found.findViewById(Ids.confirm_btn).performClick(); // 导入
		assertEquals("6902083881085", shadowOf(capture).getResultIntent().getStringExtra("result"));
		assertTrue(capture.isFinishing());
	}

	/**
	 * Opens an accepted order's ship dialog, picks the logistics option, scans a waybill number
	 * and checks it lands in the dialog's field.
	 */
	@Test
	public void waybillNumberScannedWhenShipping() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		main.findViewById(R.id.rl_order_tag).performClick();
		Screens.idle();
		OrderFragment orders = (OrderFragment) main.getSupportFragmentManager()
				.findFragmentByTag(OrderFragment.class.getName());
		// Tab 1 holds the processed orders, whose list is searched for an accepted one.
		orders.selectTab(1);
		OrderProcessedFragment processed = null;
		for (Fragment f : orders.getChildFragmentManager().getFragments()) {
			if (f instanceof OrderProcessedFragment) {
				processed = (OrderProcessedFragment) f;
			}
		}
		final ListView list = (ListView) processed.getView().findViewById(R.id.orderlist_one);
		// The callable records the index of the first order with orderState 1; -1 remains if none
		// appears within 30 s.
		final int[] accepted = { -1 };
		assertTrue("an accepted order", Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list has headers, so the order adapter is reached through the
				// HeaderViewListAdapter wrapper.
				OrderListAdapter adapter = (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter())
						.getWrappedAdapter();
				for (int i = 0; adapter.orders != null && i < adapter.orders.size(); i++) {
					if (((OrderBean) adapter.orders.get(i)).orderState == 1) {
						accepted[0] = i;
						return true;
					}
				}
				return false;
			}
		}, 30000));
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The row is built fresh from the adapter with no recycled view, and its confirm button is
		// clicked directly.
		adapter.getView(accepted[0], null, list).findViewById(R.id.order_confirm_tv).performClick(); // 确认发货
		Screens.idle();
		Dialog ship = ShadowDialog.getLatestDialog();
		ship.findViewById(R.id.logistics_distribution_ll).performClick();
		ship.findViewById(R.id.logistics_scan_bt).performClick();
		CaptureActivity capture = startCamera(screens.followTo(CaptureActivity.class, 5000));
		// The manual-entry button is visible for waybill scans too.
		assertEquals(View.VISIBLE, capture.findViewById(R.id.btn_shoushu).getVisibility());
		scan("YT2024061588", BarcodeFormat.CODE_128, finishing(capture));
		// The ship dialog belongs to the main screen, which started the scanner, so the result
		// goes back to main.
		returnResult(main, capture);
		assertEquals("YT2024061588", ((EditText) ship.findViewById(R.id.edit_logistics)).getText().toString());
	}

	/**
	 * From the QR library screen, scanning a new code on the app's root claims it, and the server
	 * then lists it; scanning it again reports it as already claimed.
	 */
	@Test
	public void qrCodeClaimedForTheLibrary() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		Screens.tapWorkspace(main, "二维码库");
		QRcodeLibraryActivity library = screens.followTo(QRcodeLibraryActivity.class, 5000);
		library.findViewById(R.id.secondtitle_right).performClick(); // 领取
		startCamera(screens.followTo(CaptureActivity.class, 5000));
		String code = AppConfig.getQrCodeRoot() + "/scan.php?type=goods&code=L" + System.currentTimeMillis();
		scan(code, BarcodeFormat.QR_CODE, dialogShows("恭喜领取二维码成功"));
		JSONArray claimed = api(null, "act=code_library&op=getall").getJSONObject("datas").getJSONArray("citems");
		// The check accepts the code with its slashes either escaped as \/ or plain, as the reply
		// may render them either way.
		assertTrue(claimed.toString().contains(code.replace("/", "\\/")) || claimed.toString().contains(code));

		// Confirming this dialog keeps the scanner open for another claim.
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick(); // 继续领取
		scan(code, BarcodeFormat.QR_CODE, dialogShows("该二维码已被领取"));
	}
	/**
	 * With the camera permission denied, opening the scanner shows a dialog saying the permission
	 * is disabled instead of starting the preview.
	 */
	@Test
	public void withoutTheCameraPermissionTheScannerSaysSo() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		Screens screens = new Screens();
		MainActivity main = login(screens);
		Fragment ws = main.getSupportFragmentManager().findFragmentByTag(WorkspaceFragment.class.getName());
		ws.getView().findViewById(R.id.workspace_saosao_ll).performClick();
		screens.followTo(CaptureActivity.class, 5000);
		assertEquals("拍照和录像权限被禁用，请检查权限设置", dialogTitle());
	}
}
