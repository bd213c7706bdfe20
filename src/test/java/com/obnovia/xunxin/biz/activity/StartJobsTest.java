/*
 * Robolectric tests that drive the app from launch through login against the stub server, using
 * Screens to launch, log in, follow screen changes and wait on conditions. Each test builds its
 * own Screens, while the server is ensured once for the whole class. Most tests reach MainActivity
 * through loginToMain, then act on views, broadcasts or key events. They check the resulting
 * screen, toasts, dialogs, static fields of XunXinBizApplication and MainActivity,
 * AccountSettings, and the stub server's own answers.
 */
package com.obnovia.xunxin.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.ysx.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The start jobs, each from SplashActivity as the host runs it, against stubs/server
 * and its seeded account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartJobsTest {

	/**
	 * Credentials of the seeded account used by most tests; the two-store test logs in as another
	 * user with the same password.
	 */
	static final String USER = "13800000000";
	static final String PASSWORD = "123456";

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test in the class, and every test here talks to that server.
		Screens.ensureServer();
	}

	/**
	 * Asserts that launch lands on LoginActivity before entering credentials, so a run that skips
	 * login (for example, with a saved account) fails here rather than later.
	 */
	private MainActivity loginToMain(Screens screens) throws Exception {
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login(USER, PASSWORD);
		return screens.followTo(MainActivity.class, 20000);
	}

	@Test
	public void loginWithAccountReachesMainWithSyncedData() throws Exception {
		Screens screens = new Screens();
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);

		// A wrong password must leave the user on LoginActivity with the error toast; follow(500)
		// gives any screen change a chance to happen before that is asserted.
		screens.login(USER, "wrong-password");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		screens.follow(500);
		assertTrue(screens.current instanceof LoginActivity);

		screens.login(USER, PASSWORD);
		MainActivity main = screens.followTo(MainActivity.class, 20000);
		// Counts are read only after orderDownloadState reaches 2; before that they may not be
		// filled yet.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return XunXinBizApplication.orderDownloadState == 2;
			}
		}, 30000));
		// At least one of the three pending counters must be nonzero, so the seeded orders have
		// arrived.
		assertTrue(XunXinBizApplication.pendingOrderCountA + XunXinBizApplication.pendingOrderCountB
				+ XunXinBizApplication.pendingOrderCountC > 0);
		assertEquals("鲜果优选", main.titleText.getText().toString());
		assertTrue(AccountSettings.getInstance().isAccountReady());
	}

	@Test
	public void nextStartLogsInWithTheSavedAccount() throws Exception {
		Screens first = new Screens();
		// Finishing main does not log out, so the account saved by this login stays saved.
		MainActivity main = loginToMain(first);
		main.finish();

		Screens next = new Screens();
		// No login call is made, so reaching MainActivity proves the saved account was used.
		next.launch();
		next.followTo(MainActivity.class, 20000);
	}

	@Test
	public void eachTabOpens() throws Exception {
		MainActivity main = loginToMain(new Screens());
		// tabs and fragments are parallel arrays: clicking tabs[i] must show the fragment tagged
		// with fragments[i]'s full class name.
		int[] tabs = { R.id.rl_store_tag, R.id.rl_order_tag, R.id.rl_number_tag, R.id.rl_notice_tag,
				R.id.rl_workspace_tag };
		Class[] fragments = { StoreFragment.class, OrderFragment.class, MemberFragment.class,
				MessageFragment.class, WorkspaceFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Screens.idle();
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(fragments[i].getName());
			assertNotNull(fragments[i].getSimpleName(), fragment);
			assertTrue(fragments[i].getSimpleName(), fragment.isVisible());
			// Tabs 0 to 3 set currentTab to i + 1 and the last (workspace) tab sets it to 0; for
			// example i = 2 (member) expects 3.
			assertEquals(i == 4 ? 0 : i + 1, MainActivity.currentTab);
			Screens.snapshot(main, "Main-" + fragments[i].getSimpleName());
		}
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		main.findViewById(R.id.store_exit).performClick();
		screens.followTo(LoginActivity.class, 5000);
		assertTrue(main.isFinishing());
		// Logging out must finish main and clear the account's ready state.
		assertFalse(AccountSettings.getInstance().isAccountReady());
	}

	@Test
	public void updateCheckReactsToUpdateLevel() throws Exception {
		MainActivity main = loginToMain(new Screens());

		// Level 1 only shows the reminder with no dialog, level 2 a cancelable dialog with a
		// cancel button, level 3 a dialog that cannot be cancelled and has no visible cancel
		// button.
		update(main, "1");
		assertEquals(View.VISIBLE, main.storeReminderText.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog == null || !dialog.isShowing());

		update(main, "2");
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
		assertEquals(View.VISIBLE, dialog.findViewById(Ids.cancel_btn).getVisibility());
		Screens.snapshot(main, "Main-update2");
		// Dismissed so that this dialog is not the one still showing when the level-3 checks run.
		dialog.dismiss();
		Screens.idle();

		update(main, "3");
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
		assertTrue(dialog.findViewById(Ids.cancel_btn).getVisibility() != View.VISIBLE);
	}

	@Test
	public void clockTickRestartsTheChatService() throws Exception {
		loginToMain(new Screens());
		// The empty loop that follows drains services started so far, so that only starts after
		// the time tick are inspected.
		org.robolectric.Robolectric.buildService(com.obnovia.lib.xxbiz.service.SyncDataService.class).create();
		org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(XunXinBizApplication.getInstance());
		while (app.getNextStartedService() != null) {
		}
		XunXinBizApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Screens.idle();
		boolean restarted = false;
		// Passes if any service started after the tick carries the chat action; others are
		// skipped.
		for (Intent started; (started = app.getNextStartedService()) != null;) {
			restarted |= "com.obnovia.xunxin.biz.ysx.intent.action.im".equals(started.getAction());
		}
		assertTrue(restarted);
	}

	@Test
	public void backClosesTheOpenMenuElseWarnsBeforeExit() throws Exception {
		MainActivity main = loginToMain(new Screens());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.findViewById(R.id.storelogo_iv).performClick();
		// Idles one second of main looper time so the menu has finished opening before isOpened is
		// read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(main.getSlidingMenu().isOpened());
		// Cleared so that the null check after the first back press sees only toasts from that
		// press.
		ShadowToast.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(main.getSlidingMenu().isOpened());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// With the menu closed, back shows the warning toast but must not finish the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void accountOfTwoStoresChoosesItsStore() throws Exception {
		Screens screens = new Screens();
		screens.launch();
		// This account owns two stores, so login leads to the store list instead of main.
		screens.login("13800000002", PASSWORD);
		LoginStoreListActivity list = screens.followTo(LoginStoreListActivity.class, 20000);
		// the title sits below the tinted status bar (25dp), as the other screens' titles do
		int[] at = new int[2];
		list.findViewById(R.id.title).getLocationInWindow(at);
		// The title's top must be at least 25dp in pixels; at density 2 that is 50 px.
		assertTrue(at[1] >= 25 * list.getResources().getDisplayMetrics().density);
		ListView stores = (ListView) list.findViewById(R.id.store_list);
		assertEquals(2, stores.getAdapter().getCount());
		assertEquals("城东果品批发部", stores.getAdapter().getItem(1));
		// Position 1 is the second store; choosing it must set store id 3 both locally and in the
		// server's session.
		stores.performItemClick(null, 1, 1);
		MainActivity main = screens.followTo(MainActivity.class, 20000);
		assertEquals("城东果品批发部", main.titleText.getText().toString());
		assertEquals(3, AccountSettings.getInstance().getStoreId());
		assertEquals(3, Screens.server("act=store&op=get_store").getJSONArray("datas").getJSONObject(0).getInt("store_id"));
	}

	@Test
	public void aboutOpensServerPagesAndDownloadsTheUpdate() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		main.findViewById(R.id.store_gongneng_ll).performClick();
		WebViewActivity page = screens.followTo(WebViewActivity.class, 5000);
		assertPageServed(page);
		// a page that is closed for good lets go of its download receiver
		int receivers = downloadReceivers();
		org.robolectric.Robolectric.buildActivity(WebViewActivity.class, page.getIntent()).setup().destroy();
		assertEquals(receivers, downloadReceivers());
		main.findViewById(R.id.store_editor_info_ll).performClick();
		StoreAboutOurActivity about = screens.followTo(StoreAboutOurActivity.class, 5000);
		for (int row : new int[] { R.id.xunxunbiz_ll, R.id.xunxuncnt_ll }) {
			about.findViewById(row).performClick();
			assertPageServed(screens.followTo(WebViewActivity.class, 5000));
		}
		// the server's answer to an older version, delivered as the About check delivers it
		String answer = new java.util.Scanner(new URL(String.format(com.obnovia.lib.xxbiz.sync.ApiUrls.checkVersionUrl,
				"0.9", "0")).openStream(), "UTF-8").useDelimiter("\\A").next();
		about.sendBroadcast(new Intent("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin2").putExtra("response", answer));
		Screens.idle();
		// Confirming in the update dialog must leave a download request whose URI the server
		// answers with 200.
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		Screens.idle();
		HttpURLConnection download = (HttpURLConnection) new URL(
				org.robolectric.Shadows.shadowOf(about.downloadRequest).getUri().toString()).openConnection();
		assertEquals(200, download.getResponseCode());
	}

	/**
	 * Counts only registered receivers that are WebViewDownloadCompleteReceiver instances.
	 */
	private static int downloadReceivers() {
		int count = 0;
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : org.robolectric.Shadows
				.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			count += w.broadcastReceiver instanceof WebViewDownloadCompleteReceiver ? 1 : 0;
		}
		return count;
	}

	private static void assertPageServed(WebViewActivity page) throws Exception {
		// The page's weburl extra must answer 200; the page is then finished.
		HttpURLConnection c = (HttpURLConnection) new URL(page.getIntent().getStringExtra("weburl")).openConnection();
		assertEquals(200, c.getResponseCode());
		page.finish();
	}

	/**
	 * Delivers the update-check answer the way the store sync does, as a DownGengXin broadcast.
	 */
	private void update(MainActivity main, String level) {
		Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin");
		// Only the update level varies; the version, file and features are fixed, and the url
		// points at the local server.
		intent.putExtra("response", "{\"update\":\"" + level + "\",\"version\":\"9.9\",\"url\":"
				+ "\"http://127.0.0.1:8765/files/xunxinbiz.apk\",\"filename\":\"xunxinbiz.apk\","
				+ "\"features\":\"1. test\"}");
		main.sendBroadcast(intent);
		Screens.idle();
	}
}
