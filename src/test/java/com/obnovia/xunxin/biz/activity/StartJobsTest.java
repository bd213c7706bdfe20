package com.obnovia.xunxin.biz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The start jobs (issue 4), each from SplashActivity as the host runs it, against stubs/server
 * and its seeded account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartJobsTest {

	static final String USER = "13800000000";
	static final String PASSWORD = "123456";

	@BeforeClass
	public static void server() throws Exception {
		Screens.ensureServer();
	}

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
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return XunXinBizApplication.orderDownloadState == 2;
			}
		}, 30000));
		assertTrue(XunXinBizApplication.pendingOrderCountA + XunXinBizApplication.pendingOrderCountB
				+ XunXinBizApplication.pendingOrderCountC > 0);
		assertEquals("鲜果优选", main.titleText.getText().toString());
		assertTrue(AccountSettings.getInstance().isAccountReady());
	}

	@Test
	public void nextStartLogsInWithTheSavedAccount() throws Exception {
		Screens first = new Screens();
		MainActivity main = loginToMain(first);
		main.finish();

		Screens next = new Screens();
		next.launch();
		next.followTo(MainActivity.class, 20000);
	}

	@Test
	public void eachTabOpens() throws Exception {
		MainActivity main = loginToMain(new Screens());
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
		assertFalse(AccountSettings.getInstance().isAccountReady());
	}

	@Test
	public void updateCheckReactsToUpdateLevel() throws Exception {
		MainActivity main = loginToMain(new Screens());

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
		dialog.dismiss();
		Screens.idle();

		update(main, "3");
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
		assertTrue(dialog.findViewById(Ids.cancel_btn).getVisibility() != View.VISIBLE);
	}

	/**
	 * Delivers the update-check answer the way the store sync does, as a DownGengXin broadcast.
	 */
	private void update(MainActivity main, String level) {
		Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin");
		intent.putExtra("response", "{\"update\":\"" + level + "\",\"version\":\"9.9\",\"url\":"
				+ "\"http://127.0.0.1:8765/files/xunxinbiz.apk\",\"filename\":\"xunxinbiz.apk\","
				+ "\"features\":\"1. test\"}");
		main.sendBroadcast(intent);
		Screens.idle();
	}
}
