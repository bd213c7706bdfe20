/*
 * Robolectric tests that drive the order tab, printing, notifications and union orders against the
 * stub server, running in name order because each one picks the newest order in the state it
 * needs. Earlier tests move orders along: accept 0→1, ship 1→7, close or cancel to 3. The "way
 * there" helpers (startMain, openOrders, popup, bindPrinter) walk the UI, while row and shownRow
 * wait for an order to show in a list. The "server's view" helpers read the server through a
 * separate login with a cached key, so the checks do not depend on what the app has synced.
 * Printed output is captured by reading the shadow Bluetooth socket's sink on a background thread.
 */
package com.obnovia.xunxin.biz.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.activity.AllOrderActivity;
import com.obnovia.xunxin.biz.activity.BaiDuMapViewActivity;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;
import com.obnovia.xunxin.biz.activity.DeviceListActivity;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.MemberDetailActivity;
import com.obnovia.xunxin.biz.activity.OrderChangeActivity;
import com.obnovia.xunxin.biz.activity.OrderCloseActivity;
import com.obnovia.xunxin.biz.activity.OrderFragment;
import com.obnovia.xunxin.biz.activity.OrderNoPayActivity;
import com.obnovia.xunxin.biz.activity.OrderOneFragment;
import com.obnovia.xunxin.biz.activity.OrderProcessedFragment;
import com.obnovia.xunxin.biz.activity.OrderUntreatedFragment;
import com.obnovia.xunxin.biz.activity.SearchDeviceActivity;
import com.obnovia.xunxin.biz.activity.UnionOrderActivity;
import com.obnovia.xunxin.biz.adapter.OrderListAdapter;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The order and printing jobs, each from SplashActivity as the host runs it, against
 * stubs/server and its seeded orders. A test takes the newest order in the state its job needs (the
 * seed's last two orders are for these tests), so they run in name order: accept before ship, ship
 * before close, the notifications before the closed orders are cleared.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderJobsTest {

	/**
	 * The same credentials serve both the app's login screen and the test's own server login.
	 */
	static final String USER = "13800000000";
	static final String PASSWORD = "123456";
	/**
	 * print() and f_aPrintThatCannotBeSentIsReported use this address to look up the bonded
	 * printer's socket.
	 */
	static final String PRINTER = "00:11:22:33:44:55";

	/**
	 * Both fields are set by startMain. f_printOrderHoldsNumberGoodsAndTotal relies on
	 * screens.current being the printer screen after bindPrinter.
	 */
	Screens screens;
	MainActivity main;

	@BeforeClass
	public static void server() throws Exception {
		Screens.ensureServer();
	}

	/**
	 * The order goes from state "0" to "1" and from the untreated page to the processed page. Its
	 * ticket must carry the order number.
	 */
	@Test
	public void a_acceptOrderPrintsItAndMovesItToProcessed() throws Exception {
		final int id = orderInState("0");
		OrderFragment orders = openOrders();
		// The device switch is clicked on the printer screen, and then that screen is finished so
		// the order tab is in front again.
		SearchDeviceActivity devices = bindPrinter(orders);
		devices.findViewById(R.id.device_switch_iv).performClick();
		devices.finish();
		// seeded order 1 has a buyer message and no pickup time: its row shows only the message
		assertEquals("请尽快送达", ((TextView) row(list(page(orders, OrderUntreatedFragment.class)), 1)
				.findViewById(R.id.ordermember_msg_tv)).getText().toString());
		View row = row(list(page(orders, OrderUntreatedFragment.class)), id);
		TextView action = (TextView) row.findViewById(R.id.order_confirm_tv);
		assertEquals("确认接单", action.getText().toString());
		Screens.snapshot(main, "Orders-untreated");
		// The ticket is read while the accept tap is in progress, so it belongs to this order.
		String printed = print(action);

		assertTrue(printed, printed.contains("订单号:" + id));
		assertTrue(waitForServer(id, "1"));
		final ListView untreated = list(page(orders, OrderUntreatedFragment.class));
		// The order must leave the untreated adapter, not only change state on the server.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return position(untreated, id) < 0;
			}
		}));
		// Tab 1 holds OrderProcessedFragment.
		orders.selectTab(1);
		assertNotNull(row(list(page(orders, OrderProcessedFragment.class)), id));
	}

	/**
	 * Shipping with a logistics waybill sets state "7" and stores the waybill on the server. The
	 * order then shows on tab 2.
	 */
	@Test
	public void b_shipOrderWithWaybill() throws Exception {
		int id = orderInState("1");
		OrderFragment orders = openOrders();
		orders.selectTab(1);
		View row = row(list(page(orders, OrderProcessedFragment.class)), id);
		TextView action = (TextView) row.findViewById(R.id.order_confirm_tv);
		assertEquals("确认发货", action.getText().toString());
		action.performClick();
		// Lets the dialog open before getLatestDialog reads it.
		tick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		// The logistics option is chosen first so that the waybill field is the one filled in.
		dialog.findViewById(R.id.logistics_distribution_ll).performClick();
		((EditText) dialog.findViewById(R.id.edit_logistics)).setText("YT2024060101");
		dialog.findViewById(Ids.confirm_btn).performClick();

		assertTrue(waitForServer(id, "7"));
		assertEquals("YT2024060101", serverOrders().get(id).getString("waybill_num"));
		orders.selectTab(2);
		assertNotNull(row(list(page(orders, OrderOneFragment.class)), id));
	}

	/**
	 * The delete icon opens the reason overlay. Picking the out-of-stock reason closes the order
	 * with state "3" and that reason.
	 */
	@Test
	public void c_closeOrderWithReason() throws Exception {
		int id = orderInState("1");
		OrderFragment orders = openOrders();
		orders.selectTab(1);
		View row = row(list(page(orders, OrderProcessedFragment.class)), id);
		row.findViewById(R.id.order_delete_iv).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_yinying_ly).getVisibility());
		Screens.snapshot(main, "Orders-reasons");
		row.findViewById(R.id.goods_nonumber_tv).performClick();

		assertTrue(waitForServer(id, "3"));
		assertEquals("商品缺货", serverOrders().get(id).getString("close_reason"));
		// Item 1 of the title menu opens the closed orders list, which must contain the order.
		OrderCloseActivity closed = popup(orders, 1, OrderCloseActivity.class);
		assertNotNull(row(list(closed.getWindow().getDecorView()), id));
		Screens.snapshot(closed, "Orders-closed");
	}

	/**
	 * The cancel dialog refuses an empty admin password and stays open. With the password, the
	 * order closes with the reason "退单".
	 */
	@Test
	public void d_adminCancelNeedsThePassword() throws Exception {
		int id = orderInState("7");
		OrderFragment orders = openOrders();
		orders.selectTab(2);
		View row = row(list(page(orders, OrderOneFragment.class)), id);
		TextView cancel = (TextView) row.findViewById(R.id.order_settop);
		assertEquals("退单", cancel.getText().toString());
		cancel.performClick();
		tick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		// Submitting with the password field still empty must leave the dialog showing.
		dialog.findViewById(Ids.confirm_btn).performClick();
		assertEquals("管理员密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.creadit_reason_et)).setText(PASSWORD);
		dialog.findViewById(Ids.confirm_btn).performClick();
		assertTrue(waitForServer(id, "3"));
		assertEquals("退单", serverOrders().get(id).getString("close_reason"));
	}

	/**
	 * Binding the printer alone enables the test page. The test page carries a fixed order number,
	 * not a seeded one.
	 */
	@Test
	public void e_bindPrinterAndPrintTestPage() throws Exception {
		OrderFragment orders = openOrders();
		SearchDeviceActivity devices = bindPrinter(orders);
		String printed = print(devices.findViewById(R.id.bn_printTest));
		assertTrue(printed, printed.contains("迅信打印测试"));
		assertTrue(printed, printed.contains("订单号:0001"));
	}

	@Test
	public void f_printOrderHoldsNumberGoodsAndTotal() throws Exception {
		int id = orderInState("2");
		// The order is read from the server before any UI step, so the expected goods and total
		// come from the server's data.
		JSONObject order = serverOrders().get(id);
		OrderFragment orders = openOrders();
		bindPrinter(orders);
		// screens.current is the printer screen that bindPrinter set, and finishing it brings the
		// order tab back.
		screens.current.finish();
		orders.selectTab(2);
		View row = row(list(page(orders, OrderOneFragment.class)), id);
		// Tapping the member row first expands the section that holds the print button.
		row.findViewById(R.id.ordermember_ly).performClick();
		String printed = print(row.findViewById(R.id.goods_print_tv));

		assertTrue(printed, printed.contains("订单号:" + id));
		JSONArray goods = order.getJSONArray("order_content");
		for (int i = 0; i < goods.length(); i++) {
			assertTrue(printed, printed.contains(goods.getJSONObject(i).getString("goods_name")));
		}
		// The total is formatted with Java's double-to-string conversion, so 26.9 is expected as
		// "合计 :26.9元" and 30 as "合计 :30.0元".
		assertTrue(printed, printed.contains("合计 :" + order.getDouble("totalprice") + "元"));
	}

	/**
	 * The printer's socket sink is closed before the test page is sent, so the app must report a
	 * transfer error instead of success.
	 */
	@Test
	public void f_aPrintThatCannotBeSentIsReported() throws Exception {
		SearchDeviceActivity devices = bindPrinter(openOrders());
		// the printer's end is gone, so nothing written reaches it
		shadowOf(ShadowBluetoothDevice.newInstance(PRINTER)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
				.getOutputStreamSink().close();
		// The socket whose sink was closed is the one print() reads from, found by the same
		// address and the serial port profile UUID.
		devices.findViewById(R.id.bn_printTest).performClick();
		// The wait ends on either toast, so a wrong success ends it quickly and the next assertion
		// shows its text.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String toast = ShadowToast.getTextOfLatestToast();
				return toast != null && (toast.startsWith("数据传输错误") || toast.startsWith("打印成功"));
			}
		}));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("数据传输错误"));
	}

	/**
	 * An unpaid order (state "6") is opened from title menu item 0. An empty delivery name is
	 * refused. Then one unit is added to the first goods line and saved.
	 */
	@Test
	public void g_modifyUnpaidOrder() throws Exception {
		final int id = orderInState("6");
		OrderNoPayActivity unpaid = popup(openOrders(), 0, OrderNoPayActivity.class);
		View row = row(list(unpaid.getWindow().getDecorView()), id);
		TextView action = (TextView) row.findViewById(R.id.order_confirm_tv);
		assertEquals("修改订单", action.getText().toString());
		action.performClick();
		OrderChangeActivity change = screens.followTo(OrderChangeActivity.class, 5000);

		((EditText) change.findViewById(R.id.member_name_et)).setText("");
		// Submitting with an empty name must produce the toast rather than a request.
		change.findViewById(R.id.next).performClick();
		assertEquals("送货信息不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) change.findViewById(R.id.member_name_et)).setText("钱七");
		// the decimal keypad lets a lone "." into the reduction: it counts as no reduction
		((EditText) change.findViewById(R.id.reduce_et)).setText(".");
		ListView goods = (ListView) change.findViewById(R.id.goods_listview);
		// Uses the first laid-out goods row, which the assertions below treat as the first line of
		// order_content.
		goods.getChildAt(0).findViewById(R.id.sales_num_jia).performClick();
		tick();
		// The server's values are read before submitting, as the baseline for the quantity and
		// total checks.
		final JSONObject before = serverOrders().get(id);
		final JSONObject first = before.getJSONArray("order_content").getJSONObject(0);
		change.findViewById(R.id.next).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "钱七".equals(serverOrders().get(id).getString("order_membername"));
			}
		}));
		JSONObject after = serverOrders().get(id);
		// The quantity grows by one and the total by one unit price. For example, a price of 12.5
		// and a total of 50 should become 62.5.
		assertEquals(first.getInt("gou_num") + 1,
				after.getJSONArray("order_content").getJSONObject(0).getInt("gou_num"));
		assertEquals(before.getDouble("totalprice") + first.getDouble("goods_price"), after.getDouble("totalprice"),
				0.001);
	}

	@Test
	public void h_clearUnpaidOrders() throws Exception {
		// Skips the test when no unpaid order is left. The row lookup then waits until the list
		// has loaded before the clear button is used.
		orderInState("6");
		OrderNoPayActivity unpaid = popup(openOrders(), 0, OrderNoPayActivity.class);
		row(list(unpaid.getWindow().getDecorView()), orderInState("6"));
		unpaid.findViewById(R.id.secondright_tv).performClick();
		tick();
		// Confirms the clear. The test passes once the server holds no order in state "6".
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ids("6").isEmpty();
			}
		}));
	}

	/**
	 * Builds the two notification intents by hand. The order one must open the main screen on tab
	 * 1, and the closed one must open the closed list.
	 */
	@Test
	public void i_orderNotificationsOpenTheirScreens() throws Exception {
		int id = orderInState("3", "4", "5");
		openOrders();
		// the intents NotificationHelper puts on an order's notification
		Intent processed = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.order");
		// An order_type of 1 selects the processed page, which the ViewPager's current item
		// confirms.
		processed.putExtra("order_type", 1);
		processed.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		OrderFragment shown = orderTab((MainActivity) screens.open(processed));
		assertEquals(1, ((android.support.v4.view.ViewPager) shown.getView().findViewById(R.id.viewpager))
				.getCurrentItem());

		Intent closed = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.orderclose");
		closed.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		OrderCloseActivity list = (OrderCloseActivity) screens.open(closed);
		assertNotNull(row(list(list.getWindow().getDecorView()), id));
	}

	/**
	 * Each tap on the expanded row starts one intent. started() takes them off the queue in order,
	 * and each is checked against the server's order data.
	 */
	@Test
	public void j_orderRowCallsChatsMapsAndOpensGoods() throws Exception {
		int id = orderInState("2");
		JSONObject order = serverOrders().get(id);
		OrderFragment orders = openOrders();
		orders.selectTab(2);
		View row = row(list(page(orders, OrderOneFragment.class)), id);
		row.findViewById(R.id.ordermember_ly).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.goods_member_info_ly).getVisibility());

		row.findViewById(R.id.goods_call_tv).performClick();
		// The call goes straight to the buyer's phone number from member_tel.
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + order.getString("member_tel"), call.getDataString());

		row.findViewById(R.id.goods_chat_tv).performClick();
		Intent chat = started();
		assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
		// The chat jid is the buyer's name, "@", and the server domain.
		assertEquals(order.getString("member_name") + "@" + ServerConfig.getDomain(), chat.getStringExtra("jid"));

		row.findViewById(R.id.goods_address_tv).performClick();
		Intent map = started();
		assertEquals(BaiDuMapViewActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(order.getString("address"), map.getStringExtra("address"));

		ListView goods = (ListView) row.findViewById(R.id.orderlist_two);
		// Clicking the first goods line passes a GoodsBean whose name matches the first
		// order_content line.
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		Intent detail = started();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(order.getJSONArray("order_content").getJSONObject(0).getString("goods_name"),
				((GoodsBean) detail.getSerializableExtra("goodsBean")).goodsName);
	}

	/**
	 * The order's buyer is found in the member tab, opened, and their order history must list the
	 * order.
	 */
	@Test
	public void k_memberOrderHistory() throws Exception {
		final int id = orderInState("2");
		final String buyer = serverOrders().get(id).getString("order_membername");
		openOrders();
		main.findViewById(R.id.rl_number_tag).performClick();
		tick();
		final ListView members = (ListView) main.findViewById(R.id.listvew);
		// A one-element array carries the found index out of the anonymous Callable.
		final int[] at = { -1 };
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < members.getAdapter().getCount(); i++) {
					if (shows(members.getAdapter().getView(i, null, members), buyer)) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		}));
		// A null view is passed, and the click handler is expected to work from the position.
		members.performItemClick(null, at[0], at[0]);
		Activity detail = screens.followTo(MemberDetailActivity.class, 5000);
		// item1 on the member detail screen opens that member's order history.
		detail.findViewById(R.id.item1).performClick();
		AllOrderActivity history = screens.followTo(AllOrderActivity.class, 5000);
		assertNotNull(row(list(history.getWindow().getDecorView()), id));
	}

	/**
	 * Deleting one closed order must remove it from the server, which serverOrders shows through
	 * the deleted ids it applies.
	 */
	@Test
	public void l_removeOneClosedOrder() throws Exception {
		final int id = orderInState("3", "4", "5");
		OrderCloseActivity closed = popup(openOrders(), 1, OrderCloseActivity.class);
		View row = row(list(closed.getWindow().getDecorView()), id);
		row.findViewById(R.id.order_delete_iv).performClick();
		tick();
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !serverOrders().containsKey(id);
			}
		}));
	}

	/**
	 * Clearing the closed list must leave no order in state 3, 4 or 5 on the server.
	 */
	@Test
	public void m_clearClosedOrders() throws Exception {
		orderInState("3", "4", "5");
		OrderCloseActivity closed = popup(openOrders(), 1, OrderCloseActivity.class);
		// The wait for a listed row makes sure the list has loaded before the clear button is
		// used.
		row(list(closed.getWindow().getDecorView()), orderInState("3", "4", "5"));
		closed.findViewById(R.id.secondright_tv).performClick();
		tick();
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return ids("3", "4", "5").isEmpty();
			}
		}));
	}

	/**
	 * Store 1 must be in an alliance before the union orders appear under title menu item 2. Union
	 * order 102 is shipped from its row and must reach unionorder_state 2.
	 */
	@Test
	public void n_shipUnionOrderFromItsRow() throws Exception {
		startMain();
		// the union list the start's sync brings tells the app that store 1 is in an alliance
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StorePrefs.getInstance().getUnionState() == 1;
			}
		}));
		main.findViewById(R.id.rl_order_tag).performClick();
		UnionOrderActivity union = popup(orderTab(main), 2, UnionOrderActivity.class);
		// shownRow only searches rows already on screen and does not scroll, so order 102 must be
		// visible without scrolling.
		View row = shownRow(list(union.getWindow().getDecorView()), 102);
		TextView action = (TextView) row.findViewById(R.id.unionorder_state_tv);
		assertEquals("确认发货", action.getText().toString());
		// the goods line shows the union (supplier) price and its line total
		assertEquals("￥26.90", ((TextView) row.findViewById(R.id.goods_price_tv)).getText().toString());
		assertEquals("￥26.90", ((TextView) row.findViewById(R.id.goods_allprice_tv)).getText().toString());
		action.performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Reads a single union sync page from version 0, without following hasmore.
				JSONArray rows = new JSONObject(post("act=unionorder&op=syncdata", "version=0"))
						.getJSONObject("datas").getJSONArray("citems");
				for (int i = 0; i < rows.length(); i++) {
					if (rows.getJSONObject(i).getInt("order_id") == 102) {
						return rows.getJSONObject(i).getInt("unionorder_state") == 2;
					}
				}
				return false;
			}
		}));
	}

	// ---- the way there ----

	private OrderFragment openOrders() throws Exception {
		startMain();
		main.findViewById(R.id.rl_order_tag).performClick();
		tick();
		// The order tab is found by the tag equal to its class name, so it is null if that tab was
		// never added.
		return (OrderFragment) main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
	}

	/** From the launcher to the main screen, logging in when no account is saved. */
	private void startMain() throws Exception {
		// A new Screens for each start. The login step runs only if the launcher lands on the
		// login screen, since an earlier test may have left an account saved.
		screens = new Screens();
		screens.launch();
		if (screens.current instanceof LoginActivity) {
			screens.login(USER, PASSWORD);
		}
		main = screens.followTo(MainActivity.class, 20000);
	}

	/** Opens the order tab's title menu and picks its item at position; returns the screen it opens. */
	private <T extends Activity> T popup(OrderFragment orders, int position, Class<T> screen) throws Exception {
		// The title button's menu is a PopupWindow, which is read from the shadow application once
		// the tick has let it show.
		orders.getView().findViewById(R.id.title_right).performClick();
		tick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.title_list);
		// The item is clicked with a freshly built row view, with its position as the id.
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
		return screens.followTo(screen, 5000);
	}

	/**
	 * From the order tab's search icon to the printer screen; binds the paired printer there
	 * through the device list.
	 */
	private SearchDeviceActivity bindPrinter(OrderFragment orders) throws Exception {
		// A powered-on adapter with one bonded device named "BTP-80" lets the paired list offer a
		// single entry.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
		shadowOf(printer).setName("BTP-80");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

		// The order tab's search icon is the way to the printer screen.
		orders.getView().findViewById(R.id.right_btn_search).performClick();
		SearchDeviceActivity devices = screens.followTo(SearchDeviceActivity.class, 5000);
		devices.findViewById(R.id.bn_searchDevice).performClick();
		DeviceListActivity list = screens.followTo(DeviceListActivity.class, 5000);
		ListView paired = (ListView) list.findViewById(R.id.paired_devices);
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		assertTrue(list.isFinishing());
		// The device list's result is handed to the printer screen by hand, with request code 1.
		shadowOf(devices).callOnActivityResult(1, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// Makes later followTo calls and the caller's screens.current refer to the printer screen.
		screens.current = devices;
		tick();
		ListView bound = (ListView) devices.findViewById(R.id.lv_devicelist);
		// Exactly one bound device, and an enabled test button, show that the result was taken in.
		assertEquals(1, bound.getAdapter().getCount());
		assertTrue(devices.findViewById(R.id.bn_printTest).isEnabled());
		return devices;
	}

	/** Clicks the button and returns what then reached the printer's socket, as GBK text. */
	private static String print(View button) throws Exception {
		// The sink gives back the bytes the app writes to the socket.
		final InputStream sink = shadowOf(ShadowBluetoothDevice.newInstance(PRINTER)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
				.getOutputStreamSink();
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The reader runs until the stream ends or fails, so its end marks the end of the print.
		final Thread reader = new Thread() {
			public void run() {
				byte[] buf = new byte[256];
				try {
					for (int n; (n = sink.read(buf)) >= 0;) {
						synchronized (bytes) {
							bytes.write(buf, 0, n);
						}
					}
				} catch (Exception e) {
					// the printing thread closed the socket or ended
				}
			}
		};
		// Daemon, so a reader still blocked after a timeout cannot keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
		button.performClick();
		// The result is ignored: after the 30-second limit the bytes read so far are returned, and
		// the caller's assertions report what arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !reader.isAlive();
			}
		});
		// Decoded as GBK, so Chinese text in the ticket can be matched against plain strings.
		return new String(snapshot(bytes), "GBK");
	}

	/**
	 * Locks on the same buffer as the reader, so a copy never interleaves with a write still in
	 * progress.
	 */
	private static byte[] snapshot(ByteArrayOutputStream bytes) {
		synchronized (bytes) {
			return bytes.toByteArray();
		}
	}

	/** The order tab of the main screen, once it shows. */
	private static OrderFragment orderTab(MainActivity main) throws Exception {
		// Up to 50 ticks of 100 ms, about 5 s of looper time, for a visible OrderFragment to
		// appear.
		for (int i = 0; i < 50; i++) {
			tick();
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f.isVisible() && f instanceof OrderFragment) {
					return (OrderFragment) f;
				}
			}
		}
		throw new AssertionError("the order tab does not show");
	}

	/** The intent the screen started last, taken off the queue without opening it. */
	private static Intent started() {
		// The tick lets the click post its intent. getNextStartedActivity removes it, so each call
		// returns the next intent in turn.
		tick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** Whether a text view in the row shows the text. */
	private static boolean shows(View view, String text) {
		// Matches exact text, and any TextView subclass in the tree counts.
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		// Searches depth first and stops at the first match.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Searches only the order tab's child fragments and returns the first of the class.
	 */
	private static <T extends Fragment> T page(OrderFragment orders, Class<T> cls) {
		for (Fragment f : orders.getChildFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	private static ListView list(Fragment page) {
		return list(page.getView());
	}

	/**
	 * Every order list, on the tab's pages and on the closed, unpaid, union and history screens,
	 * uses this id.
	 */
	private static ListView list(View root) {
		return (ListView) root.findViewById(R.id.orderlist_one);
	}

	/**
	 * Lists with a pull-to-refresh header wrap their adapter, so it is unwrapped before the cast.
	 */
	private static OrderListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return (OrderListAdapter) adapter;
	}

	private static int position(ListView list, int orderId) {
		OrderListAdapter adapter = adapter(list);
		// The index is into the adapter's orders, without headers. A null list counts as not
		// found.
		for (int i = 0; adapter.orders != null && i < adapter.orders.size(); i++) {
			if (adapter.orders.get(i).orderId == orderId) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until the list holds the order, scrolls to it and returns its row view. */
	private static View row(final ListView list, final int orderId) throws Exception {
		assertTrue("order " + orderId + " not listed", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return position(list, orderId) >= 0;
			}
		}));
		// The header count is added to turn the adapter index into a list position. For example,
		// index 3 with one header gives selection 4.
		list.setSelection(position(list, orderId) + list.getHeaderViewsCount());
		return shownRow(list, orderId);
	}

	/** Waits until a row on screen shows the order number and returns it. */
	private static View shownRow(final ListView list, final int orderId) throws Exception {
		final View[] found = new View[1];
		assertTrue("order " + orderId + " has no row", waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getChildCount(); i++) {
					// Rows without an orderId_tv view are skipped. The number must equal the order
					// id's decimal text exactly.
					TextView number = (TextView) list.getChildAt(i).findViewById(R.id.orderId_tv);
					if (number != null && number.getText().toString().equals(String.valueOf(orderId))) {
						found[0] = list.getChildAt(i);
						return true;
					}
				}
				return false;
			}
		}));
		return found[0];
	}

	/**
	 * Advances the main looper by 100 ms of simulated time, running whatever is due in that span.
	 */
	static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * The limit is 30 s of real time. Each round ticks the looper, checks the condition, and
	 * sleeps 20 ms so background threads can progress.
	 */
	static boolean waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			tick();
			if (cond.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		// One last check after the deadline, so a condition met during the final sleep still
		// counts.
		return cond.call();
	}

	// ---- the server's view ----

	private static boolean waitForServer(final int id, final String state) throws Exception {
		// States are compared as strings. A deleted order gives null and counts as not yet
		// reached.
		return waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				JSONObject order = serverOrders().get(id);
				return order != null && state.equals(order.getString("order_state"));
			}
		});
	}

	/**
	 * The newest order in one of the states (the seed's last orders are for these tests); skips
	 * the test when the data has none.
	 */
	private static int orderInState(String... states) throws Exception {
		// assumeTrue skips the test instead of failing it when the server has run out of orders in
		// these states.
		TreeMap<Integer, JSONObject> found = ids(states);
		assumeTrue("no order in state " + java.util.Arrays.toString(states)
				+ " left on the stub server (its data starts from seed.json)", !found.isEmpty());
		// The TreeMap is sorted by id, so this is the newest matching order. For example, matches
		// 5 and 9 give 9.
		return found.lastKey();
	}

	/**
	 * Keyed by order id, so an order matching several of the given states is kept only once.
	 */
	private static TreeMap<Integer, JSONObject> ids(String... states) throws Exception {
		TreeMap<Integer, JSONObject> found = new TreeMap<Integer, JSONObject>();
		for (Map.Entry<Integer, JSONObject> e : serverOrders().entrySet()) {
			for (String state : states) {
				if (state.equals(e.getValue().getString("order_state"))) {
					found.put(e.getKey(), e.getValue());
				}
			}
		}
		return found;
	}

	/** All orders of the store as the server holds them now (order/syncdata from version 0). */
	static Map<Integer, JSONObject> serverOrders() throws Exception {
		// Pages of the order sync are replayed onto one map, keyed and sorted by order id.
		Map<Integer, JSONObject> orders = new TreeMap<Integer, JSONObject>();
		String version = "0";
		while (true) {
			JSONObject reply = new JSONObject(post("act=order&op=syncdata", "version=" + version));
			JSONObject datas = reply.getJSONObject("datas");
			JSONArray deleted = datas.getJSONArray("ditems");
			// Each page's deleted ids are removed before its changed rows are added. An order
			// dropped by a later page then disappears.
			for (int i = 0; i < deleted.length(); i++) {
				orders.remove(deleted.getInt(i));
			}
			JSONArray items = datas.getJSONArray("citems");
			for (int i = 0; i < items.length(); i++) {
				orders.put(items.getJSONObject(i).getInt("order_id"), items.getJSONObject(i));
			}
			version = reply.getString("version");
			// getBoolean requires the hasmore field, unlike optBoolean in the member tests.
			if (!reply.getBoolean("hasmore")) {
				return orders;
			}
		}
	}

	private static String post(String action, String form) throws Exception {
		String key = login();
		// Every request goes out as the seller of store 1, with the key URL-encoded.
		return Screens.post(action, form + "&user_type=seller&store_id=1&client=android&key=" + URLEncoder.encode(key, "UTF-8"));
	}

	/**
	 * Static, so one server login serves all tests in the class.
	 */
	private static String serverKey;

	/** A login of the test's own, for reading the server apart from the app. */
	private static String login() throws Exception {
		// Logs in only on the first call. Later calls return the cached key.
		if (serverKey == null) {
			serverKey = new JSONObject(Screens.post("act=login", "username=" + USER + "&password=" + PASSWORD
					+ "&client=android")).getJSONObject("datas").getString("key");
		}
		return serverKey;
	}
}
