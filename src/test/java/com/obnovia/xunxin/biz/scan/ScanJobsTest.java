package com.obnovia.xunxin.biz.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.dao.ExchangeDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.activity.ExchangeDetailActivity;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.WorkspaceFragment;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.capture.camera.ManuallyEnterActivity;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The scan jobs (issue 14), each from SplashActivity through the login and the workspace, against
 * stubs/server. The camera is Robolectric's shadow camera: a test draws a code with zxing into a
 * preview frame and hands it to the scanner, which decodes it for real on its decode thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScanJobsTest {

	/** The seeded exchange the scan tests verify (EX20240605 is the credits tests'). */
	static final String GIFT_CODE = "EX20240606";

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
		for (Class<?> c : new Class<?>[] { AccountSettings.class, CameraManager.class }) {
			Field instance = c.getDeclaredField(c == CameraManager.class ? "cameraManager" : "instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		for (String screen : new String[] { "CaptureActivity", "MainActivity" }) {
			CommonDialog.removeStack(screen);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// the beep (raw/beep) as a media file of 200 ms
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
	}

	private static MainActivity login(Screens screens) throws Exception {
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login("13800000000", "123456");
		return screens.followTo(MainActivity.class, 20000);
	}

	/** Taps the workspace's 扫一扫 and starts the camera on the scanner's preview surface. */
	private static CaptureActivity openScanner(Screens screens, MainActivity main) throws Exception {
		Fragment ws = main.getSupportFragmentManager().findFragmentByTag(WorkspaceFragment.class.getName());
		ws.getView().findViewById(R.id.workspace_saosao_ll).performClick();
		return startCamera(screens.followTo(CaptureActivity.class, 5000));
	}

	private static CaptureActivity startCamera(CaptureActivity capture) {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		assertNotNull(CameraManager.openCamera());
		return capture;
	}

	/**
	 * Shows the camera a code until done holds: each frame goes to the decode thread when the
	 * scanner asks for one.
	 */
	private static void scan(String text, BarcodeFormat format, Callable<Boolean> done) throws Exception {
		Camera camera = CameraManager.openCamera();
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = frame(text, format, size.width, size.height);
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(camera).invokePreviewCallback(frame);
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
		int side = Math.min(width, height) / 3;
		BitMatrix code = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? side
				: height / 2, side);
		byte[] data = new byte[width * height * 3 / 2];
		Arrays.fill(data, 0, width * height, (byte) 255);
		Arrays.fill(data, width * height, data.length, (byte) 128);
		int left = (height - code.getWidth()) / 2;
		int top = (width - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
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
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		Screens.idle();
	}

	private static Callable<Boolean> dialogShows(final String title) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return title.equals(dialogTitle());
			}
		};
	}

	private static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing() || d.findViewById(Ids.tv_title) == null) {
			return null;
		}
		return ((TextView) d.findViewById(Ids.tv_title)).getText().toString();
	}

	private static Callable<Boolean> finishing(final Activity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		};
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Posts one op to the stub server; key null logs in first, as the seller. */
	private static JSONObject api(String key, String op, String... params) throws Exception {
		StringBuilder form = new StringBuilder("user_type=seller");
		if (key == null) {
			key = api("", "act=login", "username", "13800000000", "password", "123456").getJSONObject("datas")
					.getString("key");
		}
		if (key.length() > 0) {
			form.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
		}
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getServerUrl() + "/xxapi/index.php?" + op)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return new JSONObject(body.toString("UTF-8"));
	}

	private static boolean waitGift() throws Exception {
		return Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ExchangeDao.getInstance().getExchangeByCode(GIFT_CODE).exchangeId == 2;
			}
		}, 30000);
	}

	@Test
	public void goodsQrCodeOpensItsGoods() throws Exception {
		// a printed goods code, bound to goods 3 (烟台红富士苹果) before the app starts
		final String code = AppConfig.getQrCodeRoot() + "/scan.php?type=goods&code=G000003";
		api(null, "act=goods&op=change", "goodsbean", "{\"goods_id\":3,\"goods_qrcode\":\"" + code + "\"}");

		Screens screens = new Screens();
		MainActivity main = login(screens);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GoodsDao.getInstance().getGoodsByCode(code).goodsId == 3;
			}
		}, 30000));
		CaptureActivity capture = openScanner(screens, main);
		Screens.snapshot(capture, "Capture-all");
		scan(code, BarcodeFormat.QR_CODE, dialogShows("本店已有该商品是否进入商品详情？"));
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();

		GoodsDetailActivity detail = screens.followTo(GoodsDetailActivity.class, 5000);
		assertTrue(capture.isFinishing());
		assertEquals(3, ((GoodsBean) detail.getIntent().getSerializableExtra("goodsBean")).goodsId);
		assertEquals("烟台红富士苹果 2.5kg，新鲜到货", ((TextView) detail.findViewById(R.id.goods_desc)).getText().toString());
	}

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
		assertEquals("李四", text(gift, R.id.dname));
		assertEquals("未发放", text(gift, R.id.dstate));
		gift.findViewById(R.id.dsend).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast("礼品发放成功");
			}
		}, 10000));
		JSONArray rows = api(null, "act=exchange&op=syn_exchange", "version", "0").getJSONObject("datas")
				.getJSONArray("citems");
		int state = -1;
		for (int i = 0; i < rows.length(); i++) {
			if (GIFT_CODE.equals(rows.getJSONObject(i).getString("exchange_code"))) {
				state = rows.getJSONObject(i).getInt("exchange_type");
			}
		}
		assertEquals(1, state);
	}

	@Test
	public void giftCodeTypedByHandTakesTheSamePath() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		assertTrue(waitGift());
		Fragment ws = main.getSupportFragmentManager().findFragmentByTag(WorkspaceFragment.class.getName());
		android.widget.GridView grid = (android.widget.GridView) ws.getView().findViewById(R.id.workspace_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("奖品发放".equals(((com.obnovia.lib.xxbiz.bean.WorkSpace) grid.getAdapter().getItem(i)).name)) {
				grid.performItemClick(null, i, i);
			}
		}
		ExchangeDetailActivity exchanges = screens.followTo(ExchangeDetailActivity.class, 5000);
		exchanges.findViewById(R.id.secondtitle_right).performClick();
		CaptureActivity capture = screens.followTo(CaptureActivity.class, 5000);
		capture.findViewById(R.id.btn_shoushu).performClick();
		ManuallyEnterActivity manual = screens.followTo(ManuallyEnterActivity.class, 5000);
		EditText input = (EditText) manual.findViewById(R.id.code_string);
		assertEquals("请粘贴奖礼品码", input.getHint().toString());

		manual.findViewById(R.id.is_ok).performClick();
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		input.setText(" " + GIFT_CODE + " ");
		manual.findViewById(R.id.is_ok).performClick();
		returnResult(capture, manual);
		returnResult(exchanges, capture);

		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift.isShowing());
		assertEquals(GIFT_CODE, text(gift, R.id.dcode));
		assertEquals("李四", text(gift, R.id.dname));
	}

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
		assertTrue(!capture.isFinishing());
	}
}
