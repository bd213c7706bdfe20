package com.obnovia.xunxin.biz.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.xxbiz.bean.AdApplication;
import com.obnovia.xunxin.biz.activity.AdAddAndEditActivity;
import com.obnovia.xunxin.biz.activity.AdCaseListActivity;
import com.obnovia.xunxin.biz.activity.AgentActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.SupplierActivity;
import com.obnovia.xunxin.biz.activity.UnionStoreListActivity;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Ads, union stores and agents, each from SplashActivity and the workspace grid as a
 * seller reaches them, against stubs/server and its seeded stores: store 1 (13800000000, not VIP),
 * store 2 (13900000002) and store 3 (13900000003, which buys VIP grade 2 before the app starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AdsJobsTest {

	static final String PASSWORD = "123456";

	@BeforeClass
	public static void server() throws Exception {
		Screens.buyGrade("13900000003", PASSWORD, 2);
	}

	@Test
	public void adPaidByWeChatStaysUnpaidAndIsListed() throws Exception {
		Screens screens = new Screens();
		openFromWorkspace(screens, "13900000003", "投放广告");
		AdCaseListActivity list = screens.followTo(AdCaseListActivity.class, 10000);
		list.findViewById(R.id.secondright_tv).performClick();
		final AdAddAndEditActivity ad = screens.followTo(AdAddAndEditActivity.class, 5000);

		// no picture yet: refused with the screen's message
		ad.findViewById(R.id.toufang).performClick();
		assertEquals("请设置广告图片", ShadowToast.getTextOfLatestToast());

		// the picture comes back from the album picker the screen starts
		ad.findViewById(R.id.add_img_rl).performClick();
		ShadowActivity shadow = shadowOf(ad);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(7, pick.requestCode);
		// the picker is answered here, not shown
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(picture(ad));
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Intent.EXTRA_STREAM, paths));
		((EditText) ad.findViewById(R.id.desc)).setText("开业");
		((EditText) ad.findViewById(R.id.yinliu_num)).setText("20");
		// the industries the ad may target come from the synced industry table
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) ad.findViewById(R.id.list_type)).getAdapter().getCount() > 0;
			}
		}, 10000));
		ad.findViewById(R.id.choose_class).performClick();
		ad.findViewById(R.id.allselect_rl).performClick();
		ad.findViewById(R.id.que_ding).performClick();
		Screens.idle();
		ad.findViewById(R.id.toufang).performClick();

		// created on the server, then the pay dialog offers WeChat, whose user cancels
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && d.findViewById(R.id.wxpay) != null;
			}
		}, 20000));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wxpay).performClick();
		screens.follow(3000);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(Ids.tv_title) != null
						&& "您已取消支付！".equals(text(d, Ids.tv_title));
			}
		}, 10000));

		JSONObject mine = null;
		JSONArray ads = asStore("13900000003", "act=ad_case&op=getmyad", "").getJSONArray("datas");
		for (int i = 0; i < ads.length(); i++) {
			if ("开业".equals(ads.getJSONObject(i).getString("ad_desc"))) {
				mine = ads.getJSONObject(i);
			}
		}
		assertNotNull(mine);
		assertEquals(1, mine.getInt("state"));
		assertEquals(0.0, mine.getDouble("balance"), 0);
		assertEquals(10.0, mine.getDouble("recharge"), 0.001);
		final ListView listView = (ListView) list.findViewById(R.id.list_view);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items(listView) >= 1;
			}
		}, 5000));
	}

	@Test
	public void adsStayBehindTheirVipCheck() throws Exception {
		Screens screens = new Screens();
		// store 2 is at grade 1; putting out ads needs VIP2
		openFromWorkspace(screens, "13900000002", "投放广告");
		Screens.idle();
		assertEquals("您的VIP等级不够，请升至VIP2 !", text(ShadowDialog.getLatestDialog(), Ids.tv_title));
		assertTrue(screens.follow(500) instanceof MainActivity);
	}

	@Test
	public void unionApplicationAcceptedByTheOtherStore() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, "13800000000");
		// a union message (what XmppMsgManager broadcasts) marks 商家联盟 until it is opened
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.obnovia.xunxin.biz.ysx.intent.action.union.refresh"));
		assertEquals(View.VISIBLE, unionMark(main));
		Screens.tapWorkspace(main, "商家联盟");
		UnionStoreListActivity union = screens.followTo(UnionStoreListActivity.class, 10000);
		assertEquals(View.GONE, unionMark(main));

		// an empty merchant number is refused
		union.findViewById(R.id.unionstore_add_tv).performClick();
		assertEquals("商户号不能为空", ShadowToast.getTextOfLatestToast());

		// store 2 is allied already: end it with a long press, then apply again by its merchant number
		final ListView list = (ListView) union.findViewById(R.id.unionstore_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowState(list, 2) == 1;
			}
		}, 10000));
		// store 2 (116.406, 39.916) lies about 200 m from store 1 (116.404, 39.915)
		assertEquals("200m", text(list.getAdapter().getView(rowOf(list, 2), null, list), R.id.store_long_tv));
		list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, 2), 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_tv2).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return unionState("13800000000", 2) == -99 && rowState(list, 2) == -99;
			}
		}, 10000));
		((EditText) union.findViewById(R.id.unionstore_sousou_et)).setText("13900000002");
		union.findViewById(R.id.unionstore_add_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && text(d, R.id.dialog_content).contains("邻家便利店");
			}
		}, 10000));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure_tv2).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "结盟申请成功!".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		assertEquals(0, unionState("13900000002", 1));
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowState(list, 2) == 0;
			}
		}, 10000));

		// store 2 agrees on its side; store 1's list then shows the alliance
		asStore("13900000002", "act=unionstore&op=operationUnionStore", "storeid=1&state=1");
		assertEquals(1, unionState("13800000000", 2));
		union.onLoadStarted();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rowState(list, 2) == 1;
			}
		}, 10000));
	}

	/** The alliance state the union list shows for a store, or -99 when it has no row for it. */
	private static int rowState(ListView list, int storeId) {
		int i = rowOf(list, storeId);
		return i < 0 ? -99 : ((AdApplication) list.getAdapter().getItem(i)).state;
	}

	private static int rowOf(ListView list, int storeId) {
		// the union adapter's last row is its button row, which has no item
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount() - 1; i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof AdApplication && ((AdApplication) item).flow.storeId == storeId) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void agentApplicationApproved() throws Exception {
		Screens screens = new Screens();
		openFromWorkspace(screens, "13800000000", "我的代理商");
		AgentActivity agents = screens.followTo(AgentActivity.class, 10000);
		final ListView list = (ListView) agents.findViewById(R.id.unionstore_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items(list) == 1;
			}
		}, 10000));
		// row 0 is the list header; store 2 has applied (state 1): "通过" opens the discount dialog
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("通过", text(row, R.id.bt1_text));
		row.findViewById(R.id.bt1_rl).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.discount_et)).setText("8.5");
		dialog.findViewById(Ids.confirm_btn).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject link = asStore("13900000002", "act=supplier_agent&op=synSupplierOrAgent",
						"supplier_or_agent=agent").getJSONArray("datas").getJSONObject(0);
				return link.getInt("state") == 2 && link.getDouble("discount") == 8.5;
			}
		}, 10000));
	}

	@Test
	public void supplierListed() throws Exception {
		Screens screens = new Screens();
		openFromWorkspace(screens, "13800000000", "我的供应商");
		SupplierActivity suppliers = screens.followTo(SupplierActivity.class, 10000);
		final ListView list = (ListView) suppliers.findViewById(R.id.unionstore_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items(list) == 1;
			}
		}, 10000));
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(text(row, R.id.store_name_tv).startsWith("城东果品批发部"));
		assertEquals("已开启", text(row, R.id.bt1_text));
	}

	/** Logs in from the start and taps the workspace grid entry with the given label. */
	private void openFromWorkspace(Screens screens, String user, String label) throws Exception {
		Screens.tapWorkspace(login(screens, user), label);
	}

	/** Logs in from the start; returns the main screen. */
	private static MainActivity login(Screens screens, String user) throws Exception {
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login(user, PASSWORD);
		return screens.followTo(MainActivity.class, 20000);
	}

	/** Whether the union entry's cell on screen shows its unread mark. */
	private static int unionMark(MainActivity main) {
		Screens.idle();
		AdapterView grid = (AdapterView) main.findViewById(R.id.workspace_gridview);
		return grid.getChildAt(Screens.workspaceEntry(grid, "商家联盟") - grid.getFirstVisiblePosition())
				.findViewById(R.id.tishi_view).getVisibility();
	}

	/** Rows of a list, less its header and footer views. */
	private static int items(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(Object holder, int id) {
		View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((View) holder).findViewById(id);
		return v == null ? "" : ((android.widget.TextView) v).getText().toString();
	}

	/** A small picture file standing for the one picked from the album. */
	private static String picture(Activity activity) throws Exception {
		File file = new File(activity.getCacheDir(), "ad.png");
		Bitmap bitmap = Bitmap.createBitmap(36, 19, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffff8800);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	/** The alliance state store `user` sees for store `other`, or -99 when it lists none. */
	private static int unionState(String user, int other) throws Exception {
		JSONArray rows = asStore(user, "act=unionstore&op=synUnionStore", "").getJSONArray("datas");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getInt("store_id") == other) {
				return rows.getJSONObject(i).getInt("state");
			}
		}
		return -99;
	}

	/** The other side: calls the stub server as `user`, logged in on its own. */
	static JSONObject asStore(String user, String op, String form) throws Exception {
		String key = post("act=login", "username=" + user + "&password=" + PASSWORD).getJSONObject("datas")
				.getString("key");
		return post(op, "key=" + key + (form.isEmpty() ? "" : "&" + form));
	}

	private static JSONObject post(String op, String form) throws Exception {
		return new JSONObject(Screens.post(op, form.replace("+", URLEncoder.encode("+", "UTF-8"))));
	}
}
