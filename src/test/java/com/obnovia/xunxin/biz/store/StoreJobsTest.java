/*
 * Drives the seller app's store screens end to end under Robolectric, each test logging in through
 * the real launch and login flow and then checking what reached the stub server. Screens launches
 * the app, follows the activities it opens and waits on conditions. asUser and post talk to the
 * same server directly: they seed data, read back what the UI saved and clean up. Owner accounts
 * keep their password, so tests that change a password or a profile first create a throwaway staff
 * account of store 3 with addStaff and remove it with removeStaff in a finally block. The class
 * setup runs before any test and upgrades store 3 so that it has staff room.
 */
package com.obnovia.xunxin.biz.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.obnovia.host.Screens;
import com.obnovia.lib.Ids;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.config.ServerConfig;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.activity.ActiveRuleActivity;
import com.obnovia.xunxin.biz.activity.ActiveRuleListActivity;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;
import com.obnovia.xunxin.biz.activity.GuidePageActivity;
import com.obnovia.xunxin.biz.activity.MallSellerActivity;
import com.obnovia.xunxin.biz.activity.SendGoodsActivity;
import com.obnovia.xunxin.biz.activity.PersonComfirmMibaoActivity;
import com.obnovia.xunxin.biz.activity.PersonNewMibaoActivity;
import com.obnovia.xunxin.biz.activity.QRcodeLibraryActivity;
import com.obnovia.xunxin.biz.activity.StoreAboutOurActivity;
import com.obnovia.xunxin.biz.activity.UpdateSellerMemberActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.SellerMemberActivity;
import com.obnovia.xunxin.biz.activity.StoreEditorpassActivity;
import com.obnovia.xunxin.biz.activity.StoreExaminationActivity;
import com.obnovia.xunxin.biz.activity.StoreInformationEditorActivity;
import com.obnovia.xunxin.biz.activity.StoreMyQRCodeActivity;
import com.obnovia.xunxin.biz.activity.StoreYaoYaoManageActivity;
import com.obnovia.xunxin.biz.activity.StoreyijianActivity;
import com.obnovia.xunxin.biz.activity.UpdateSellerActivity;
import com.obnovia.xunxin.biz.activity.WorkspaceFragment;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Store profile, QR code, staff accounts, password and feedback, each from
 * SplashActivity and the workspace or side menu as a seller reaches them, against stubs/server
 * (store 1, owner 13800000000 / 123456).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StoreJobsTest {

	/**
	 * Store 1's owner; it shares PASSWORD with VIP_OWNER, and no test changes either owner's
	 * password.
	 */
	static final String OWNER = "13800000000";
	/** Store 3's owner: buys VIP grade 2, room for more staff (store 1's two staff fill its grade). */
	static final String VIP_OWNER = "13900000003";
	/**
	 * Login password of both owner accounts, used both by the UI login and by asUser.
	 */
	static final String PASSWORD = "123456";

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test, so addStaff and addedStaffLogsIn find store 3 with room below
		// its grade's staff limit.
		Screens.buyGrade(VIP_OWNER, PASSWORD, 2);
	}

	@Test
	public void storePhoneChangeReachesServer() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, OWNER, PASSWORD);
		workspace(main).getView().findViewById(R.id.workspace_storeinfo_ll).performClick();
		final StoreInformationEditorActivity editor = screens.followTo(StoreInformationEditorActivity.class, 5000);
		// A landline that differs from run to run, so the poll below cannot pass on a value saved
		// earlier. The suffix is always seven digits, from 1000000 to 8999999; for example now %
		// 8000000 = 1234567 gives "0591-2234567".
		final String tel = "0591-" + (1000000 + System.currentTimeMillis() % 8000000);
		((EditText) editor.findViewById(R.id.store_tel_et)).setText(tel);
		((EditText) editor.findViewById(R.id.store_ordertel_et)).setText("13800000000");
		// The title bar's right button saves; the poll then reads store_tel from the server's
		// first store row until it matches or 15 s pass.
		editor.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return tel.equals(asUser(OWNER, PASSWORD, "act=store&op=get_store", "")
						.getJSONArray("datas").getJSONObject(0).getString("store_tel"));
			}
		}, 15000));

		// a picked photo that can no longer be uploaded ends the wait with a message
		final View waiting = editor.findViewById(R.id.xunxin_waiting);
		// The save must finish, and the waiting overlay must hide, before the photo case starts.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return waiting.getVisibility() == View.GONE;
			}
		}, 10000));
		ArrayList<String> picked = new ArrayList<String>();
		// Points at a file in a cache subdirectory the test never creates, so the upload has
		// nothing to read.
		picked.add(new File(editor.getCacheDir(), "gone/removed.jpg").getPath());
		// Feeds the editor a picker result with request code 0, as if the gallery had returned the
		// chosen path under the STREAM extra.
		shadowOf(editor).callOnActivityResult(0, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("android.intent.extra.STREAM", picked));
		editor.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "头像上传失败".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		// After the failure toast, the overlay must be hidden again rather than left spinning.
		assertEquals(View.GONE, waiting.getVisibility());
	}

	@Test
	public void mallServiceOpensAChatWithTheMallsStaff() throws Exception {
		Screens screens = new Screens();
		// store 1 is tied to the mall of channel 30 (union_channel_id), whose service staff is kefu30
		Screens.tapWorkspace(login(screens, OWNER, PASSWORD), "商城服务");
		MallSellerActivity mall = screens.followTo(MallSellerActivity.class, 5000);
		final ListView list = (ListView) mall.findViewById(R.id.sellerlist);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		}, 10000));
		// Taps the first seller row once the list has loaded; the chat opened for it must carry
		// the mall's service staff jid.
		list.performItemClick(null, 0, 0);
		ChatDetailActivity chat = screens.followTo(ChatDetailActivity.class, 5000);
		assertEquals("kefu30@" + ServerConfig.getDomain(), chat.getIntent().getStringExtra("jid"));
	}

	@Test
	public void mallActivityOffersTheGoodsItsRuleAllowsAndSignsUp() throws Exception {
		Screens screens = new Screens();
		Screens.tapWorkspace(login(screens, OWNER, PASSWORD), "参加活动");
		ActiveRuleListActivity rules = screens.followTo(ActiveRuleListActivity.class, 5000);
		final ListView list = (ListView) rules.findViewById(R.id.listview);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		}, 10000));
		// Opens the first rule; its save button then opens the goods picker.
		list.performItemClick(null, 0, 0);
		ActiveRuleActivity rule = screens.followTo(ActiveRuleActivity.class, 5000);
		rule.findViewById(R.id.save).performClick();
		SendGoodsActivity picker = screens.followTo(SendGoodsActivity.class, 5000);
		// the seeded rule takes hot goods: the cherries and the apples
		final ListView goods = (ListView) picker.findViewById(R.id.listview);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The picker must show exactly the two goods the rule admits, not the whole
				// catalogue.
				return goods.getAdapter() != null && goods.getAdapter().getCount() == 2;
			}
		}, 10000));
		// Builds row 0 through the adapter and clicks its litem, which selects that goods through
		// the row's own listener.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.litem).performClick();
		picker.findViewById(R.id.shangjia_bt).performClick();
		// Hands the picker's result code and intent back to the rule screen, as
		// startActivityForResult would on return, so the rule screen can send the sign-up.
		org.robolectric.Shadows.shadowOf(rule).receiveResult(picker.getIntent(),
				org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上传成功，请等待审核通过".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
	}

	@Test
	public void staffBeyondTheGradeGetsTheUpgradePrompt() throws Exception {
		Screens screens = new Screens();
		// store 1 is at grade 1, whose two staff places it fills
		addStaffFrom(screens, OWNER);
		// Store 1's two staff already fill its grade, so tapping the add row shows this dialog
		// title instead of opening the editor.
		assertEquals("您的员工容量已满，请去升级VIP等级",
				((TextView) ShadowDialog.getLatestDialog().findViewById(Ids.tv_title)).getText().toString());
		// The dialog opens no new screen: after 500 ms the staff list is still the current screen.
		assertTrue(screens.follow(500) instanceof SellerMemberActivity);
	}

	@Test
	public void addedStaffLogsIn() throws Exception {
		Screens screens = new Screens();
		ListView sellers = addStaffFrom(screens, VIP_OWNER);
		// addStaffFrom tapped the add row, which for store 3 opens the editor, since its grade has
		// room.
		final UpdateSellerActivity add = screens.followTo(UpdateSellerActivity.class, 5000);

		// no nickname: refused with the screen's message
		final String account = "clerk" + System.currentTimeMillis() % 100000;
		((EditText) add.findViewById(R.id.seller_name)).setText(account);
		((EditText) add.findViewById(R.id.seller_mm)).setText("abc123");
		// The first save has no nickname, so it is refused locally with a toast and no server
		// call.
		add.findViewById(R.id.seller_ok).performClick();
		assertEquals("昵称不能为空，请重新设置！", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.seller_nick)).setText("小李");
		add.findViewById(R.id.seller_ok).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 15000));
		// Logs the new account straight in on the server. A result of 0 means accepted, and the
		// account belongs to store 3, the VIP owner's store.
		JSONObject login = post("act=login", "username=" + account + "&password=abc123");
		assertEquals(0, login.getInt("result"));
		JSONObject staff = login.getJSONObject("datas");
		assertEquals(3, staff.getInt("store_id"));

		// the staff sets phone, landline and birthday on their own; the owner's edit keeps them
		JSONObject phones = new JSONObject().put("seller_id", staff.get("seller_id")).put("member_tel", "13700002222")
				.put("member_gdtel", "0591-7654321").put("member_birthday", "1990-01-02");
		// Saves phone, landline and birthday as the staff member, so the owner's later edit can be
		// checked for keeping them.
		post("act=seller&op=update_sellermember", "key=" + staff.getString("key") + "&sellermember="
				+ URLEncoder.encode(phones.toString(), "UTF-8"));
		// Starts at 1 because row 0 is the add row; only the row whose memberName is the new
		// account is long-pressed.
		for (int i = 1; i < sellers.getCount(); i++) {
			if (account.equals(((SellerBean) sellers.getItemAtPosition(i)).memberName)) {
				sellers.getOnItemLongClickListener().onItemLongClick(sellers, null, i, i);
			}
		}
		// The first entry of the long-press menu opens the same editor in edit mode.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		UpdateSellerActivity edit = screens.followTo(UpdateSellerActivity.class, 5000);
		((EditText) edit.findViewById(R.id.seller_nick)).setText("小王");
		edit.findViewById(R.id.seller_ok).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return "小王".equals(staffRow(account).getString("member_nickname"));
			}
		}, 15000));
		JSONObject row = staffRow(account);
		// Each of the three fields the owner's form did not touch must still hold the staff
		// member's values.
		for (String field : new String[] { "member_tel", "member_gdtel", "member_birthday" }) {
			assertEquals(phones.get(field), row.get(field));
		}
		// The login datas names the member id "id", while removeStaff reads member_id, so the
		// value is copied across before removal.
		removeStaff(staff.put("member_id", staff.get("id")));
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		// a staff account of its own, so the owners' passwords stay as the other tests need them
		JSONObject staff = addStaff("pwtest");
		// addStaff adds member_name to the returned datas, so the account can be read back here.
		String account = staff.getString("member_name");
		try {
			Screens screens = new Screens();
			MainActivity main = login(screens, account, "abc123");
			main.findViewById(R.id.store_editorps_info_ll).performClick();
			StoreEditorpassActivity pass = screens.followTo(StoreEditorpassActivity.class, 5000);
			((EditText) pass.findViewById(R.id.old_password_et)).setText("abc123");
			((EditText) pass.findViewById(R.id.store_newpassword_et)).setText("xyz789");
			((EditText) pass.findViewById(R.id.store_comfirmpassword_et)).setText("xyz789");
			// The poll then waits for AccountSettings to hold the MD5 of the new password, which
			// shows the app saved the change locally.
			pass.findViewById(R.id.store_confirm).performClick();
			assertTrue(Screens.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return Md5Util.md5("xyz789").equals(AccountSettings.getInstance().getPassword());
				}
			}, 15000));
			// The server must accept the new password and refuse the old one with a non-zero
			// result.
			assertEquals(0, post("act=login", "username=" + account + "&password=xyz789").getInt("result"));
			assertTrue(post("act=login", "username=" + account + "&password=abc123").getInt("result") != 0);
		} finally {
			removeStaff(staff);
		}
	}

	@Test
	public void healthCheckGivesVerdict() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, OWNER, PASSWORD);
		Screens.tapWorkspace(main, "店铺体检");
		final StoreExaminationActivity check = screens.followTo(StoreExaminationActivity.class, 5000);
		// The check can take long; the 60 s poll waits for the verdict line, which starts with the
		// store-status text.
		check.findViewById(R.id.start_rl).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) check.findViewById(R.id.end_toast)).getText().toString().startsWith("店铺状态");
			}
		}, 60000));

		// the missing signature's 优化 opens the profile; back from saving it, the screen rechecks
		// its failed items and gives the fixed ones' points back
		final TextView score = (TextView) check.findViewById(R.id.shu_tv);
		// Score before the fix; the final poll needs a strictly larger number after the recheck.
		final int before = Integer.parseInt(score.getText().toString());
		ListView rows = (ListView) check.findViewById(R.id.list_view);
		// Builds each row through the adapter and clicks the optimise button only on the row about
		// the missing owner signature.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if ("尚未填写店主签名".equals(((TextView) row.findViewById(R.id.advise_title)).getText().toString())) {
				row.findViewById(R.id.youhua_rl).performClick();
			}
		}
		// The dialog's confirm button leads to the store editor.
		ShadowDialog.getLatestDialog().findViewById(Ids.confirm_btn).performClick(); // 去设置
		StoreInformationEditorActivity editor = screens.followTo(StoreInformationEditorActivity.class, 5000);
		((EditText) editor.findViewById(R.id.signature_et)).setText("新鲜每一天");
		((EditText) editor.findViewById(R.id.store_ordertel_et)).setText("13800000000");
		editor.findViewById(R.id.secondright_tv).performClick();
		// The save counts as done once the locally stored store info holds the new signature.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "新鲜每一天".equals(StorePrefs.getInstance().loadStoreInfo().signInfo);
			}
		}, 15000));
		// Resumes the check screen by hand, as coming back to it would. The resume makes it
		// recheck the failed items, so the score can rise.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Integer.parseInt(score.getText().toString()) > before;
			}
		}, 30000));
	}

	@Test
	public void shakeCountsTooLargeForAnIntAreRefused() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, VIP_OWNER, PASSWORD);
		// Waits for the stats synced after login to show a positive shake count before opening
		// shake management.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StorePrefs.getInstance().loadStoreStats().shake > 0;
			}
		}, 15000));
		Screens.tapWorkspace(main, "摇摇管理");
		StoreYaoYaoManageActivity shake = screens.followTo(StoreYaoYaoManageActivity.class, 5000);
		// the people a day, then the draws a day per person
		for (int row : new int[] { R.id.prize_people_tv, R.id.prize_numtimes_tv }) {
			// Clears toasts so the second pass cannot pass on the first pass's message.
			ShadowToast.reset();
			shake.findViewById(row).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) ((ViewGroup) dialog.findViewById(Ids.lt_difine)).getChildAt(0)).setText("99999999999");
			dialog.findViewById(Ids.confirm_btn).performClick();
			// Runs queued main-looper work so the confirm handler's toast and dismissal have
			// happened before the asserts.
			Screens.idle();
			assertEquals("数量格式不正确", ShadowToast.getTextOfLatestToast());
			// The dialog closes even when the value is refused.
			assertTrue(!dialog.isShowing());
		}
		JSONObject counts = asUser(VIP_OWNER, PASSWORD, "act=store&op=get_storeyaoyao", "").getJSONArray("datas")
				.getJSONObject(0);
		// Both counts on the server stay 0, so neither refused value was sent.
		assertEquals(0, counts.getInt("prize_people"));
		assertEquals(0, counts.getInt("prize_numtimes"));
	}

	@Test
	public void qrCodeDecodesToStoreLink() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, OWNER, PASSWORD);
		main.findViewById(R.id.store_qurcode_ll).performClick();
		StoreMyQRCodeActivity qr = screens.followTo(StoreMyQRCodeActivity.class, 5000);
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qrcode)).getDrawable()).getBitmap();
		// One ARGB int per pixel; a 300×300 image, for example, needs 90000 entries.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// ZXing turns the pixels into luminance, HybridBinarizer thresholds them to black and
		// white, and MultiFormatReader tries the formats it knows until one decodes.
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		int user = AccountSettings.getInstance().getUserId();
		// id is store 1, f is the logged-in user's id and cl is the store's mall channel 30, as
		// noted in the mall service test.
		assertEquals(AppConfig.getServerUrl() + "/scan.php?type=store&id=1&s=12&f=" + user + "&cl=30&se=1", text);
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, OWNER, PASSWORD);
		main.findViewById(R.id.store_yijian_info_ll).performClick();
		StoreyijianActivity feedback = screens.followTo(StoreyijianActivity.class, 5000);
		((EditText) feedback.findViewById(R.id.yijian_title_et)).setText("shop@example.com");
		// Only the title is filled; the content is empty, so the save is refused locally with the
		// content-empty toast.
		feedback.findViewById(R.id.secondright_tv).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qrLibraryListsClaimedCodes() throws Exception {
		// A code name unique to this run, so the lookup after the refresh matches only this claim.
		final String code = "QR" + System.currentTimeMillis();
		// Claims the code on the server before logging in, so the library loads it with the list.
		assertEquals(0, asUser(OWNER, PASSWORD, "act=code_library&op=receive", "qrcode=" + code).getInt("result"));
		Screens screens = new Screens();
		MainActivity main = login(screens, OWNER, PASSWORD);
		Screens.tapWorkspace(main, "二维码库");
		final QRcodeLibraryActivity library = screens.followTo(QRcodeLibraryActivity.class, 5000);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) library.findViewById(R.id.list_view);
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		}, 15000));
		String claimed = ((TextView) library.findViewById(R.id.receive_num)).getText().toString();
		// The label must show a claimed count of at least 1 with no leading zero: "已领取：3" passes,
		// while "已领取：0" fails.
		assertTrue(claimed, claimed.matches("已领取：[1-9]\\d*"));

		// a goods edit elsewhere sends the off-shelf refresh: the list keeps the claimed codes
		library.sendBroadcast(new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf"));
		// Runs the receiver and its reload on the main looper before polling the list.
		Screens.idle();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter codes = ((ListView) library.findViewById(R.id.list_view)).getAdapter();
				for (int i = 0; i < codes.getCount(); i++) {
					// The library's adapter items are GoodsBean, and the claimed code must still
					// be among them after the reload.
					if (code.equals(((GoodsBean) codes.getItem(i)).qrcode)) {
						return true;
					}
				}
				return false;
			}
		}, 15000));
	}

	@Test
	public void securityPhoneChangeReachesServer() throws Exception {
		JSONObject staff = addStaff("mibao");
		String account = staff.getString("member_name");
		try {
			Screens screens = new Screens();
			MainActivity main = login(screens, account, "abc123");
			main.findViewById(R.id.store_mibao_info_ll).performClick();
			PersonComfirmMibaoActivity confirm = screens.followTo(PersonComfirmMibaoActivity.class, 5000);
			// the login password opens the change
			((EditText) confirm.findViewById(R.id.passforget_tel)).setText("wrong1");
			confirm.findViewById(R.id.next).performClick();
			assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
			((EditText) confirm.findViewById(R.id.passforget_tel)).setText("abc123");
			confirm.findViewById(R.id.next).performClick();
			PersonNewMibaoActivity change = screens.followTo(PersonNewMibaoActivity.class, 5000);
			((EditText) change.findViewById(R.id.passforget_tel)).setText("12345");
			change.findViewById(R.id.next).performClick();
			assertEquals("手机格式不对！", ShadowToast.getTextOfLatestToast());
			// A fresh number each run: the suffix is always eight digits (10000000 to 99999998),
			// giving eleven digits in all. For example, now % 89999999 = 5 gives "13910000005".
			final String tel = "139" + (10000000 + System.currentTimeMillis() % 89999999);
			((EditText) change.findViewById(R.id.passforget_tel)).setText(tel);
			change.findViewById(R.id.next).performClick();
			assertTrue(Screens.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return "恭喜您修改密保成功".equals(ShadowToast.getTextOfLatestToast());
				}
			}, 15000));
			// The server's staff row must hold the new number as member_tel.
			assertEquals(tel, staffRow(account).getString("member_tel"));
		} finally {
			removeStaff(staff);
		}
	}

	@Test
	public void ownProfileChangeReachesServer() throws Exception {
		JSONObject staff = addStaff("prof");
		String account = staff.getString("member_name");
		try {
			Screens screens = new Screens();
			MainActivity main = login(screens, account, "abc123");
			main.findViewById(R.id.store_person_info_ll).performClick();
			UpdateSellerMemberActivity profile = screens.followTo(UpdateSellerMemberActivity.class, 5000);
			((EditText) profile.findViewById(R.id.seller_nick)).setText("新昵称");
			((EditText) profile.findViewById(R.id.seller_tel)).setText("13700001111");
			profile.findViewById(R.id.secondright_tv).performClick();
			// the account takes the new values once the server has accepted them
			assertTrue(Screens.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return "新昵称".equals(AccountSettings.getInstance().getNickname());
				}
			}, 15000));
			assertEquals("新昵称", staffRow(account).getString("member_nickname"));
			assertEquals("13700001111", staffRow(account).getString("member_tel"));
		} finally {
			removeStaff(staff);
		}
	}

	@Test
	public void guidePagesOpenFromAbout() throws Exception {
		Screens screens = new Screens();
		MainActivity main = login(screens, OWNER, PASSWORD);
		main.findViewById(R.id.store_editor_info_ll).performClick();
		StoreAboutOurActivity about = screens.followTo(StoreAboutOurActivity.class, 5000);
		about.findViewById(R.id.huanying_ll).performClick();
		final GuidePageActivity guide = screens.followTo(GuidePageActivity.class, 5000);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager);
		// Index of the last guide page, for example 3 when there are four pages; the start button
		// is used there.
		int last = pager.getAdapter().getCount() - 1;
		pager.setCurrentItem(last);
		Screens.idle();
		guide.findViewById(R.id.guide_start_btn).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll runs up to 2 s of delayed main-looper work, so a delayed finish() can
				// happen before isFinishing is checked.
				org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
				return guide.isFinishing();
			}
		}, 10000));
	}

	/** Logs the owner in and taps the staff list's add row; answers the list. */
	private static ListView addStaffFrom(Screens screens, final String owner) throws Exception {
		MainActivity main = login(screens, owner, PASSWORD);
		// the staff list and the grade's staff room arrive with the sync after login
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the admin flag and the staff count arrive with the sync after login.
				// Tapping before then would check the grade's limit against empty data.
				return SellerDao.getInstance().isAdminByName(owner) == 1
						&& StorePrefs.getInstance().getSellerCount() > 0;
			}
		}, 15000));
		Screens.tapWorkspace(main, "员工管理");
		SellerMemberActivity list = screens.followTo(SellerMemberActivity.class, 5000);
		ListView sellers = (ListView) list.findViewById(R.id.slist);
		// Row 0 is the add row. Depending on the grade it either opens the editor or shows the
		// upgrade dialog.
		sellers.performItemClick(null, 0, 0);
		return sellers;
	}

	/** A staff account of store 3 made on the server for one test, password abc123. */
	private static JSONObject addStaff(String prefix) throws Exception {
		// Name suffix from 0 to 99999, for example "pwtest4821"; the prefix also becomes the
		// nickname.
		String account = prefix + System.currentTimeMillis() % 100000;
		JSONObject added = asUser(VIP_OWNER, PASSWORD, "act=seller&op=add_seller", "seller="
				+ URLEncoder.encode(new JSONObject().put("member_name", account).put("member_passwd", "abc123")
						.put("member_nickname", prefix).put("member_sex", "0").toString(), "UTF-8"));
		assertEquals(0, added.getInt("result"));
		// The add call's datas does not carry the account name, so it is put in for callers and
		// for staffRow lookups.
		return added.getJSONObject("datas").put("member_name", account);
	}

	private static void removeStaff(JSONObject staff) throws Exception {
		// Deletes with the store 3 owner's key, so it only applies to staff that addStaff created
		// there.
		asUser(VIP_OWNER, PASSWORD, "act=seller&op=del_seller", "seller_id=" + staff.get("seller_id")
				+ "&member_id=" + staff.get("member_id"));
	}

	/** The staff row the server holds for an account, as its store's owner sees it. */
	private static JSONObject staffRow(String account) throws Exception {
		// syn_seller returns store 3's whole staff list, which is searched by member_name.
		org.json.JSONArray rows = asUser(VIP_OWNER, PASSWORD, "act=seller&op=syn_seller", "").getJSONArray("datas");
		for (int i = 0; i < rows.length(); i++) {
			if (account.equals(rows.getJSONObject(i).getString("member_name"))) {
				return rows.getJSONObject(i);
			}
		}
		// Fails the test when the account is absent rather than returning null.
		throw new AssertionError("no staff " + account);
	}

	private static MainActivity login(Screens screens, String user, String password) throws Exception {
		// Each test starts a fresh launch, which must reach the login screen rather than a saved
		// session.
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login(user, password);
		// Allows 20 s for login and the sync that follows it to reach the main screen.
		return screens.followTo(MainActivity.class, 20000);
	}

	private static Fragment workspace(MainActivity main) {
		// Taps the workspace tab, then idles so the fragment transaction commits before the tag
		// lookup.
		main.findViewById(R.id.rl_workspace_tag).performClick();
		Screens.idle();
		return main.getSupportFragmentManager().findFragmentByTag(WorkspaceFragment.class.getName());
	}

	/** The server side: calls the stub server as `user`, logged in on its own. */
	static JSONObject asUser(String user, String password, String op, String form) throws Exception {
		// Logs in afresh on every call and uses that key. The server calls therefore run apart
		// from the app's own session.
		String key = post("act=login", "username=" + user + "&password=" + password).getJSONObject("datas")
				.getString("key");
		// With an empty form only the key is sent ("key=K"); otherwise the form follows it, as in
		// "key=K&qrcode=QR…".
		return post(op, "key=" + key + (form.isEmpty() ? "" : "&" + form));
	}

	private static JSONObject post(String op, String form) throws Exception {
		// Every server answer is parsed as a JSON object; its result field is 0 on success, as the
		// asserts above expect.
		return new JSONObject(Screens.post(op, form));
	}
}
