/*
 * Drives the store-owner app through Robolectric, from launch and login to each management screen,
 * and checks each result both on screen and by querying the stub server's sync endpoints directly.
 * Each test makes a fresh Screens navigator, logs in, opens a workspace grid entry with
 * openWorkspaceItem, and follows the chain of activities with followTo. Clicks run synchronously,
 * but uploads and syncs finish later, so results are awaited with Screens.idle or by polling with
 * Screens.waitFor. Server state is read back through api and findRow, which post a form to the
 * stub and search the citems array of the sync reply. All tests share the stub server's seeded
 * store.
 */
package com.obnovia.xunxin.biz.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.dao.PresentDao;
import com.obnovia.lib.xxbiz.bean.PresentBean;
import com.obnovia.lib.xxbiz.store.ImProxy;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.activity.AddCouponsActivity;
import com.obnovia.xunxin.biz.activity.AddPresentActivity;
import com.obnovia.xunxin.biz.activity.CreditsManageActivity;
import com.obnovia.xunxin.biz.activity.EditorPrizeCouponsActivity;
import com.obnovia.xunxin.biz.activity.ExchangeDetailActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.LooknoticeActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.MemberCreditsDetailActivity;
import com.obnovia.xunxin.biz.activity.MemberCreditsFragment;
import com.obnovia.xunxin.biz.activity.NewNoticeActivity;
import com.obnovia.xunxin.biz.activity.SelectMemberActivity;
import com.obnovia.xunxin.biz.activity.StoreCouponsManageActivity;
import com.obnovia.xunxin.biz.activity.StoreNoticeListActivity;
import com.obnovia.xunxin.biz.activity.StoreYaoYaoManageActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Credits, presents, exchange, coupons and notices, each from SplashActivity as the
 * host runs it, against stubs/server and its seeded store.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CreditsJobsTest {

	/**
	 * Runs once, before the first test, so the grade is on the stub server whichever test runs
	 * first; the shake-manager test later logs in with this same account.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Screens.buyGrade("13900000003", "123456", 2); // the shake manager's grade, for its prizes
	}

	/**
	 * Creates a coupon worth 18 in the coupon library, sends it to the first member listed, and
	 * checks that the stub server records the member-coupon pair.
	 */
	@Test
	public void couponCreatedAndSentToMember() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		// the seeded store has more coupons than one sync page holds; the sync brings in every page
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly 6 is the count once every page has synced, so a sync that stops after
				// its first page keeps this poll false until the 10 s timeout.
				return CouponDao.getInstance().getAllCoupons().size() == 6;
			}
		}, 10000));
		final StoreCouponsManageActivity coupons = openWorkspaceItem(screens, main, "优惠券库",
				StoreCouponsManageActivity.class);

		coupons.findViewById(R.id.secondtitle_right).performClick();
		// clickPopupItem first asserts that the title-bar popup is showing, then taps row 0 and
		// idles.
		clickPopupItem(0); // 新增优惠券
		AddCouponsActivity add = screens.followTo(AddCouponsActivity.class, 5000);
		((EditText) add.findViewById(R.id.coupons_money_et)).setText("18");
		add.findViewById(R.id.create_tv).performClick();
		// The success dialog is matched by its title prefix; confirming it must finish the add
		// screen, which the next line checks.
		final Dialog done = waitForDialog("恭喜您添加优惠券成功！");
		done.findViewById(Ids.confirm_btn).performClick();
		assertTrue(add.isFinishing());

		// The list reloads from the local copy of the new coupon.
		final ListView list = (ListView) coupons.findViewById(R.id.coupons_listview);
		// The coupon is looked up by its money value, so it is found wherever the adapter places
		// it among the synced coupons.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOfCoupon(list, 18) >= 0;
			}
		}, 10000));
		int row = positionOfCoupon(list, 18);
		// The id is read before the click so the final server check can match the member-coupon
		// row by it.
		int couponId = ((Coupon) list.getAdapter().getItem(row)).couponsId;
		list.performItemClick(null, row, row);
		AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the coupon's action dialog leads to the member picker.
		shadowOf(actions).clickOnItem(0); // 发送优惠券

		final SelectMemberActivity select = screens.followTo(SelectMemberActivity.class, 5000);
		final ListView members = (ListView) select.findViewById(R.id.listview1);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return members.getAdapter() != null && members.getAdapter().getCount() > 0;
			}
		}, 5000));
		// Picks the first member and sends; the picker must finish with RESULT_OK and a "members"
		// string list in its result intent.
		members.performItemClick(null, 0, 0);
		select.findViewById(R.id.tv_send).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		Intent picked = shadowOf(select).getResultIntent();
		String account = picked.getStringArrayListExtra("members").get(0);
		// The picker's result is handed to the coupon screen by hand under request code 1, so the
		// coupon screen receives the chosen members.
		shadowOf(coupons).callOnActivityResult(1, Activity.RESULT_OK, picked);

		// Final copies so the anonymous Callable below can capture them.
		final int id = couponId;
		final String tel = account;
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return hasMemberCoupon(id, tel);
			}
		}, 10000));
	}

	/**
	 * Adds a present through the mall, checking on the way the back-key guard and the integer
	 * check on the count, then hands out a seeded exchange and expects its server exchange_type to
	 * become 1.
	 */
	@Test
	public void presentAddedAndExchangeRedeemed() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		CreditsManageActivity mall = openWorkspaceItem(screens, main, "积分商城", CreditsManageActivity.class);

		mall.findViewById(R.id.secondtitle_right).performClick();
		clickPopupItem(0); // 新增礼品
		final AddPresentActivity add = screens.followTo(AddPresentActivity.class, 5000);
		((EditText) add.findViewById(R.id.pname1)).setText("保温杯");
		// back on a filled form asks first and keeps the screen
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A real key press delivers both a down and an up event; idle then lets the confirmation
		// dialog appear.
		add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!add.isFinishing());
		// Cancel closes the dialog and leaves the form as it was, with the name still entered.
		ShadowDialog.getLatestDialog().findViewById(Ids.cancel_btn).performClick(); // 取消
		// a count too long for an int is refused, not sent as 0
		((EditText) add.findViewById(R.id.pnum1)).setText("99999999999");
		((EditText) add.findViewById(R.id.pvalues1)).setText("50");
		((EditText) add.findViewById(R.id.pexplain1)).setText("7");
		add.findViewById(R.id.secondtitle_right).performClick(); // 完成
		// "99999999999" is larger than Integer.MAX_VALUE (2147483647), so it cannot be read as an
		// int; the screen must show the integer toast and stay open.
		assertEquals("数量和积分值必须为整数！", ShadowToast.getTextOfLatestToast());
		Screens.idle();
		assertTrue(!add.isFinishing());
		((EditText) add.findViewById(R.id.pnum1)).setText("5");
		add.findViewById(R.id.secondtitle_right).performClick(); // 完成
		// With a valid count of 5 the save goes to the server, and this poll waits for the screen
		// to finish.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		}, 10000));
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Looks up the new present by name in a full sync from version 0; the local DAO row stored
		// under the server's present_id must hold score 50 and day 7, the values typed into
		// pvalues1 and pexplain1.
		JSONObject present = findRow(api("present", "syncdata", "version", "0"), "name", "保温杯");
		assertNotNull(present);
		PresentBean local = PresentDao.getInstance().findById(present.getInt("present_id"));
		assertEquals(50, local.score);
		assertEquals(7, local.day);

		// The seeded exchange EX20240605 is still to be handed out.
		ExchangeDetailActivity exchange = openWorkspaceItem(screens, main, "奖品发放", ExchangeDetailActivity.class);
		((EditText) exchange.findViewById(R.id.credits_sousotext_et)).setText("13700000001");
		// More than two items are awaited, and these include the header row the list puts above
		// the records.
		final ListView records = (ListView) exchange.findViewById(R.id.CreditsDital_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return records.getAdapter() != null && records.getAdapter().getCount() > 2;
			}
		}, 10000));
		// Position 1 is the first record because position 0 is the header.
		records.performItemClick(null, 1, 1); // row 0 under the list's header
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The record must show as not yet handed out before dsend is pressed.
		assertEquals("未发放", ((TextView) dialog.findViewById(R.id.dstate)).getText().toString());
		dialog.findViewById(R.id.dsend).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// showedToast searches every toast shown so far, not only the latest, so a later
				// toast cannot hide this one.
				return ShadowToast.showedToast("礼品发放成功");
			}
		}, 10000));
		// Looks the exchange up by its code in a full sync of exchanges.
		JSONObject redeemed = findRow(api("exchange", "syn_exchange", "version", "0"), "exchange_code", "EX20240605");
		assertEquals(1, redeemed.getInt("exchange_type"));
	}

	/**
	 * Creates a coupon prize directly on the stub server as the second account, deletes it through
	 * the shake manager's prize editor, and expects the present to be gone from a full sync.
	 */
	@Test
	public void couponPrizeIsDeletedFromTheShakeManager() throws Exception {
		// a coupon prize (type 3) of store 3, as the prize editor saves one
		String key = new JSONObject(Screens.post("act=login", "username=13900000003&password=123456"))
				.getJSONObject("datas").getString("key");
		// Logs in over the API to get a key, then posts the present as URL-encoded JSON; the
		// present_id it returns is what the last assertion looks for.
		final int id = new JSONObject(Screens.post("act=present&op=addpresent", "key=" + key + "&present="
				+ URLEncoder.encode(new JSONObject().put("name", "五元券奖品").put("type", 3).put("num", 1).toString(), "UTF-8")))
				.getJSONObject("datas").getInt("present_id");
		Screens screens = new Screens();
		// Launches and logs in with the second account here, instead of using loginToMain, which
		// uses the default seller.
		screens.launch();
		screens.login("13900000003", "123456");
		MainActivity main = screens.followTo(MainActivity.class, 20000);
		StoreYaoYaoManageActivity shake = openWorkspaceItem(screens, main, "摇摇管理", StoreYaoYaoManageActivity.class);
		final ListView prizes = (ListView) shake.findViewById(R.id.prize_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prizes.getAdapter() != null && prizes.getAdapter().getCount() > 0;
			}
		}, 15000));
		// Taps the first prize; followTo then requires the coupon prize editor to open.
		prizes.performItemClick(null, 0, 0);
		final EditorPrizeCouponsActivity editor = screens.followTo(EditorPrizeCouponsActivity.class, 5000);
		// The editor's right title button is pressed, and the poll below waits for the editor to
		// finish.
		editor.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return editor.isFinishing();
			}
		}, 10000));
		// findRow compares values as strings, so the int id is passed as its string form.
		assertNull(findRow(api("present", "syncdata", "version", "0"), "present_id", String.valueOf(id)));
	}

	/**
	 * Awards 10 credits to member 2002 and expects both the detail title and the server's
	 * sum_score to equal the list's earlier total plus 10.
	 */
	@Test
	public void awardedCreditsShowTheServersTotal() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		CreditsManageActivity mall = openWorkspaceItem(screens, main, "积分商城", CreditsManageActivity.class);
		mall.findViewById(R.id.membercredits_rl).performClick();
		Screens.idle();
		MemberCreditsFragment page = null;
		// The member page is a fragment that the mall shows after the tab click; it is found by
		// its type among the support fragments, and the last match is kept.
		for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
			if (f instanceof MemberCreditsFragment) {
				page = (MemberCreditsFragment) f;
			}
		}
		assertNotNull(page);
		final ListView list = (ListView) page.getView().findViewById(R.id.CreditsDital_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOfMember(list, 2002) >= 0;
			}
		}, 10000));
		int row = positionOfMember(list, 2002);
		// The earlier total is read from the list row, so the expected values are relative: a
		// sumScore of 35 expects "(45)" at the end of the title and 45 on the server.
		int before = ((StoreMember) list.getAdapter().getItem(row)).sumScore;
		list.performItemClick(null, row, row);

		final MemberCreditsDetailActivity detail = screens.followTo(MemberCreditsDetailActivity.class, 5000);
		waitForRecords(detail);
		detail.findViewById(R.id.secondtitle_right).performClick();
		// Popup row 0 opens the award dialog; row 1 opens the deduction dialog.
		clickPopupItem(0); // 积分奖励
		Dialog award = ShadowDialog.getLatestDialog();
		((EditText) award.findViewById(R.id.creadit_add_et)).setText("10");
		((EditText) award.findViewById(R.id.creadit_reason_et)).setText("测试奖励");
		award.findViewById(Ids.confirm_btn).performClick();

		// Only the end of the title is compared, so whatever text comes before the bracketed total
		// does not matter.
		final String total = "(" + (before + 10) + ")";
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView title = (TextView) detail.findViewById(R.id.secondtitle_appname);
				return title.getText().toString().endsWith(total);
			}
		}, 10000));
		// The member id is given as a string because findRow compares with optString.
		JSONObject member = findRow(api("members", "syn_storemember", "version", "0"), "member_id", "2002");
		assertEquals(before + 10, member.getInt("sum_score"));
	}

	/**
	 * Fills in a notice, attaches a generated photo through the album result, previews and
	 * publishes it, then expects the server's notice to carry exactly one figure whose url begins
	 * with http.
	 */
	@Test
	public void noticePublishedWithPhoto() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		StoreNoticeListActivity notices = openWorkspaceItem(screens, main, "公告管理", StoreNoticeListActivity.class);
		notices.findViewById(R.id.secondtitle_right).performClick();
		clickPopupItem(0); // 新增公告
		NewNoticeActivity edit = screens.followTo(NewNoticeActivity.class, 5000);
		((EditText) edit.findViewById(R.id.notice_title_et)).setText("新品上架");
		((EditText) edit.findViewById(R.id.notice_content_et)).setText("本周新到车厘子");
		// with nothing recorded, play says there is no recording to play
		edit.findViewById(R.id.voice_play).performClick();
		assertEquals("\u6682\u65e0\u64ad\u653e\u5f55\u97f3", ShadowToast.getTextOfLatestToast());
		// The album picker answers request 0 with the picked paths.
		ArrayList<String> photos = new ArrayList<String>();
		// photo writes a real PNG file into the cache directory, so the notice has a readable file
		// to attach.
		photos.add(photo().getPath());
		// The album result is delivered by hand under request code 0, with the file paths in
		// EXTRA_STREAM.
		shadowOf(edit).callOnActivityResult(0, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Intent.EXTRA_STREAM, photos));
		edit.findViewById(R.id.preview_btn).performClick();

		LooknoticeActivity preview = screens.followTo(LooknoticeActivity.class, 5000);
		preview.findViewById(R.id.editor_btn).performClick(); // 发布
		// Publishing finishes later, so the server itself is polled, allowing up to 15 s.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return findRow(api("notice", "syncdata", "version", "0"), "title", "新品上架") != null;
			}
		}, 15000));
		JSONObject notice = findRow(api("notice", "syncdata", "version", "0"), "title", "新品上架");
		JSONArray figure = notice.getJSONArray("notice_figure");
		assertEquals(1, figure.length());
		assertTrue(figure.getJSONObject(0).getString("url").startsWith("http"));
	}

	/**
	 * A preview with content but no title must show a toast and keep the editor as the current
	 * screen.
	 */
	@Test
	public void noticeWithoutTitleIsRefused() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		StoreNoticeListActivity notices = openWorkspaceItem(screens, main, "公告管理", StoreNoticeListActivity.class);
		notices.findViewById(R.id.secondtitle_right).performClick();
		clickPopupItem(0);
		NewNoticeActivity edit = screens.followTo(NewNoticeActivity.class, 5000);
		((EditText) edit.findViewById(R.id.notice_content_et)).setText("没有标题");
		edit.findViewById(R.id.preview_btn).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		// follow(500) allows half a second for any newly started activity; current must still be
		// the editor.
		screens.follow(500);
		assertTrue(screens.current instanceof NewNoticeActivity);
	}

	/**
	 * For member 2003 checks that an award of 0, and an award or deduction too large for an int,
	 * are each refused with a toast, and that the server total is still 0 afterwards.
	 */
	@Test
	public void zeroAwardIsRefused() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginToMain(screens);
		CreditsManageActivity mall = openWorkspaceItem(screens, main, "积分商城", CreditsManageActivity.class);
		mall.findViewById(R.id.membercredits_rl).performClick();
		Screens.idle();
		MemberCreditsFragment page = null;
		for (Fragment f : mall.getSupportFragmentManager().getFragments()) {
			if (f instanceof MemberCreditsFragment) {
				page = (MemberCreditsFragment) f;
			}
		}
		final ListView list = (ListView) page.getView().findViewById(R.id.CreditsDital_list);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return positionOfMember(list, 2003) >= 0;
			}
		}, 10000));
		int row = positionOfMember(list, 2003);
		list.performItemClick(null, row, row);
		MemberCreditsDetailActivity detail = screens.followTo(MemberCreditsDetailActivity.class, 5000);
		waitForRecords(detail);
		detail.findViewById(R.id.secondtitle_right).performClick();
		clickPopupItem(0);
		Dialog award = ShadowDialog.getLatestDialog();
		((EditText) award.findViewById(R.id.creadit_add_et)).setText("0");
		award.findViewById(Ids.confirm_btn).performClick();
		assertEquals("奖励分数要大于0", ShadowToast.getTextOfLatestToast());
		// a number too long for an int is refused in both dialogs
		((EditText) award.findViewById(R.id.creadit_add_et)).setText("99999999999");
		award.findViewById(Ids.confirm_btn).performClick();
		assertEquals("积分格式不正确", ShadowToast.getTextOfLatestToast());
		// Cancel closes the award dialog so the popup can be opened again for the deduction dialog
		// at row 1.
		award.findViewById(Ids.cancel_btn).performClick();
		Screens.idle();
		detail.findViewById(R.id.secondtitle_right).performClick();
		clickPopupItem(1); // 积分扣除
		Dialog penalty = ShadowDialog.getLatestDialog();
		((EditText) penalty.findViewById(R.id.creadit_add_et)).setText("99999999999");
		penalty.findViewById(Ids.confirm_btn).performClick();
		assertEquals("积分格式不正确", ShadowToast.getTextOfLatestToast());
		JSONObject member = findRow(api("members", "syn_storemember", "version", "0"), "member_id", "2003");
		// A total of 0 after the three refused inputs shows that none of them changed the member's
		// credits on the server.
		assertEquals(0, member.getInt("sum_score"));
	}

	// ---- helpers ----

	private MainActivity loginToMain(Screens screens) throws Exception {
		// Launches the app; the login step runs only when the launch lands on the login screen,
		// and then up to 20 s is allowed for the main screen.
		screens.launch();
		if (screens.current instanceof LoginActivity) {
			screens.login("13800000000", "123456");
		}
		return screens.followTo(MainActivity.class, 20000);
	}

	/**
	 * Taps the workspace grid entry with this label, as a user does, and follows to the screen it
	 * opens.
	 */
	public static <T extends Activity> T openWorkspaceItem(Screens screens, MainActivity main, String label,
			Class<T> screen) throws Exception {
		// Taps the labelled grid entry on the main screen.
		Screens.tapWorkspace(main, label);
		// current is set back to main before following, because the tap was made on main whatever
		// screen the earlier steps left as current.
		screens.current = main;
		return screens.followTo(screen, 5000);
	}

	/** Taps an item of the title-bar popup menu showing now. */
	private static void clickPopupItem(int position) {
		// Robolectric's shadow application keeps the popup window shown most recently; its menu
		// rows live in title_list.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView().findViewById(R.id.title_list);
		items.performItemClick(null, position, position);
		// Idling lets the click's effects, such as dialogs or activity starts, run before the
		// caller looks for them.
		Screens.idle();
	}

	/** Waits for a CommonDialog whose title starts with the text to show, and returns it. */
	private static Dialog waitForDialog(final String title) throws Exception {
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				if (d == null || !d.isShowing()) {
					return false;
				}
				View t = d.findViewById(Ids.tv_title);
				// An empty title accepts any dialog that is showing; otherwise the dialog's
				// tv_title must start with the given text.
				return title.isEmpty() || (t instanceof TextView
						&& ((TextView) t).getText().toString().startsWith(title));
			}
		}, 15000));
		// Returns the latest dialog again, which is the matched one unless another dialog has
		// shown since.
		return ShadowDialog.getLatestDialog();
	}

	/** Waits until the member's credit records are loaded: a row or the empty text shows. */
	private static void waitForRecords(final Activity detail) throws Exception {
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) detail.findViewById(R.id.CreditsDital_list);
				return detail.findViewById(R.id.nocredits).getVisibility() == View.VISIBLE
						|| (list.getAdapter() != null && list.getAdapter().getCount() > 0);
			}
		}, 5000));
	}

	/**
	 * Returns the first adapter position whose Coupon has this money value, or -1 when there is no
	 * adapter yet or no match; items that are not Coupons are skipped but still count toward the
	 * position.
	 */
	private static int positionOfCoupon(ListView list, int money) {
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Coupon && ((Coupon) item).couponsMoney == money) {
				return i;
			}
		}
		return -1;
	}

	/** The position of the member's row, header rows included. */
	private static int positionOfMember(ListView list, int memberId) {
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof StoreMember && ((StoreMember) item).memberId == memberId) {
				return i;
			}
		}
		return -1;
	}

	private static File photo() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notice-photo.png");
		// A 40×30 bitmap filled with a single opaque colour is enough for a valid image; PNG is
		// lossless, so the quality argument 100 has no effect on it.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffcc3333);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/**
	 * Finds the member's id by phone in the member sync, then scans every member_coupons row for
	 * the pair of coupon id and member id.
	 */
	private static boolean hasMemberCoupon(int couponId, String tel) throws Exception {
		JSONObject member = findRow(api("members", "syn_member", "version", "0"), "member_tel", tel);
		JSONArray rows = api("member_coupons", "syncdata", "version", "0").getJSONObject("datas")
				.getJSONArray("citems");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject r = rows.getJSONObject(i);
			if (r.getInt("coupons_id") == couponId && r.getInt("member_id") == member.getInt("member_id")) {
				return true;
			}
		}
		return false;
	}

	/** The citems row whose key has the value, from a sync reply. */
	private static JSONObject findRow(JSONObject reply, String key, String value) throws Exception {
		JSONArray rows = reply.getJSONObject("datas").getJSONArray("citems");
		for (int i = 0; i < rows.length(); i++) {
			// Values are compared as strings, so numeric fields must be passed in their string
			// form, for example "2002"; the first matching row is returned, or null when no row
			// matches.
			if (value.equals(rows.getJSONObject(i).optString(key))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/** Asks the stub server directly, with the logged-in seller's key, as the app's requests do. */
	private static JSONObject api(String act, String op, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		// params hold name and value pairs; each value is URL-encoded, and the names are not.
		for (int i = 0; i < params.length; i += 2) {
			form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
		}
		// store_id and key come from the app's logged-in account and are added after the caller's
		// pairs, so api can only be called after a test has logged in.
		form.append("user_type=seller&client=android&store_id=").append(AccountSettings.getInstance().getStoreId())
				.append("&key=").append(URLEncoder.encode(ImProxy.getInstance().getUserPhone(), "UTF-8"));
		JSONObject reply = new JSONObject(Screens.post("act=" + act + "&op=" + op, form.toString()));
		// The whole reply is the assertion message, so a non-zero result shows what the server
		// sent back.
		assertEquals(reply.toString(), 0, reply.getInt("result"));
		return reply;
	}
}
