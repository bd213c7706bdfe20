/*
 * Drives the map-related screens: the store editor's map picker and place search, an order's map,
 * the ad-area picker, the member map behind its VIP check, and a WeChat share callback. Before the
 * class runs, the server raises store 3's account to grade 2 so it passes VIP checks, while store
 * 1 stays at grade 1. Before each test, static state left by an earlier test's Application is
 * cleared. Screens are opened by taps and followed with Screens.followTo; when a child is started
 * for a result, returnResult passes the finished child's result to its parent through the parent's
 * shadow. Map gestures are touch events dispatched to the MapView, with pixel distances worked out
 * from degrees and zoom.
 */
package com.obnovia.xunxin.biz.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.activity.AdAddAndEditActivity;
import com.obnovia.xunxin.biz.activity.AdCaseListActivity;
import com.obnovia.xunxin.biz.activity.BaiDuMapEditActivity;
import com.obnovia.xunxin.biz.activity.BaiDuMapViewActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.MemberMapActivity;
import com.obnovia.xunxin.biz.activity.SearchMapActivity;
import com.obnovia.xunxin.biz.activity.SelectMapAreaActivity;
import com.obnovia.xunxin.biz.activity.StoreInformationEditorActivity;
import com.obnovia.xunxin.biz.activity.WebViewActivity;
import com.obnovia.xunxin.biz.activity.WorkspaceFragment;
import com.obnovia.xunxin.biz.adapter.OrderListAdapter;
import com.obnovia.xunxin.biz.ysx.R;
import com.obnovia.xunxin.biz.ysx.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.concurrent.Callable;

/**
 * The map and WeChat-callback jobs, each from SplashActivity through the login and the
 * screens a seller taps, against stubs/server (store 1 at 39.915,116.404, "幸福路88号"; store 3
 * buys VIP2 before the app starts) and the Baidu and WeChat stand-ins (places from stubs/baidu/places.json; WeChat's user
 * cancels).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MapsJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs before any test, so the login sync of 13900000003 already sees grade 2.
		Screens.buyGrade("13900000003", "123456", 2);
	}

	/** AccountSettings and CommonDialog keep static state from an earlier test's Application. */
	@Before
	public void clearStaticState() throws Exception {
		// Clearing the singleton field makes the next use of AccountSettings build a fresh
		// instance for this test's Application.
		Field instance = AccountSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Empties the dialog stack CommonDialog keeps under "MainActivity" so dialogs from an
		// earlier test do not carry over.
		CommonDialog.removeStack("MainActivity");
	}

	@Test
	public void aPointDraggedUnderThePinComesBackWithItsAddress() throws Exception {
		Screens screens = new Screens();
		StoreInformationEditorActivity editor = openStoreEditor(screens);
		BaiDuMapEditActivity map = openMapEditor(screens, editor);
		// the first fix puts the pin on the store's stored point
		assertTrue(waitRow(map, 0, "北京市东城区幸福路88号"));

		// the map centre moves east by the finger's travel: 0.007° of longitude at zoom 18
		drag((MapView) map.findViewById(R.id.mmapView), (float) (0.007 / 360 * 256 * Math.pow(2, 18)));
		assertTrue(waitRow(map, 0, "北京市东城区王府井大街"));
		Screens.snapshot(map, "BaiDuMapEdit-picked");

		// Confirming makes the map editor finish with the picked address as its result.
		map.findViewById(R.id.secondright_tv).performClick();
		returnResult(map, editor);
		assertEquals("北京市东城区王府井大街", text(editor, R.id.mapaddress_tv));
	}

	@Test
	public void aPlaceTappedInTheListComesBackWithItsAddress() throws Exception {
		Screens screens = new Screens();
		StoreInformationEditorActivity editor = openStoreEditor(screens);
		BaiDuMapEditActivity map = openMapEditor(screens, editor);
		// the places found near the store's address follow its own entry
		assertTrue(waitRow(map, 2, "北京市东城区幸福路12号"));
		((ListView) map.findViewById(R.id.lv_map)).performItemClick(null, 2, 2);
		map.findViewById(R.id.secondright_tv).performClick();
		returnResult(map, editor);
		assertEquals("北京市东城区幸福路12号", text(editor, R.id.mapaddress_tv));
	}

	@Test
	public void aKeywordSearchListsTheMatchingPlaces() throws Exception {
		Screens screens = new Screens();
		BaiDuMapEditActivity map = openMapEditor(screens, openStoreEditor(screens));
		map.findViewById(R.id.search_rl).performClick();
		final SearchMapActivity search = screens.followTo(SearchMapActivity.class, 5000);
		final ListView list = (ListView) search.findViewById(R.id.listview);

		// nothing matches: the screen says so
		((EditText) search.findViewById(R.id.search_et)).setText("火星");
		search.findViewById(R.id.search_text).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "未搜索到该地点".equals(text(search, R.id.textView1));
			}
		}, 5000));
		// With no match the list is hidden and only the message shows.
		assertEquals(View.GONE, list.getVisibility());

		((EditText) search.findViewById(R.id.search_et)).setText("博物");
		search.findViewById(R.id.search_text).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2;
			}
		}, 5000));
		Screens.snapshot(search, "SearchMap-found");
		assertEquals("上海市黄浦区人民大道201号", rowText(list, 0, R.id.title));
		assertEquals("北京市东城区景山前街4号", rowText(list, 1, R.id.title));

		// the place picked goes back to the map, which shows its address
		list.performItemClick(null, 1, 1);
		// Picking a row finishes the search with a result, and the map editor puts that place at
		// row 0.
		returnResult(search, map);
		assertTrue(waitRow(map, 0, "北京市东城区景山前街4号"));
	}

	@Test
	public void anOrdersMapShowsTheBuyersAddress() throws Exception {
		Screens screens = new Screens();
		final MainActivity main = login(screens, "13800000000");
		// The order tab's list sits deep inside the fragment's views, so it is found with
		// orderList rather than by id. The wait allows 30 seconds for the login sync to bring
		// orders.
		main.findViewById(R.id.rl_order_tag).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView orders = orderList(main.getWindow().getDecorView());
				return orders != null && ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() > 0;
			}
		}, 30000));
		ListView orders = orderList(main.getWindow().getDecorView());
		ListAdapter rows = ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
		int row = 0;
		// Steps through rows until the order with this buyer address is reached.
		while (!"朝阳路1号".equals(((OrderBean) rows.getItem(row)).address)) {
			row++;
		}
		rows.getView(row, null, orders).findViewById(R.id.goods_address_tv).performClick();
		BaiDuMapViewActivity map = screens.followTo(BaiDuMapViewActivity.class, 5000);
		// 朝阳路1号 is found in the places file: the map centres on it
		final MapView view = (MapView) map.findViewById(R.id.chat_bmapView);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Latitude and longitude are checked to within 1e-6 of the place's coordinates.
				return Math.abs(view.getMap().getMapStatus().target.latitude - 39.91) < 1e-6;
			}
		}, 5000));
		assertEquals(116.40, view.getMap().getMapStatus().target.longitude, 1e-6);
		Screens.snapshot(map, "BaiDuMapView-order");
	}

	/** The first list under root showing orders. */
	private static ListView orderList(View root) {
		// Searches depth-first from root for a shown ListView whose adapter wraps an
		// OrderListAdapter in a HeaderViewListAdapter. It returns null when none is found, which
		// the poller treats as not ready.
		if (root instanceof ListView && root.isShown() && ((ListView) root).getAdapter() != null) {
			ListAdapter adapter = ((ListView) root).getAdapter();
			if (adapter instanceof HeaderViewListAdapter
					&& ((HeaderViewListAdapter) adapter).getWrappedAdapter() instanceof OrderListAdapter) {
				return (ListView) root;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = orderList(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void anAdAreaIsPickedOnTheMap() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, "13900000003");
		Screens.tapWorkspace(main, "投放广告");
		screens.followTo(AdCaseListActivity.class, 10000).findViewById(R.id.secondright_tv).performClick();
		AdAddAndEditActivity ad = screens.followTo(AdAddAndEditActivity.class, 5000);
		ad.findViewById(R.id.choose_area).performClick();
		SelectMapAreaActivity area = screens.followTo(SelectMapAreaActivity.class, 5000);

		EditText radius = (EditText) area.findViewById(R.id.map_radius);
		// a lone "." counts as no radius: refused, the screen stays
		radius.setText(".");
		area.findViewById(R.id.secondright_tv).performClick();
		// The screen refuses the radius and must not finish.
		assertEquals("区域半径不能小于0.1公里！", ShadowToast.getTextOfLatestToast());
		assertTrue(!area.isFinishing());
		// Clearing toasts ensures the next assertion sees a new toast, not the one just checked.
		ShadowToast.reset();
		radius.setText("0.05");
		area.findViewById(R.id.secondright_tv).performClick();
		assertEquals("区域半径不能小于0.1公里！", ShadowToast.getTextOfLatestToast());

		radius.setText("2");
		MapView view = (MapView) area.findViewById(R.id.mmapView);
		// Any drag will do: the centre is read back after it and used to build the expected text.
		drag(view, 100);
		LatLng centre = view.getMap().getMapStatus().target;
		Screens.snapshot(area, "SelectMapArea-picked");
		area.findViewById(R.id.secondright_tv).performClick();
		returnResult(area, ad);
		DecimalFormat two = new DecimalFormat("0.00");
		// The ad screen shows both coordinates to two decimals and the radius as "2.0".
		assertEquals("经度 " + two.format(centre.longitude) + " ,纬度 " + two.format(centre.latitude) + " ,半径2.0公里",
				text(ad, R.id.show_choose_area));
	}

	@Test
	public void theMemberMapStaysBehindItsVipCheck() throws Exception {
		Screens screens = new Screens();
		openMemberMap(login(screens, "13800000000"));
		// store 1 is at grade 1; the map needs VIP2
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt != null && prompt.isShowing());
		assertEquals("您的VIP等级不够，请升至VIP2 !", ((TextView) prompt.findViewById(Ids.tv_title)).getText().toString());
		// After the prompt, the app stays on MainActivity and no member map opens.
		screens.follow(500);
		assertTrue(screens.current instanceof MainActivity);
	}

	@Test
	public void aVipStoreOpensTheMemberMap() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, "13900000003");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the store stats loaded after login report memberMap above zero,
				// before the menu row is tapped.
				return StorePrefs.getInstance().loadStoreStats().memberMap > 0;
			}
		}, 15000));
		openMemberMap(main);
		MemberMapActivity map = screens.followTo(MemberMapActivity.class, 5000);
		Screens.snapshot(map, "MemberMap");
	}

	@Test
	public void theLocationMarkerTapsOnAMapWithoutMemberLocations() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, "13900000003");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StorePrefs.getInstance().loadStoreStats().memberMap > 0
						&& MemberDao.getInstance().getPendingChangeMembers().size() > 0;
			}
		}, 15000));
		// the members' locations the login's sync brought are gone: the map has no member markers
		for (Object status : MemberDao.getInstance().getPendingChangeMembers()) {
			// Deletes every pending member location from the login sync, so the map has no member
			// markers to draw.
			MemberDao.getInstance().deleteChangeMember(((MemberStatus) status).memberId);
		}
		assertEquals(0, MemberDao.getInstance().getPendingChangeMembers().size());
		openMemberMap(main);
		final MemberMapActivity map = screens.followTo(MemberMapActivity.class, 5000);
		// locationMarker is private, so reflection is used to wait until the device's own marker
		// exists.
		final Field me = MemberMapActivity.class.getDeclaredField("locationMarker");
		me.setAccessible(true);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return me.get(map) != null;
			}
		}, 5000));

		// the first fix centred the map on the device's "我" marker: a tap in the middle hits it
		MapView view = (MapView) map.findViewById(R.id.contact_bmapView);
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		screens.follow(500);
		// The tap on the marker must leave the map open and current.
		assertTrue(screens.current == map && !map.isFinishing());
	}

	@Test
	public void aCancelledWeChatShareIsReported() throws Exception {
		Screens screens = new Screens();
		login(screens, "13800000000").findViewById(R.id.store_gongneng_ll).performClick();
		WebViewActivity page = screens.followTo(WebViewActivity.class, 5000);
		page.findViewById(R.id.secondtitle_right).performClick();
		// The title button's menu is a PopupWindow, reached through the application shadow.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// "发送给朋友": WeChat (the stand-in) answers in WXEntryActivity that its user cancelled
		((ListView) menu.getContentView().findViewById(R.id.title_list)).performItemClick(null, 0, 0);
		screens.followTo(WXEntryActivity.class, 5000);
		assertEquals("取消关联微信", ShadowToast.getTextOfLatestToast());
		// WXEntryActivity reports the cancellation in a toast and finishes.
		assertTrue(screens.current.isFinishing());
	}

	private static MainActivity login(Screens screens, String user) throws Exception {
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login(user, "123456");
		return screens.followTo(MainActivity.class, 20000);
	}

	/** Taps the member tab's "member distribution" row. */
	private static void openMemberMap(MainActivity main) {
		// Opens the member tab, then finds the distribution row by its string resource and clicks
		// it. If no row carries that label, the test fails with an AssertionError.
		main.findViewById(R.id.rl_number_tag).performClick();
		Screens.idle();
		ListView list = (ListView) main.findViewById(R.id.listvew);
		String label = main.getString(R.string.member_distribute);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.contact_name);
			if (name != null && label.equals(name.getText().toString())) {
				list.performItemClick(row, i, i);
				// Idling lets the click's VIP check or activity start run before the caller
				// inspects the result.
				Screens.idle();
				return;
			}
		}
		throw new AssertionError("no menu row " + label);
	}

	private static StoreInformationEditorActivity openStoreEditor(Screens screens) throws Exception {
		MainActivity main = login(screens, "13800000000");
		main.findViewById(R.id.rl_workspace_tag).performClick();
		Screens.idle();
		// The workspace fragment is looked up by its class name, which serves as its tag.
		Fragment workspace = main.getSupportFragmentManager().findFragmentByTag(WorkspaceFragment.class.getName());
		workspace.getView().findViewById(R.id.workspace_storeinfo_ll).performClick();
		return screens.followTo(StoreInformationEditorActivity.class, 5000);
	}

	private static BaiDuMapEditActivity openMapEditor(Screens screens, StoreInformationEditorActivity editor)
			throws Exception {
		editor.findViewById(R.id.addressfocus_ll).performClick();
		return screens.followTo(BaiDuMapEditActivity.class, 5000);
	}

	/** Drags the map from its middle dx pixels to the left and lifts the finger. */
	private static void drag(MapView view, float dx) {
		// Presses at the centre, makes one move at 50 ms and lifts at 100 ms. A positive dx pulls
		// the content left.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - dx, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - dx, y, 0));
	}

	/** Waits until the map editor's place list shows address at row. */
	private static boolean waitRow(final BaiDuMapEditActivity map, final int row, final String address)
			throws Exception {
		// Allows up to 10 seconds. Checking the count before getView keeps a short list from being
		// indexed past its end.
		final ListView list = (ListView) map.findViewById(R.id.lv_map);
		return Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > row
						&& address.equals(rowText(list, row, R.id.tv_content));
			}
		}, 10000);
	}

	private static String rowText(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Hands the finished child's result to the activity that started it. */
	private static void returnResult(Activity child, Activity parent) {
		// The child must already be finishing, as that is when its result has been set.
		assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
		// The child's own intent is passed as the request so the parent's shadow can match it to
		// the request that started it.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		// Idling lets the parent's handling of the result update its views before they are read.
		Screens.idle();
	}
}
