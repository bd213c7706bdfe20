/*
 * Robolectric tests that drive the app's member screens from launch, through login, into the
 * member tab, and check each result in the local DAOs and on the stub server. Every test builds
 * its own Screens and reaches the member list through openMemberTab. The server is started once
 * for the class, so changes a test makes to it, such as approving member 2004 or removing a
 * sign-in, stay for the tests that run after it. The server* helpers query the server directly, so
 * the tests can compare what the app sent against what the server stored.
 */
package com.obnovia.xunxin.biz.members;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovia.host.Screens;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SignDao;
import com.obnovia.xunxin.biz.activity.EditMemberActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.MemberDetailActivity;
import com.obnovia.xunxin.biz.activity.MemberGroupActivity;
import com.obnovia.xunxin.biz.activity.MemberSignActivity;
import com.obnovia.xunxin.biz.activity.NewMemberActivity;
import com.obnovia.xunxin.biz.contact.ContactAdapter;
import com.obnovia.xunxin.biz.contact.ContactItem;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The member jobs, each from SplashActivity through the login and the member tab, against
 * stubs/server and its seed (pending member 2004, group "VIP客户", two sign-ins).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MemberJobsTest {

	/**
	 * Used twice: the test looks for this id among the join requests, and after approval it looks
	 * for it in the member list, where confirm is 0.
	 */
	static final int PENDING_MEMBER = 2004;

	/**
	 * Runs before any test in the class, so every test talks to the same running server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Screens.ensureServer();
	}

	/** Logs in, waits for the member download and opens the member tab. */
	private static ListView openMemberTab(Screens screens) throws Exception {
		screens.launch();
		// A saved account would open another screen here and fail this assertion, so each run must
		// start logged out.
		assertTrue(screens.current instanceof LoginActivity);
		screens.login("13800000000", "123456");
		final MainActivity main = screens.followTo(MainActivity.class, 20000);
		// The tab is opened only after the download has stored member 2001 locally, so the list is
		// never read while it is still empty.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MemberDao.getInstance().getStoreMember(2001).memberId == 2001;
			}
		}, 30000));
		// idle() flushes the main looper so the tab switch and the list's adapter are in place
		// before the list is returned.
		main.findViewById(R.id.rl_number_tag).performClick();
		Screens.idle();
		return (ListView) main.findViewById(R.id.listvew);
	}

	/** Taps the member tab's menu row with the given label. */
	private static void openMenuRow(ListView list, int label) {
		String text = list.getContext().getString(label);
		// Each row is built fresh with getView rather than taken from the laid-out children, so
		// rows scrolled off screen are matched too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			android.widget.TextView name = (android.widget.TextView) row.findViewById(R.id.contact_name);
			// Rows without a contact_name view are skipped instead of throwing.
			if (name != null && text.equals(name.getText().toString())) {
				// The position is also passed as the item id, and the freshly built row stands in
				// for the clicked view.
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Fails the test at once rather than letting it go on from the wrong screen.
		throw new AssertionError("no menu row " + text);
	}

	private static boolean listHasMember(ListView list, int memberId) {
		// Only the adapter's contacts are scanned, not its menu rows, so a menu label can never
		// match a member id.
		for (Object o : ((ContactAdapter) list.getAdapter()).contacts) {
			if (((ContactItem) o).userId == memberId) {
				return true;
			}
		}
		return false;
	}

	/** The server's store_member row of a member, or null. */
	static JSONObject serverStoreMember(int memberId) throws Exception {
		// Paging starts at version "0". Each reply carries the version for the next request, and
		// the loop stops after the first page whose hasmore is false or absent. Rows are checked
		// before hasmore, so a match on any page returns at once.
		String version = "0";
		while (true) {
			JSONObject reply = Screens.server("act=members&op=syn_storemember", "version", version);
			JSONArray rows = reply.getJSONObject("datas").getJSONArray("citems");
			for (int i = 0; i < rows.length(); i++) {
				if (rows.getJSONObject(i).getInt("member_id") == memberId) {
					return rows.getJSONObject(i);
				}
			}
			if (!reply.optBoolean("hasmore")) {
				return null;
			}
			version = reply.getString("version");
		}
	}

	/**
	 * Makes a single request without paging and matches the name exactly, so a renamed or deleted
	 * group gives null.
	 */
	static JSONObject serverGroup(String name) throws Exception {
		JSONArray rows = Screens.server("act=storegroup&op=getdata").getJSONArray("datas");
		for (int i = 0; i < rows.length(); i++) {
			if (name.equals(rows.getJSONObject(i).getString("group_name"))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean serverHasSign(int signId) throws Exception {
		// sign_id "0" asks for the records from the start, and only this one reply is searched.
		JSONArray rows = Screens.server("act=sign&op=syn_sign", "sign_id", "0").getJSONArray("datas");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getInt("sign_id") == signId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The pending member must be absent from the list before approval and present after it. This
	 * proves the accept tap is what brings it into the list.
	 */
	@Test
	public void approveThePendingMemberAndSeeItInTheList() throws Exception {
		Screens screens = new Screens();
		final ListView memberList = openMemberTab(screens);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listHasMember(memberList, 2001);
			}
		}, 10000));
		assertTrue(!listHasMember(memberList, PENDING_MEMBER));

		openMenuRow(memberList, R.string.new_member);
		NewMemberActivity screen = screens.followTo(NewMemberActivity.class, 5000);
		final ListView requests = (ListView) screen.findViewById(R.id.newlist);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return requests.getAdapter().getCount() > 0;
			}
		}, 10000));
		// The loop does not break, so if the id appears twice the last matching row is the one
		// used.
		View row = null;
		ListAdapter adapter = requests.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((MemberBean) adapter.getItem(i)).memberId == PENDING_MEMBER) {
				row = adapter.getView(i, null, requests);
			}
		}
		assertNotNull("pending member listed", row);
		// The accept control is the row's R.id.web view, and it must be visible for a pending
		// request.
		View accept = row.findViewById(R.id.web);
		assertEquals(View.VISIBLE, accept.getVisibility());
		accept.performClick();

		// The local confirm flag must reach 0 first. The server is then checked directly, and only
		// then the list, which refreshes from local data.
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MemberDao.getInstance().getStoreMember(PENDING_MEMBER).confirm == 0;
			}
		}, 10000));
		assertEquals(0, serverStoreMember(PENDING_MEMBER).getInt("confirm"));
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listHasMember(memberList, PENDING_MEMBER);
			}
		}, 10000));
	}

	/**
	 * The workspace counter and badge must both read "1", and the list behind the counter must
	 * hold exactly that member, so all three agree on who joined today.
	 */
	@Test
	public void todaysNewMembersAreTheOnesTheWorkspaceCounts() throws Exception {
		Screens screens = new Screens();
		openMemberTab(screens);
		MainActivity main = (MainActivity) screens.current;
		main.findViewById(R.id.rl_workspace_tag).performClick();
		final TextView counter = (TextView) main.findViewById(R.id.today_membernum_tv);
		final TextView badge = (TextView) main.findViewById(R.id.member_reminder_text);
		// the seed's member 2004 asked to join today; the others joined long ago
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(counter.getText().toString()) && "1".equals(badge.getText().toString());
			}
		}, 10000));

		// Tapping the counter's row opens the same NewMemberActivity that the menu row opens.
		main.findViewById(R.id.today_membernum_rl).performClick();
		NewMemberActivity screen = screens.followTo(NewMemberActivity.class, 5000);
		final ListView list = (ListView) screen.findViewById(R.id.newlist);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		}, 10000));
		// The count is checked only after it becomes non-zero, so a list that is still loading
		// does not pass as empty.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(PENDING_MEMBER, ((MemberBean) list.getAdapter().getItem(0)).memberId);
	}

	@Test
	public void editAMembersRemark() throws Exception {
		Screens screens = new Screens();
		final ListView memberList = openMemberTab(screens);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listHasMember(memberList, 2001);
			}
		}, 10000));
		ContactAdapter contacts = (ContactAdapter) memberList.getAdapter();
		// Menu rows come before the contacts in the adapter, so counting starts after them. For
		// example, a count of 7 with 4 contacts starts at 3, and adds one for each contact before
		// 2001.
		int position = contacts.getCount() - contacts.contacts.size();
		for (Object o : contacts.contacts) {
			if (((ContactItem) o).userId == 2001) {
				break;
			}
			position++;
		}
		// A null view is passed, which only works because the click handler reads the position
		// rather than the view.
		memberList.performItemClick(null, position, position);
		MemberDetailActivity detail = screens.followTo(MemberDetailActivity.class, 5000);

		detail.findViewById(R.id.secondtitle_right).performClick();
		// The detail screen's title button opens a popup menu, and its first item leads to the
		// edit screen.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.title_list);
		menu.performItemClick(null, 0, 0);
		EditMemberActivity edit = screens.followTo(EditMemberActivity.class, 5000);

		// The remark is made different on each run with the current milliseconds modulo 100000, so
		// a value left by an earlier run cannot satisfy the checks.
		final String remark = "常客" + System.currentTimeMillis() % 100000;
		((EditText) edit.findViewById(R.id.remarks_et)).setText(remark);
		edit.findViewById(R.id.secondright_tv).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "修改成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		// A successful save closes the edit screen.
		assertTrue(edit.isFinishing());
		// The remark is checked on the server and then in the local DAO, so both the upload and
		// the local write are covered.
		assertEquals(remark, serverStoreMember(2001).getString("remarks"));
		assertEquals(remark, MemberDao.getInstance().getStoreMember(2001).remarks);
	}

	/**
	 * A new group is expected as the last row, at index before. Rename and delete both act on that
	 * row.
	 */
	@Test
	public void addRenameAndDeleteAGroup() throws Exception {
		Screens screens = new Screens();
		openMenuRow(openMemberTab(screens), R.string.agent_group);
		MemberGroupActivity groups = screens.followTo(MemberGroupActivity.class, 5000);
		final ListView list = (ListView) groups.findViewById(R.id.agentlist);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		}, 10000));
		final int before = list.getAdapter().getCount();

		groups.findViewById(R.id.addagent).performClick();
		fillGroupDialog("批发", "8.5");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == before + 1;
			}
		}, 10000));
		JSONObject added = serverGroup("批发");
		assertNotNull(added);
		assertEquals(8.5, added.getDouble("discount"), 0.001);

		// Clicking an existing row opens the same dialog with a positive button, so
		// fillGroupDialog serves for both adding and editing.
		list.performItemClick(null, before, before);
		fillGroupDialog("批发商", "8");
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "修改成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		// After the rename the old name must be gone from the server, not kept as a second group.
		assertNull(serverGroup("批发"));
		assertEquals(8.0, serverGroup("批发商").getDouble("discount"), 0.001);

		// The delete control is in a row built by getView, so it is reached without that row being
		// on screen.
		list.getAdapter().getView(before, null, list).findViewById(R.id.group_del).performClick();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == before;
			}
		}, 10000));
		assertNull(serverGroup("批发商"));
	}

	/**
	 * All three refusals are checked through the latest toast. The first two are adds, the last is
	 * an edit.
	 */
	@Test
	public void groupDialogRefusesAnEmptyNameAndADiscountOutOfRange() throws Exception {
		Screens screens = new Screens();
		openMenuRow(openMemberTab(screens), R.string.agent_group);
		MemberGroupActivity groups = screens.followTo(MemberGroupActivity.class, 5000);

		groups.findViewById(R.id.addagent).performClick();
		fillGroupDialog("", "9");
		Screens.idle();
		assertEquals("分组名称不能为空！", ShadowToast.getTextOfLatestToast());

		groups.findViewById(R.id.addagent).performClick();
		fillGroupDialog("零售", "10");
		Screens.idle();
		// A discount of exactly 10 is refused, so 10 lies outside the accepted range.
		assertEquals("折扣必须在0和10之间！", ShadowToast.getTextOfLatestToast());
		assertNull(serverGroup("零售"));

		// a refused edit leaves the listed group as it was
		final ListView list = (ListView) groups.findViewById(R.id.agentlist);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		}, 10000));
		String name = ((StoreGroup) list.getAdapter().getItem(0)).groupName;
		list.performItemClick(null, 0, 0);
		// A five-character name breaks the four-character limit. The listed group must keep its
		// old name, so a refused edit changes nothing.
		fillGroupDialog("五个字分组", "9");
		assertEquals("分组名称不能大于4个字！", ShadowToast.getTextOfLatestToast());
		assertEquals(name, ((StoreGroup) list.getAdapter().getItem(0)).groupName);
	}

	private static void fillGroupDialog(String name, String discount) {
		// Takes whichever AlertDialog opened last, so the click that opens the dialog must come
		// just before this call.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.group_name)).setText(name);
		((EditText) dialog.findViewById(R.id.discount)).setText(discount);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so that the toast and any list change are in place when the caller asserts.
		Screens.idle();
	}

	/**
	 * The bar is touched at the middle of the first contact's letter. The selected row must then
	 * show that contact's name.
	 */
	@Test
	public void letterBarJumpsToTheFirstMemberOfTheLetter() throws Exception {
		final ListView list = openMemberTab(new Screens());
		final ContactAdapter adapter = (ContactAdapter) list.getAdapter();
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return adapter.contacts.size() > 1;
			}
		}, 20000));
		ContactItem first = (ContactItem) adapter.contacts.get(0);
		// 29 slots in bar order. Each letter's slot is bar height divided by 29.
		String letters = "↑☆ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
		View bar = list.getRootView().findViewById(R.id.alphabetscrollbar);
		// For example, pinyin "li" maps to "L" at index 13, and on a 580-pixel bar y = 13.5 * 580
		// / 29 = 270.
		float y = (letters.indexOf(first.pinyin.substring(0, 1).toUpperCase()) + 0.5f) * bar.getHeight() / letters.length();
		// Down and up are sent at the same point, in the middle of the bar's width.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		Screens.idle();
		// The row is rebuilt at the selected position so its name can be read even if it is not
		// laid out.
		View row = adapter.getView(list.getSelectedItemPosition(), null, list);
		assertEquals(first.displayName, ((android.widget.TextView) row.findViewById(R.id.contact_name)).getText().toString());
	}

	/**
	 * The same record is checked on the server before and after deletion, and the local store must
	 * shrink by exactly one.
	 */
	@Test
	public void deleteASignInRecord() throws Exception {
		Screens screens = new Screens();
		ListView memberList = openMemberTab(screens);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SignDao.getInstance().findAll().size() > 0;
			}
		}, 20000));
		// The local count is taken before the sign screen opens, as the baseline for the final
		// check.
		final int before = SignDao.getInstance().findAll().size();
		openMenuRow(memberList, R.string.member_sign);
		MemberSignActivity signs = screens.followTo(MemberSignActivity.class, 5000);
		final ListView list = (ListView) signs.findViewById(R.id.slist);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is wrapped because the list has a header. Only the wrapped adapter's
				// count shows whether any records have arrived.
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0;
			}
		}, 10000));

		// Position 0 is the list's pull-to-refresh header.
		final com.obnovia.lib.xxbiz.bean.SignBean first = (com.obnovia.lib.xxbiz.bean.SignBean) list.getAdapter()
				.getItem(1);
		assertTrue(serverHasSign(first.signId));
		// The long-click listener is called directly with the list position of the first record
		// and a null view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The first item of the long-press dialog is the one that deletes.
		dialog.clickOnItem(0);
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "删除成功".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 10000));
		// The server no longer lists the record after the success toast appears.
		assertTrue(!serverHasSign(first.signId));
		assertTrue(Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return SignDao.getInstance().findAll().size() == before - 1;
			}
		}, 10000));
	}
}
