/*
 * Drives the app under Robolectric from launch and login into the income, member wallet,
 * direct-payment record and VIP screens, and checks what they show against replies read straight
 * from the test server. Each test builds its own Screens, which tracks the current activity: login
 * reaches MainActivity, and followTo then waits for each activity a tap starts. The server is
 * started once for the class before any test runs. Amounts other tests may change are queried from
 * the server at the moment of checking rather than fixed. Data reaches the screens asynchronously,
 * so the wait helpers poll a condition through Screens.waitFor.
 */
package com.obnovia.xunxin.biz.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.activity.BalanceManageActivity;
import com.obnovia.xunxin.biz.activity.IncomeActivity;
import com.obnovia.xunxin.biz.activity.IncomeDetailActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.MemberBalanceDetailActivity;
import com.obnovia.xunxin.biz.activity.MyIncomeActivity;
import com.obnovia.xunxin.biz.activity.MyVIPActivity;
import com.obnovia.xunxin.biz.activity.RechargeActivity;
import com.obnovia.xunxin.biz.activity.StoreFacePayRecordActivity;
import com.obnovia.xunxin.biz.activity.TradeDetailActivity;
import com.obnovia.xunxin.biz.activity.UnputActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.concurrent.Callable;

/**
 * The income, wallet, direct-payment and VIP jobs, each from SplashActivity through the
 * login and the workspace or the side menu, against stubs/server and its seed (income to withdraw,
 * two paid trades, member 2001, one direct payment, store at grade 1). Amounts other tests may
 * change are read from the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class IncomeJobsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Every test logs in against this server, so it must be up before the first one starts.
		Screens.ensureServer();
	}

	/**
	 * The launch is expected to stop at LoginActivity with no stored session; the 20-second
	 * allowance for MainActivity covers the login round trip.
	 */
	private static MainActivity login(Screens screens) throws Exception {
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login("13800000000", "123456");
		return screens.followTo(MainActivity.class, 20000);
	}

	/**
	 * Turns a server amount in hundredths into the two-decimal text the screens show, for example
	 * 12345 becomes "123.45" and 5 becomes "0.05".
	 */
	private static String cents(long hundredths) {
		return new DecimalFormat("0.00").format(hundredths / 100.0);
	}

	/** The server's balance of a member of the store. */
	private static double serverBalance(int memberId) throws Exception {
		// Pages through the member sync starting at version "0", sending back each reply's version
		// until the member turns up. A reply without a true "hasmore" ends the search with a
		// failure instead of looping forever.
		String version = "0";
		while (true) {
			JSONObject reply = Screens.server("act=members&op=syn_storemember", "version", version);
			JSONArray rows = reply.getJSONObject("datas").getJSONArray("citems");
			for (int i = 0; i < rows.length(); i++) {
				if (rows.getJSONObject(i).getInt("member_id") == memberId) {
					return rows.getJSONObject(i).getDouble("balance");
				}
			}
			if (!reply.optBoolean("hasmore")) {
				throw new AssertionError("no member " + memberId);
			}
			version = reply.getString("version");
		}
	}

	/**
	 * The view must be a TextView, or the cast throws.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns false after 15 seconds without a match rather than throwing, so callers wrap it in
	 * assertTrue.
	 */
	private static boolean waitText(final Activity a, final int id, final String expected) throws Exception {
		return Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text(a, id));
			}
		}, 15000);
	}

	private static boolean waitToast(final String expected) throws Exception {
		return Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(ShadowToast.getTextOfLatestToast());
			}
		}, 15000);
	}

	/**
	 * Gives null while no dialog has been shown or the latest one is dismissed, so pollers keep
	 * waiting until a showing dialog's title can be read.
	 */
	private static String dialogTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(Ids.tv_title)).getText().toString();
	}

	/**
	 * Opens the income screen from the workspace and waits until its unwithdrawn amount matches
	 * the server's summary. The withdrawn amount is then checked at once because both figures come
	 * from the same query.
	 */
	private static MyIncomeActivity openMyIncome(Screens screens) throws Exception {
		Screens.tapWorkspace(login(screens), "收入提现");
		MyIncomeActivity income = screens.followTo(MyIncomeActivity.class, 5000);
		JSONObject summary = Screens.server("act=income&op=query").getJSONObject("datas");
		assertTrue(waitText(income, R.id.unputmoney, cents(summary.getLong("unputmoney"))));
		assertEquals(cents(summary.getLong("putedmoney")), text(income, R.id.putedmoney));
		Screens.snapshot(income, "MyIncome-loaded");
		return income;
	}

	@Test
	public void myIncomeShowsTheAmountsAndWeChatStaysUnbound() throws Exception {
		Screens screens = new Screens();
		MyIncomeActivity income = openMyIncome(screens);
		assertEquals("未绑定", text(income, R.id.bindtv));

		// WeChat's sign-in (the stand-in) is cancelled, so nothing is bound.
		income.findViewById(R.id.bindrl).performClick();
		// Lets the WeChat sign-in activity run and return before the toast and the label are read.
		screens.follow(1000);
		assertEquals("取消关联微信", ShadowToast.getTextOfLatestToast());
		assertEquals("未绑定", text(income, R.id.bindtv));
	}

	@Test
	public void withdrawingNeedsABoundWeChatAccount() throws Exception {
		Screens screens = new Screens();
		MyIncomeActivity income = openMyIncome(screens);
		income.findViewById(R.id.unputrl).performClick();
		UnputActivity unput = screens.followTo(UnputActivity.class, 5000);
		// The amount is read from the server because other tests may already have withdrawn it.
		long unputMoney = Screens.server("act=income&op=unput").getJSONObject("datas").getLong("unputmoney");
		String amount = cents(unputMoney);
		assertTrue(waitText(unput, R.id.money_tv2, amount));

		unput.findViewById(R.id.toput).performClick();
		// Below 100 hundredths (one yuan) the screen refuses with a toast before any dialog, so
		// the test ends here.
		if (unputMoney < 100) {
			assertEquals("提现金额必须不少于1元！", ShadowToast.getTextOfLatestToast());
			return;
		}
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定提现" + amount + "元", ((TextView) confirm.findViewById(R.id.tv1)).getText().toString());
		// Confirming goes to the server, which answers that no WeChat account is bound; the amount
		// on screen must stay unchanged.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitToast("您暂未绑定微信账号"));
		assertEquals(amount, text(unput, R.id.money_tv2));
	}

	@Test
	public void incomeAndTradeDetailsListTheServersRecords() throws Exception {
		Screens screens = new Screens();
		MyIncomeActivity income = openMyIncome(screens);

		// A finish_time of "0" asks for every paid trade.
		JSONArray paid = Screens.server("act=income&op=synctrade", "finish_time", "0").getJSONArray("datas");
		int withdrawn = 0, settled = 0;
		for (int i = 0; i < paid.length(); i++) {
			int state = paid.getJSONObject(i).getInt("incomestate");
			// State 2 counts as both withdrawn and settled. For example, states {0, 1, 2} give
			// withdrawn 1 and settled 2, so the trade list should hold 3 + 2 = 5 rows.
			withdrawn += state > 1 ? 1 : 0;
			settled += state > 0 ? 1 : 0;
		}
		// Final copies are needed because the anonymous Callables below capture them.
		final int withdrawals1 = withdrawn, trades1 = paid.length() + settled;

		income.findViewById(R.id.putedrl).performClick();
		final IncomeDetailActivity withdrawals = screens.followTo(IncomeDetailActivity.class, 5000);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) withdrawals.findViewById(R.id.income_list)).getAdapter().getCount() == withdrawals1;
			}
		}, 15000));
		ListView list = (ListView) withdrawals.findViewById(R.id.income_list);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is built straight from the adapter; order 6 and -99.00 come from the seed.
		assertEquals("提现(订单号:6)", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
		assertEquals("-99.00", ((TextView) row.findViewById(R.id.tv3)).getText().toString());
		// Closing this screen returns to the income screen, so the next followTo picks up the
		// trade list it opens.
		withdrawals.finish();

		income.findViewById(R.id.orderrl).performClick();
		final TradeDetailActivity trades = screens.followTo(TradeDetailActivity.class, 5000);
		// each paid order, and a withdrawal entry for each settled one
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) trades.findViewById(R.id.trade_list)).getAdapter().getCount() == trades1;
			}
		}, 15000));
		// order 11's income is being withdrawn (incomestate 1)
		Screens.snapshot(trades, "TradeDetail-loaded");
		list = (ListView) trades.findViewById(R.id.trade_list);
		String state = null;
		// Scans every row; if several match, the last one's state is kept.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			row = list.getAdapter().getView(i, null, list);
			if ("提现(订单号:11)".equals(((TextView) row.findViewById(R.id.tv1)).getText().toString())) {
				state = ((TextView) row.findViewById(R.id.tv4)).getText().toString();
			}
		}
		assertEquals("提现中", state);
	}

	@Test
	public void channelEightOpensTheWebIncomePage() throws Exception {
		// The channel id is written into the package's manifest metadata before launch, so the app
		// reads "8" when it starts and routes the income entry to IncomeActivity's web page.
		Bundle meta = new Bundle();
		meta.putString("channel_id", "8");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData = meta;
		Screens screens = new Screens();
		Screens.tapWorkspace(login(screens), "收入提现");
		IncomeActivity page = screens.followTo(IncomeActivity.class, 5000);
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		// The URL is passed as the message so a failure shows what was actually loaded.
		assertTrue(url, url.startsWith(AppConfig.getBaseUrl() + "/income/?f="));
	}

	@Test
	public void topUpAMembersBalanceShowsTheNewTotal() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		// Waits up to 30 seconds for the login sync to store member 2001 locally, since the
		// wallet's member list is filled from that local store.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MemberDao.getInstance().getStoreMember(2001).memberId == 2001;
			}
		}, 30000));
		Screens.tapWorkspace(main, "会员钱包");
		BalanceManageActivity wallet = screens.followTo(BalanceManageActivity.class, 5000);
		wallet.findViewById(R.id.memberbalance_rl).performClick();
		// Runs the queued main-looper work so the member list is shown before it is read.
		Screens.idle();
		final ListView members = (ListView) wallet.findViewById(R.id.CreditsDital_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return members.getAdapter() != null && members.getAdapter().getCount() > 0;
			}
		}, 15000));
		View row = null;
		// Finds member 2001 by its item rather than by position, skipping any row whose item is
		// not a StoreMember.
		for (int i = 0; i < members.getAdapter().getCount(); i++) {
			Object item = members.getAdapter().getItem(i);
			if (item instanceof StoreMember && ((StoreMember) item).memberId == 2001) {
				row = members.getAdapter().getView(i, null, members);
			}
		}
		assertNotNull(row);
		row.findViewById(R.id.caozuo).performClick();
		MemberBalanceDetailActivity detail = screens.followTo(MemberBalanceDetailActivity.class, 5000);
		// The expected total is taken from the server before topping up. For example, a balance of
		// 100 gives 125, shown as "￥125.00".
		double expected = serverBalance(2001) + 25;

		detail.findViewById(R.id.chongzhi_tv).performClick();
		Dialog amount = ShadowDialog.getLatestDialog();
		((EditText) amount.findViewById(R.id.creadit_add_et)).setText("25");
		amount.findViewById(Ids.confirm_btn).performClick();
		Screens.idle();
		Dialog password = ShadowDialog.getLatestDialog();
		// A second, separate dialog asks for the password; it must be a new one that is showing.
		assertTrue(password != amount && password.isShowing());
		((EditText) password.findViewById(R.id.creadit_reason_et)).setText("123456");
		password.findViewById(Ids.confirm_btn).performClick();
		assertTrue(waitText(detail, R.id.my_balance, "￥" + new DecimalFormat("0.00").format(expected)));
		Screens.snapshot(detail, "MemberBalanceDetail-topped-up");
		// Doubles are compared with a 0.001 tolerance.
		assertEquals(expected, serverBalance(2001), 0.001);
	}

	@Test
	public void walletRulesRefuseEmptyAmountsAndOverdrafts() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens);
		Screens.tapWorkspace(main, "会员钱包");
		BalanceManageActivity wallet = screens.followTo(BalanceManageActivity.class, 5000);
		// a row of the balance records opens its member's detail (row 0 is the list's header)
		final ListView records = (ListView) wallet.findViewById(R.id.BalanceRecord_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// More than two rows means the header plus at least two records, so position 1 is
				// a real record.
				return records.getAdapter() != null && records.getAdapter().getCount() > 2;
			}
		}, 15000));
		records.performItemClick(null, 1, 1);
		MemberBalanceDetailActivity detail = screens.followTo(MemberBalanceDetailActivity.class, 5000);

		detail.findViewById(R.id.chongzhi_tv).performClick();
		Dialog amount = ShadowDialog.getLatestDialog();
		amount.findViewById(Ids.confirm_btn).performClick();
		// An empty amount field is refused before any password dialog.
		assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
		// the decimal keypad lets a lone "." through: it counts as no amount
		((EditText) amount.findViewById(R.id.creadit_add_et)).setText(".");
		amount.findViewById(Ids.confirm_btn).performClick();
		assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
		// Cancelling and idling close the top-up dialog, so the next latest dialog is the
		// deduction one.
		amount.findViewById(Ids.cancel_btn).performClick();
		Screens.idle();

		detail.findViewById(R.id.koukuan_tv).performClick();
		Dialog deduct = ShadowDialog.getLatestDialog();
		((EditText) deduct.findViewById(R.id.creadit_add_et)).setText(".");
		deduct.findViewById(Ids.confirm_btn).performClick();
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) deduct.findViewById(R.id.creadit_add_et)).setText("100000");
		deduct.findViewById(Ids.confirm_btn).performClick();
		assertEquals("扣款金额大于总金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void directPaymentRecordsShowTheSyncedPayment() throws Exception {
		Screens screens = new Screens();
		Screens.tapWorkspace(login(screens), "直收记录");
		final StoreFacePayRecordActivity records = screens.followTo(StoreFacePayRecordActivity.class, 5000);
		final ListView list = (ListView) records.findViewById(R.id.BalanceDital_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The seed holds exactly one direct payment.
				return list.getAdapter().getCount() == 1;
			}
		}, 15000));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Screens.snapshot(records, "StoreFacePayRecord-loaded");
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		// Tapping the record opens an AlertDialog with the seeded payment of 18.00 and a discount
		// of 9.00.
		assertEquals("18.00", ((TextView) detail.findViewById(R.id.paymoney_tv)).getText().toString());
		assertEquals("9.00折", ((TextView) detail.findViewById(R.id.discount_tv)).getText().toString());
	}

	@Test
	public void vipPurchaseByWeChatPayStaysUnpaid() throws Exception {
		Screens screens = new Screens();
		RechargeActivity recharge = openRechargeScreen(screens);
		recharge.findViewById(R.id.weixin).performClick();
		screens.follow(2000);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "您已取消支付！".equals(dialogTitle());
			}
		}, 15000));
		// The cancelled payment leaves the locally stored grade at 1.
		assertEquals(1, StorePrefs.getInstance().getStoreGrade());
	}

	@Test
	public void vipPurchaseByAlipayStaysUnpaid() throws Exception {
		Screens screens = new Screens();
		RechargeActivity recharge = openRechargeScreen(screens);
		recharge.findViewById(R.id.alipay).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "支付失败！".equals(dialogTitle());
			}
		}, 15000));
		assertEquals(1, StorePrefs.getInstance().getStoreGrade());
	}

	/**
	 * Shared by both payment tests: it opens the VIP screen, where a grade-1 store's end time
	 * reads "免费". It then taps upgrade and waits until the price line shows the V1-to-V2 offer.
	 */
	private static RechargeActivity openRechargeScreen(Screens screens) throws Exception {
		MainActivity main = login(screens);
		main.findViewById(R.id.store_tequan_info_ll).performClick();
		MyVIPActivity vip = screens.followTo(MyVIPActivity.class, 5000);
		assertTrue(waitText(vip, R.id.endtime, "免费"));
		vip.findViewById(R.id.upgrade).performClick();
		final RechargeActivity recharge = screens.followTo(RechargeActivity.class, 5000);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(recharge, R.id.price).startsWith("您目前等级为V1升级到V2");
			}
		}, 15000));
		Screens.snapshot(recharge, "Recharge-priced");
		return recharge;
	}

	@Test
	public void aVipGatedEntryShowsTheUpgradePrompt() throws Exception {
		Screens screens = new Screens();
		Screens.tapWorkspace(login(screens), "摇摇管理");
		Screens.idle();
		// The workspace entry is gated at VIP2, so a grade-1 store gets the prompt instead of the
		// screen.
		assertEquals("您的VIP等级不够，请升至VIP2 !", dialogTitle());
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick();
		// Confirming the prompt leads to the recharge screen.
		screens.followTo(RechargeActivity.class, 5000);
	}
}
