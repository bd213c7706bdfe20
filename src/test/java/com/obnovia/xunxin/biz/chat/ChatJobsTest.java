/*
 * Drives the seller app's chat features end to end under Robolectric against the stub HTTP server
 * and a local prosody, with a plain Smack connection playing the member. Each test logs in through
 * the real login screen after `loginWithChat` has built WIMService by hand and registered its
 * binder, so the app's own bindService reaches it. The member's messages arrive through prosody.
 * What the seller sends is collected in `memberInbox` by the member's packet listener and taken
 * out by `nextFromSeller`. The test then checks the JSON body, or the app's message table, or the
 * stub server's records. `await` and `nextFromSeller` both run the main looper while they poll,
 * since the app's work, including the service's reconnect task, only happens when that looper is
 * driven.
 */
package com.obnovia.xunxin.biz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obnovia.host.Screens;
import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.bean.MessageRecord;
import com.obnovia.srv.im.IWIMService;
import com.obnovia.srv.im.IWIMServiceStub;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.WIMService;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.dao.MessageDao;
import com.obnovia.srv.im.storage.MessageDatabaseHelper;
import com.obnovia.xunxin.biz.activity.ChatDetailActivity;
import com.obnovia.xunxin.biz.activity.ContactDetailActivity;
import com.obnovia.xunxin.biz.activity.ExchangeDetailActivity;
import com.obnovia.xunxin.biz.activity.LoginActivity;
import com.obnovia.xunxin.biz.activity.MainActivity;
import com.obnovia.xunxin.biz.activity.MorePackageActivity;
import com.obnovia.xunxin.biz.activity.SelectMemberActivity;
import com.obnovia.xunxin.biz.activity.ViewMessagePhotosActivity;
import com.obnovia.xunxin.biz.adapter.ChatMessageAdapter;
import com.obnovia.xunxin.biz.credits.CreditsJobsTest;
import com.obnovia.xunxin.biz.goods.GoodsJobsTest;
import com.obnovia.xunxin.biz.ysx.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The chat jobs, each from SplashActivity through the login, against stubs/server and
 * prosody (stubs/xmpp): the app's WIMService logs in as the seller, a plain Smack client as member
 * 13700000001.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChatJobsTest {

	/**
	 * Account name of the seller, used both for the app's login and as the local part of its JID
	 * in prosody.
	 */
	static final String SELLER = "13800000000";
	/**
	 * The member whose Smack client sends and receives; rows and shared-preference keys are looked
	 * up by this account.
	 */
	static final String MEMBER = "13700000001";
	/**
	 * A second member that is picked in the mass-message test but never connects, so only its
	 * stored row shows the message.
	 */
	static final String OTHER_MEMBER = "13700000002";
	/**
	 * XMPP domain of the local prosody; full JIDs are built as account + "@" + DOMAIN.
	 */
	static final String DOMAIN = "im.test";

	/**
	 * Controller of the app's chat service, created per test by `loginWithChat` and destroyed in
	 * `stop`.
	 */
	private ServiceController<WIMService> service;
	/**
	 * Main screen reached by `loginWithChat`; `openChatWithMember`, `reopenChat` and the workspace
	 * taps all read it.
	 */
	private MainActivity main;
	/**
	 * Client-side interface over the service's binder, used to wait for the login and to force a
	 * reconnect.
	 */
	private IWIMService im;
	/**
	 * The member's own XMPP connection; null until `connectMember` runs, which
	 * `openChatWithMember` checks before it connects again.
	 */
	private XMPPTCPConnection member;
	/**
	 * Filled by the member's packet listener with messages that have a body and come from the
	 * seller, and drained one at a time by `nextFromSeller`; JUnit makes a new test instance per
	 * test, so each test starts with an empty queue.
	 */
	private final LinkedBlockingQueue<Message> memberInbox = new LinkedBlockingQueue<Message>();

	@BeforeClass
	public static void servers() throws Exception {
		// When no server URL is given as a system property, the shared helper makes sure the stub
		// server is up; with a URL set, that server is used as given.
		if (System.getProperty("xunxin.server.url") == null) {
			Screens.ensureServer();
		}
		// Prosody is started only when nothing answers on the XMPP port. The script must exit with
		// 0 and the port must answer afterwards; otherwise the whole class fails here.
		if (!answers(5222)) {
			Process p = new ProcessBuilder("bash", "stubs/xmpp/run.sh").inheritIO().start();
			if (p.waitFor() != 0 || !answers(5222)) {
				throw new IllegalStateException("prosody did not start");
			}
		}
	}

	/**
	 * Each test runs with a fresh Application; the account and the message database keep theirs
	 * in static fields, so those start over here.
	 */
	@Before
	public void freshStatics() throws Exception {
		// These reflective resets set the static fields to null so the next `getInstance` or
		// `setContext` builds state for this test's Application instead of the previous one's.
		clear(AccountSettings.class, "instance");
		// The open database is closed before its context and user name are cleared; clearing them
		// first would leave a handle tied to the old Application.
		MessageDatabaseHelper.closeDatabase();
		clear(MessageDatabaseHelper.class, "context");
		clear(MessageDatabaseHelper.class, "userName");
		// Points the helper at the current Application last, after the old values are gone.
		MessageDatabaseHelper.setContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() throws Exception {
		// Only a connected member is disconnected, so tests that never called `connectMember` pass
		// through.
		if (member != null && member.isConnected()) {
			member.disconnect();
		}
		// Destroying the service ends its XMPP session, so the next test's login starts without a
		// leftover session.
		if (service != null) {
			service.destroy();
		}
	}

	@Test
	public void memberMessageShowsInListAndChat() throws Exception {
		Screens screens = new Screens();
		MainActivity main = loginWithChat(screens);
		// The message tab is opened before the member connects, so its list is on screen when the
		// message arrives.
		main.findViewById(R.id.rl_notice_tag).performClick();
		connectMember();
		sendFromMember("你好，有苹果吗？");

		final ListView list = (ListView) main.findViewById(R.id.lv_message);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// Looks the row up again on every pass, because the list can reorder or gain rows
				// while the looper runs.
				int row = rowOf(list, MEMBER);
				return row >= 0 && "你好，有苹果吗？".equals(((MessageRecord) list.getAdapter().getItem(row)).getMessage());
			}
		}, 20000));
		// The row found by the await is fetched once more for the click; the list has settled by
		// then.
		int row = rowOf(list, MEMBER);
		// unread until the chat is opened
		assertEquals(1, unread(main));
		Screens.snapshot(main, "MessageFragment");

		// Opening the row is what clears the unread count checked at the end.
		list.performItemClick(null, row, row);
		ChatDetailActivity chat = screens.followTo(ChatDetailActivity.class, 5000);
		final ChatMessageAdapter messages = adapterOf(chat);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(messages, "你好，有苹果吗？") >= 0;
			}
		}, 10000));
		assertEquals(0, unread(main));
	}

	@Test
	public void textAndImageReachMemberAndAreDelivered() throws Exception {
		Screens screens = new Screens();
		connectMember();
		ChatDetailActivity chat = openChatWithMember(screens);

		((EditText) chat.findViewById(R.id.et_input_content)).setText("有的，今天刚到");
		// With text in the input this button sends it; the member's inbox should then hold a JSON
		// body of type 0.
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		JSONObject text = new JSONObject(nextFromSeller().getBody());
		assertEquals(0, text.getInt("type"));
		assertEquals("有的，今天刚到", text.getString("text"));
		// Status 2 in the stored row needs the member's automatic delivery receipt, which
		// `connectMember` turns on.
		assertDelivered("有的，今天刚到");

		// 图片: the picker's result comes back as a list of paths
		File photo = writePhoto(chat);
		// After the send has emptied the input, the same button opens the attachment panel.
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		Screens.idle();
		clickAttachment(chat, "图片");
		// The picker is not shown; its intent is taken from the shadow and answered directly with
		// a list of paths.
		Intent picker = shadowOf(chat).getNextStartedActivity();
		assertNotNull(picker);
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getAbsolutePath());
		shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("android.intent.extra.STREAM", paths));

		JSONObject image = new JSONObject(nextFromSeller().getBody());
		assertEquals(1, image.getInt("type"));
		String url = image.getString("remote_url");
		// The image must have been uploaded to the stub server before it was sent, so its URL
		// starts with the server's URL.
		assertTrue(url, url.startsWith(AppConfig.getServerUrl()));
		// Downloading the URL and comparing byte counts with the local PNG shows the full file was
		// uploaded.
		assertEquals(photo.length(), download(url).length);
		assertDelivered("[图片]");
		Screens.snapshot(chat, "ChatDetailActivity-sent");
	}

	@Test
	public void emojiAndVoiceReachMember() throws Exception {
		Screens screens = new Screens();
		connectMember();
		ChatDetailActivity chat = openChatWithMember(screens);

		// 表情: the first emoji of the first page goes into the input as its code
		chat.findViewById(R.id.chat_expression).performClick();
		Screens.idle();
		GridView emojis = (GridView) chat.findViewById(R.id.mgird);
		// A click on position 0 with no view picks the first emoji of the page.
		emojis.performItemClick(null, 0, 0);
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		JSONObject emoji = new JSONObject(nextFromSeller().getBody());
		// The emoji travels as its code in the text field, not as a picture.
		assertEquals("f000", emoji.getString("text"));

		// 语音: press the record button, hold for two seconds, release on it
		chat.findViewById(R.id.ibtn_send_mode).performClick();
		Screens.idle();
		// The record button only shows after the mode switch, and the looper must idle first for
		// its layout to be known.
		View record = chat.findViewById(R.id.btn_rcd);
		int[] at = new int[2];
		// The touch point is the middle of the button in window coordinates, which the activity's
		// onTouchEvent compares against the button.
		record.getLocationInWindow(at);
		float x = at[0] + record.getWidth() / 2f;
		float y = at[1] + record.getHeight() / 2f;
		// Events are fed to the activity, not the button, because the activity decides whether the
		// release lands on the button.
		chat.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The recorder of the test machine writes nothing: the clip stands in for it.
		Field name = ChatDetailActivity.class.getDeclaredField("recordFileName");
		name.setAccessible(true);
		File clip = new File(chat.getCacheDir(), (String) name.get(chat));
		FileOutputStream out = new FileOutputStream(clip);
		// A short text header followed by 3200 zero bytes makes a file of known length to compare
		// with the download.
		out.write("#!AMR\n".getBytes("US-ASCII"));
		out.write(new byte[3200]);
		out.close();
		// Real time has to pass between press and release; the looper's clock does not move during
		// this sleep.
		Thread.sleep(2300);
		// Releasing at the same point as the press counts as a release on the button, which sends
		// the clip instead of cancelling it.
		chat.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

		JSONObject voice = new JSONObject(nextFromSeller().getBody());
		assertEquals(2, voice.getInt("type"));
		// The test expects a voice length of 1 for a hold of about 2.3 seconds.
		assertEquals(1, voice.getInt("voice_len"));
		// The uploaded voice file must match the clip byte for byte in length.
		assertEquals(clip.length(), download(voice.getString("remote_url")).length);
		assertDelivered("[语音]");
	}

	@Test
	public void locationGoodsAndCouponReachMember() throws Exception {
		Screens screens = new Screens();
		connectMember();
		ChatDetailActivity chat = openChatWithMember(screens);
		// the coupon item shows for a member the store knows, the coupon card reads the local copy
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return MemberDao.getInstance().getMemberIdByName(MEMBER) != 0
						&& CouponDao.getInstance().getCouponById(1).couponsId == 1;
			}
		}, 20000));

		// The location picker is answered with coordinates and an address; only the address is
		// checked, inside the message's external_data JSON.
		pick(chat, "位置", new Intent().putExtra("latitude", 31.23).putExtra("longitude", 121.47)
				.putExtra("address", "上海市黄浦区南京东路1号"));
		JSONObject location = new JSONObject(nextFromSeller().getBody());
		assertEquals(5, location.getInt("type"));
		assertEquals("上海市黄浦区南京东路1号", new JSONObject(location.getString("external_data")).getString("address"));

		ArrayList<String> goods = new ArrayList<String>();
		goods.add("1");
		// The goods picker returns ids as strings in a list; goods 1 should come back as the first
		// entry of goods_ids.
		pick(chat, "商品", new Intent().putStringArrayListExtra("GoodsId", goods));
		JSONObject card = new JSONObject(nextFromSeller().getBody());
		assertEquals(4, card.getInt("type"));
		assertEquals("1", new JSONObject(card.getString("external_data")).getJSONArray("goods_ids").getString(0));

		// The coupon picker returns an int id; the sent message is type 17 with coupons_id 1.
		pick(chat, "礼券", new Intent().putExtra("couponsId", 1));
		JSONObject coupon = new JSONObject(nextFromSeller().getBody());
		assertEquals(17, coupon.getInt("type"));
		assertEquals(1, new JSONObject(coupon.getString("external_data")).getInt("coupons_id"));
	}

	@Test
	public void memberPhotoOpensInViewerAndSaves() throws Exception {
		Screens screens = new Screens();
		// `openChatWithMember` connects the member itself here, because `member` is still null.
		ChatDetailActivity chat = openChatWithMember(screens);
		File photo = writePhoto(chat);
		// The member's photo is put on the server first, so the message can carry a real URL the
		// viewer can fetch.
		String url = upload(photo);
		JSONObject body = new JSONObject().put("type", 1).put("text", "[图片]").put("remote_url", url);
		sendFromMember(body.toString());
		final ChatMessageAdapter messages = adapterOf(chat);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(messages, "[图片]") >= 0;
			}
		}, 10000));

		ListView list = (ListView) chat.findViewById(R.id.lv_chat_log);
		int row = indexOfText(messages, "[图片]");
		// `getView` builds a fresh row for that position, and clicking its image opens the viewer
		// for that message.
		list.getAdapter().getView(row, null, list).findViewById(R.id.image_iv).performClick();
		Screens.idle();
		ViewMessagePhotosActivity viewer = screens.followTo(ViewMessagePhotosActivity.class, 5000);
		// One photo in the conversation, so the viewer's counter reads first of one.
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.text_info)).getText().toString());
		Screens.snapshot(viewer, "ViewMessagePhotosActivity");
		viewer.findViewById(R.id.secondright_tv).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
		// The viewer is closed so the next `followTo` can find a new viewer started for the video.
		viewer.finish();

		// a video whose file the server no longer holds: past its thumbnail, the viewer says it
		// could not load it
		sendFromMember(new JSONObject().put("type", 3).put("text", "[视频]").put("thumb_url", url)
				.put("remote_url", url.replaceAll("[^/]+$", "gone.mp4")).toString());
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(messages, "[视频]") >= 0;
			}
		}, 10000));
		row = indexOfText(messages, "[视频]");
		list.getAdapter().getView(row, null, list).findViewById(R.id.image_iv).performClick();
		Screens.idle();
		screens.followTo(ViewMessagePhotosActivity.class, 5000);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 15000));
	}

	@Test
	public void memberGoodsCardOpensAndPrefillsANewGoodsItem() throws Exception {
		Screens screens = new Screens();
		ChatDetailActivity chat = openChatWithMember(screens);
		// Fields of the card as the member's app would send them; only the name and description
		// are checked on the screens that follow.
		JSONObject goods = new JSONObject().put("goodsname", "康师傅红烧牛肉面").put("goodsprice", "4.5")
				.put("description", "康师傅红烧牛肉面 105g").put("goodscode", "6920152400012").put("company", "康师傅");
		sendFromMember(new JSONObject().put("type", 9).put("text", "[商品]").put("external_data", goods.toString()).toString());
		final ChatMessageAdapter messages = adapterOf(chat);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(messages, "[商品]") >= 0;
			}
		}, 10000));
		ListView list = (ListView) chat.findViewById(R.id.lv_chat_log);
		View row = list.getAdapter().getView(indexOfText(messages, "[商品]"), null, list);
		((android.view.ViewGroup) row.findViewById(R.id.goods_layout)).getChildAt(0).performClick();
		Activity card = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsScanDetailActivity.class, 5000);
		assertEquals("康师傅红烧牛肉面", ((TextView) card.findViewById(R.id.name)).getText().toString());
		// not in the store yet: the button adds it
		card.findViewById(R.id.send_to_biz).performClick();
		Activity add = screens.followTo(com.obnovia.xunxin.biz.activity.GoodsAddActivity.class, 5000);
		assertEquals("康师傅红烧牛肉面 105g", ((TextView) add.findViewById(R.id.goods_desc)).getText().toString());
		// Moving on to the add screen should finish the detail screen.
		assertTrue(card.isFinishing());
	}

	@Test
	public void videoPickedFromAnAlbumReachesMember() throws Exception {
		Screens screens = new Screens();
		connectMember();
		ChatDetailActivity chat = openChatWithMember(screens);
		// the device's media store holds one video, in the album "Movies"
		File video = new File(chat.getCacheDir(), "clip.mp4");
		FileOutputStream out = new FileOutputStream(video);
		out.write(new byte[2048]);
		out.close();
		// The static list is shared with GoodsJobsTest's provider, so it is cleared before this
		// test's single row is added.
		GoodsJobsTest.MediaProvider.videos.clear();
		// One row: id 1, the file's path, then the album's fields, the file length and a trailing
		// 1; the provider serves these columns.
		GoodsJobsTest.MediaProvider.videos.add(new Object[] { 1L, video.getAbsolutePath(), "33", "Movies", video.length(), 1L });
		// Registers the provider under the media store authority, so the app's album query reads
		// this row.
		Robolectric.setupContentProvider(GoodsJobsTest.MediaProvider.class, android.provider.MediaStore.AUTHORITY);
		// what the device's decoder reads from it: 320x240, two seconds, a frame in the middle
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), 18, "320");
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), 19, "240");
		ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), 9, "2000");
		// A frame at one second, in the middle of the two-second clip, gives the app a thumbnail
		// to draw.
		ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		Screens.idle();
		clickAttachment(chat, "视频");
		// The shared helper opens the first album and picks from it as in the goods tests.
		GoodsJobsTest.pickFromFirstAlbum(chat, 1, 1, 1, false);

		JSONObject sent = new JSONObject(nextFromSeller().getBody());
		assertEquals(3, sent.getInt("type"));
		// The uploaded video must match the 2048-byte file in length.
		assertEquals(video.length(), download(sent.getString("remote_url")).length);
	}

	@Test
	public void massMessageReachesChosenMembers() throws Exception {
		Screens screens = new Screens();
		loginWithChat(screens);
		connectMember();
		// Uses the `main` field set by `loginWithChat`, whose return value is not kept here.
		Screens.tapWorkspace(main, "群发助手");
		// `followTo` searches from `screens.current`, so it is set to the main screen that started
		// the member picker.
		screens.current = main;
		SelectMemberActivity select = screens.followTo(SelectMemberActivity.class, 5000);
		final ListView members = (ListView) select.findViewById(R.id.listview1);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// More than one row must be loaded before both members can be picked.
				return members.getAdapter() != null && members.getAdapter().getCount() > 1;
			}
		}, 10000));
		for (int i = 0; i < members.getAdapter().getCount(); i++) {
			String name = ((MemberBean) members.getAdapter().getItem(i)).memberName;
			if (name.equals(MEMBER) || name.equals(OTHER_MEMBER)) {
				// Clicks select each of the two members; other rows are left alone.
				members.performItemClick(null, i, i);
			}
		}
		select.findViewById(R.id.tv_send).performClick();
		ChatDetailActivity group = screens.followTo(ChatDetailActivity.class, 5000);
		// The title counts the two chosen members.
		assertEquals("群发助手(2人)", ((TextView) group.findViewById(R.id.secondtitle_appname)).getText().toString());

		((EditText) group.findViewById(R.id.et_input_content)).setText("周末全场八折");
		group.findViewById(R.id.ibtn_send_or_attachment).performClick();
		// Only MEMBER is connected, so one copy reaches the inbox, yet the app stores one row per
		// recipient.
		assertEquals("周末全场八折", new JSONObject(nextFromSeller().getBody()).getString("text"));
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// Two stored rows with the text, one per JID, show the message was addressed to
				// both members.
				return storedJids("周末全场八折").size() == 2;
			}
		}, 10000));
		assertTrue(storedJids("周末全场八折").contains(OTHER_MEMBER + "@" + DOMAIN));

		// a photo to the group is uploaded once, then sent to each member with its address
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(writePhoto(group).getAbsolutePath());
		// The group's picture is checked through the single copy that reaches the connected
		// member.
		pick(group, "图片", new Intent().putStringArrayListExtra("android.intent.extra.STREAM", paths));
		JSONObject image = new JSONObject(nextFromSeller().getBody());
		assertEquals(1, image.getInt("type"));
		assertTrue(image.getString("remote_url").startsWith(AppConfig.getServerUrl()));

		// the last item of the panel ("更多") lists the installed plug-in apps
		group.findViewById(R.id.ibtn_send_or_attachment).performClick();
		Screens.idle();
		// The last panel item is looked up by a single-space label.
		clickAttachment(group, " ");
		final MorePackageActivity more = screens.followTo(MorePackageActivity.class, 5000);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// The waiting view hides once the app list has loaded.
				return more.findViewById(R.id.xunxin_waiting).getVisibility() == View.GONE;
			}
		}, 10000));
		assertNotNull(((GridView) more.findViewById(R.id.Applist)).getAdapter());
	}

	@Test
	public void phrasesAddEditDeleteThroughServer() throws Exception {
		Screens screens = new Screens();
		ChatDetailActivity chat = openChatWithMember(screens);
		openPhrases(chat);
		chat.findViewById(R.id.add_shortmsg).performClick();
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) add.findViewById(R.id.tv_content)).setText("明天有新货");
		add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A one-element array lets the callable pass the found id back out.
		final int[] id = new int[1];
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				id[0] = phraseOnServer("明天有新货");
				return id[0] > 0;
			}
		}, 10000));

		// The list of a chat shows the stored phrases; edit and delete act on the new one.
		chat.finish();
		chat = reopenChat(screens);
		openPhrases(chat);
		final ListView phrases = (ListView) chat.findViewById(R.id.shortmsg_listview);
		int row = phraseRow(phrases, "明天有新货");
		assertTrue(row >= 0);
		// A fresh row view for that position carries the edit button bound to that phrase.
		phrases.getAdapter().getView(row, null, phrases).findViewById(R.id.shortmsg_edit).performClick();
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.tv_content)).setText("明天上午有新货");
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// The edited text must keep the same server id, so the edit updated the phrase
				// instead of adding a new one.
				return phraseOnServer("明天上午有新货") == id[0];
			}
		}, 10000));

		row = phraseRow(phrases, "明天上午有新货");
		phrases.getAdapter().getView(row, null, phrases).findViewById(R.id.shortmsg_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// `phraseOnServer` gives 0 when no phrase has the content, which shows the delete
				// reached the server.
				return phraseOnServer("明天上午有新货") == 0;
			}
		}, 10000));
	}

	@Test
	public void offlineMessageArrivesAfterReconnect() throws Exception {
		Screens screens = new Screens();
		loginWithChat(screens);
		connectMember();
		// The drop: the service disconnects and its reconnect task logs in again later.
		im.reconnect();
		assertTrue(!im.isConnected());
		// Sent while the seller is offline, so prosody keeps it until the seller's session comes
		// back.
		sendFromMember("我晚点过来取");
		Thread.sleep(500);

		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// Any stored status means the message reached the app's database after the
				// reconnect.
				return storedStatus("我晚点过来取") >= 0;
			}
		}, 30000));
		assertTrue(im.isConnected());
	}

	@Test
	public void conversationPinnedThenDeleted() throws Exception {
		Screens screens = new Screens();
		loginWithChat(screens);
		main.findViewById(R.id.rl_notice_tag).performClick();
		connectMember();
		sendFromMember("订单什么时候送到？");
		final ListView list = (ListView) main.findViewById(R.id.lv_message);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(list, MEMBER) >= 0;
			}
		}, 20000));

		// The first long press pins the conversation; the second press shows that the menu now
		// offers to unpin.
		longClickRow(list, rowOf(list, MEMBER)).findViewById(R.id.tv_top).performClick();
		assertTrue(pinRank(main) > 0);
		AlertDialog menu = longClickRow(list, rowOf(list, MEMBER));
		assertEquals("取消置顶聊天", ((TextView) menu.findViewById(R.id.tv_top)).getText().toString());
		// Deleting the conversation should also drop the pin, the row and the stored messages.
		menu.findViewById(R.id.tv_del).performClick();
		assertEquals("删除聊天成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, rowOf(list, MEMBER));
		assertEquals(0, pinRank(main));
		assertEquals(-1, storedStatus("订单什么时候送到？"));
	}

	@Test
	public void contactDetailPinsAndClearsHistory() throws Exception {
		Screens screens = new Screens();
		final ChatDetailActivity chat = openChatWithMember(screens);
		chat.findViewById(R.id.secondtitle_right).performClick();
		ContactDetailActivity contact = screens.followTo(ContactDetailActivity.class, 5000);
		// Pinning from the contact screen writes the same shared preference that `pinRank` reads.
		contact.findViewById(R.id.chat_top).performClick();
		assertTrue(pinRank(contact) > 0);
		assertEquals("取消置顶聊天", ((TextView) contact.findViewById(R.id.chat_top_text)).getText().toString());

		contact.findViewById(R.id.chat_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("删除聊天记录成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// The open chat under the contact screen should empty its adapter once the history
				// is cleared.
				return adapterOf(chat).getCount() == 0;
			}
		}, 5000));
	}

	@Test
	public void messageDeletedThroughLongPressMenu() throws Exception {
		Screens screens = new Screens();
		final ChatDetailActivity chat = openChatWithMember(screens);
		final ChatMessageAdapter messages = adapterOf(chat);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(messages, "在吗？") >= 0;
			}
		}, 10000));
		ListView list = (ListView) chat.findViewById(R.id.lv_chat_log);
		int row = indexOfText(messages, "在吗？");
		// The long press is fed straight to the chat list's listener, with the row as both
		// position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除信息
		Screens.idle();
		// Choosing delete only turns on the selection bar; the second button confirms it.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_msg_del).getVisibility());
		chat.findViewById(R.id.msg_del).performClick();
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(adapterOf(chat), "在吗？") < 0;
			}
		}, 10000));
		assertEquals(-1, storedStatus("在吗？"));
	}

	@Test
	public void emptyPhraseRefused() throws Exception {
		Screens screens = new Screens();
		ChatDetailActivity chat = openChatWithMember(screens);
		openPhrases(chat);
		ListView phrases = (ListView) chat.findViewById(R.id.shortmsg_listview);
		int before = phrases.getAdapter().getCount();
		chat.findViewById(R.id.add_shortmsg).performClick();
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) add.findViewById(R.id.tv_content)).setText("   ");
		add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals("短语内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The phrase list keeps its row count.
		assertEquals(before, phrases.getAdapter().getCount());
	}

	// ---- the app from its start ----

	@Test
	public void redeemedGiftIsAnnouncedToTheMember() throws Exception {
		Screens screens = new Screens();
		loginWithChat(screens);
		connectMember();
		// Opens the gift records from the workspace with the credits tests' helper, starting from
		// the `main` field.
		ExchangeDetailActivity exchange = CreditsJobsTest.openWorkspaceItem(screens, main, "奖品发放",
				ExchangeDetailActivity.class);
		((EditText) exchange.findViewById(R.id.credits_sousotext_et)).setText(MEMBER);
		final ListView records = (ListView) exchange.findViewById(R.id.CreditsDital_list);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				// More than two rows are awaited before row 1 is clicked.
				return records.getAdapter() != null && records.getAdapter().getCount() > 2;
			}
		}, 10000));
		records.performItemClick(null, 1, 1); // row 0 under the list's header
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dsend).performClick();
		// Confirming the gift sends the member a message of type 7.
		assertEquals(7, new JSONObject(nextFromSeller().getBody()).getInt("type"));
	}

	@Test
	public void chatAndGiftNotificationsOpenTheirScreens() throws Exception {
		Screens screens = new Screens();
		loginWithChat(screens);
		connectMember();
		sendFromMember("通知里的消息");
		// A member's text message should leave a chat notification whose intent opens the chat
		// screen.
		ChatDetailActivity chat = (ChatDetailActivity) tapNotification(screens, "com.obnovia.xunxin.biz.ysx.intent.action.chat");
		final ChatMessageAdapter messages = adapterOf(chat);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return indexOfText(messages, "通知里的消息") >= 0;
			}
		}, 10000));
		// A type-7 body from the member should raise the gift-exchange notification instead of a
		// chat one.
		sendFromMember("{\"type\":7,\"text\":\"兑换了礼品\"}");
		tapNotification(screens, "com.obnovia.xunxin.biz.ysx.intent.action.giftexchange");
	}

	/** Taps the service's notification whose intent has this action. */
	private Activity tapNotification(Screens screens, final String action) throws Exception {
		// The notifications are read from the service's context, since the service posts them.
		final android.app.NotificationManager notes = (android.app.NotificationManager) service.get()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Intent[] tap = new Intent[1];
		assertTrue(action, await(new Callable<Boolean>() {
			public Boolean call() {
				for (android.app.Notification n : shadowOf(notes).getAllNotifications()) {
					Intent intent = shadowOf(n.contentIntent).getSavedIntent();
					// Scans every posted notification and keeps the last one whose saved intent
					// has the action; earlier matches are overwritten.
					tap[0] = action.equals(intent.getAction()) ? intent : tap[0];
				}
				return tap[0] != null;
			}
		}, 20000));
		// Opens the saved intent as tapping the notification would, and returns the screen it
		// leads to.
		return screens.open(tap[0]);
	}

	/**
	 * Builds the app's chat service (Robolectric binds nothing by itself), then logs in through
	 * the login screen and waits until the service has logged in to prosody.
	 */
	private MainActivity loginWithChat(Screens screens) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Robolectric starts no service on bind, so the service is created by hand.
		service = Robolectric.buildService(WIMService.class).create();
		// The binder comes from the service's own onBind with the chat action the app uses.
		android.os.IBinder binder = service.get().onBind(new Intent("com.obnovia.xunxin.biz.ysx.intent.action.im"));
		// Registers the binder so the app's bindService for this component gets this service's
		// binder.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, WIMService.class), binder);
		im = IWIMServiceStub.asInterface(binder);
		// Stale offline messages are taken off prosody before the app logs in, so they cannot show
		// up as new messages in the test.
		drainSellerOfflineMessages();
		screens.launch();
		assertTrue(screens.current instanceof LoginActivity);
		screens.login(SELLER, "123456");
		main = screens.followTo(MainActivity.class, 20000);
		// Reaching the main screen does not mean the XMPP login is done; this waits up to 30 s for
		// it.
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return im.isConnected();
			}
		}, 30000));
		return main;
	}

	/** The member writes first; the seller opens the conversation from the message tab. */
	private ChatDetailActivity openChatWithMember(Screens screens) throws Exception {
		loginWithChat(screens);
		// The message tab must be showing before the member writes, so `reopenChat` can find the
		// row.
		main.findViewById(R.id.rl_notice_tag).performClick();
		// Tests that connected the member first keep that connection; a second session for the
		// same account is not opened.
		if (member == null) {
			connectMember();
		}
		// The member writes first so the seller's message tab gets a row to open.
		sendFromMember("在吗？");
		return reopenChat(screens);
	}

	/** Taps the member's row of the message tab. */
	private ChatDetailActivity reopenChat(Screens screens) throws Exception {
		final ListView list = (ListView) main.findViewById(R.id.lv_message);
		assertTrue(await(new Callable<Boolean>() {
			public Boolean call() {
				return rowOf(list, MEMBER) >= 0;
			}
		}, 20000));
		int row = rowOf(list, MEMBER);
		// `followTo` searches from the current screen, which is reset to main because a chat may
		// have been open before.
		screens.current = main;
		list.performItemClick(null, row, row);
		ChatDetailActivity chat = screens.followTo(ChatDetailActivity.class, 5000);
		// Idles once more so the chat's history and panels are set up before the caller uses them.
		Screens.idle();
		return chat;
	}

	private static void openPhrases(ChatDetailActivity chat) {
		// The input is empty, so the send button opens the attachment panel.
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		Screens.idle();
		clickAttachment(chat, "短语");
		Screens.idle();
	}

	/** Taps the attachment panel's item with the given label. */
	private static void clickAttachment(ChatDetailActivity chat, String label) {
		GridView grid = (GridView) chat.findViewById(R.id.attachment_gridview);
		assertNotNull("attachment panel", grid);
		SimpleAdapter adapter = (SimpleAdapter) grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter's items are maps, and the label is stored under attachmentName; the
			// comparison is exact, so labels with spaces must match as written.
			if (label.equals(((java.util.Map) adapter.getItem(i)).get("attachmentName"))) {
				grid.performItemClick(null, i, i);
				Screens.idle();
				return;
			}
		}
		// A missing label fails the test at once instead of leaving it to time out later.
		throw new AssertionError("no attachment " + label);
	}

	/** Taps an attachment item and answers the screen it starts with the given result. */
	private static void pick(ChatDetailActivity chat, String label, Intent result) {
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		Screens.idle();
		clickAttachment(chat, label);
		// The first activity the item starts is taken from the shadow; it is never shown.
		Intent started = shadowOf(chat).getNextStartedActivity();
		assertNotNull(label, started);
		// Hands back RESULT_OK with the given data, as the picker screen would.
		shadowOf(chat).receiveResult(started, Activity.RESULT_OK, result);
		Screens.idle();
	}

	private static ChatMessageAdapter adapterOf(ChatDetailActivity chat) {
		return (ChatMessageAdapter) ((ListView) chat.findViewById(R.id.lv_chat_log)).getAdapter();
	}

	private static int indexOfText(ChatMessageAdapter adapter, String text) {
		// A null message list is treated as no match, so callers can poll before the adapter has
		// loaded.
		if (adapter.getMessages() == null) {
			return -1;
		}
		for (int i = 0; i < adapter.getMessages().size(); i++) {
			// Returns the first message whose text matches, so the oldest copy wins when texts
			// repeat.
			if (text.equals(((MessageBean) adapter.getMessages().get(i)).getText())) {
				return i;
			}
		}
		return -1;
	}

	private static int rowOf(ListView list, String account) {
		// A null adapter gives -1, so it is safe to poll before the list is filled.
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String jid = ((MessageRecord) list.getAdapter().getItem(i)).getJid();
			// Matching on account + "@" keeps 13700000001 from matching a JID such as
			// 137000000012@...
			if (jid != null && jid.startsWith(account + "@")) {
				return i;
			}
		}
		return -1;
	}

	private static int phraseRow(ListView list, String content) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Returns the first phrase whose content matches exactly.
			if (content.equals(((com.obnovia.lib.xxbiz.bean.PhraseBean) list.getAdapter().getItem(i)).phraseContent)) {
				return i;
			}
		}
		return -1;
	}

	private static AlertDialog longClickRow(ListView list, int row) {
		// The long press goes straight to the listener, with the row as position and id; the menu
		// is then read back as the latest dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		Screens.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The pin rank kept for the member's conversation (0 = not pinned). */
	private static int pinRank(Context context) {
		// The preferences file is per seller user id and keyed by the member's account; a missing
		// key reads as 0.
		return context.getSharedPreferences("MemberTopBiz" + AccountSettings.getInstance().getUserId(),
				Context.MODE_PRIVATE).getInt(MEMBER, 0);
	}

	/** The unread count the message tab keeps for the member. */
	private static int unread(Context context) {
		// Same layout as the pin ranks but in the NoticeBiz file; a missing key reads as 0 unread.
		return context.getSharedPreferences("NoticeBiz" + AccountSettings.getInstance().getUserId(),
				Context.MODE_PRIVATE).getInt(MEMBER, 0);
	}

	/** Status of the stored message with this text (2 = delivered), -1 when there is none. */
	private static int storedStatus(String text) {
		Cursor c = MessageDao.getInstance().getDatabase().rawQuery(
				"SELECT status FROM message WHERE message = ? ORDER BY date DESC", new String[] { text });
		try {
			// An empty result gives -1; the cursor is closed either way.
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			c.close();
		}
	}

	/** Peers of the stored messages with this text. */
	private static List<String> storedJids(String text) {
		List<String> jids = new ArrayList<String>();
		Cursor c = MessageDao.getInstance().getDatabase().rawQuery(
				"SELECT jid FROM message WHERE message = ?", new String[] { text });
		try {
			while (c.moveToNext()) {
				jids.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return jids;
	}

	private static void assertDelivered(final String text) throws Exception {
		// Waits up to 15 s for the newest stored row with this text to reach status 2; the text is
		// the failure message.
		assertTrue(text, await(new Callable<Boolean>() {
			public Boolean call() {
				return storedStatus(text) == 2;
			}
		}, 15000));
	}

	private static File writePhoto(Context context) throws IOException {
		// A 64x48 solid-colour PNG; each call overwrites the same cache file.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 60, 40));
		File file = new File(context.getCacheDir(), "apples.png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * Runs the main looper, moving its clock on, until cond holds (the chat service's reconnect
	 * task runs on delays of seconds).
	 */
	static boolean await(Callable<Boolean> cond, long timeoutMs) throws Exception {
		// The loop runs on wall-clock time. Each pass moves the looper clock on by 100 ms and then
		// sleeps 50 ms, so a 10000 ms timeout allows at most about 200 passes and up to about 20 s
		// of looper time.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		// One last idle and check after the deadline, so a condition that turns true during the
		// final pass still counts.
		Screens.idle();
		return cond.call();
	}

	// ---- the member's side: a plain Smack client ----

	private void connectMember() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, DOMAIN);
		// Plain TCP without TLS to the local prosody, and no automatic reconnection, so a drop
		// shows up instead of being hidden.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		member = new XMPPTCPConnection(config);
		member.connect();
		// Automatic receipts answer each seller message, which is what moves the seller's stored
		// status to delivered.
		DeliveryReceiptManager.getInstanceFor(member).enableAutoReceipts();
		// The listener is added before login, so nothing that arrives as soon as the session
		// starts is missed.
		member.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				Message m = (Message) packet;
				// Only messages with a body from the seller's JID are queued, so receipts and
				// other stanzas do not count as messages.
				if (m.getBody() != null && m.getFrom().startsWith(SELLER + "@")) {
					memberInbox.add(m);
				}
			}
		}, new PacketTypeFilter(Message.class));
		// The XMPP password is Md5Util's digest of the login password, and the resource is unique
		// per call, so sessions never share a resource.
		member.login(MEMBER, Md5Util.md5("123456"), "test" + Long.toHexString(System.nanoTime()));
	}

	/**
	 * prosody keeps what reached the seller while no session was online (also from earlier runs);
	 * a short session of its own takes that away before the app logs in.
	 */
	private static void drainSellerOfflineMessages() throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, DOMAIN);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		XMPPTCPConnection seller = new XMPPTCPConnection(config);
		seller.connect();
		// Logging in as the seller lets prosody hand over the stored offline messages to this
		// session instead of the app's.
		seller.login(SELLER, Md5Util.md5("123456"), "drain" + Long.toHexString(System.nanoTime()));
		// Gives prosody time to deliver the stored messages before the session ends.
		Thread.sleep(500);
		seller.disconnect();
	}

	private void sendFromMember(String text) throws Exception {
		// A chat-type message to the seller's bare JID, so it reaches the app or is stored offline
		// if no session is up.
		Message m = new Message(SELLER + "@" + DOMAIN, Message.Type.chat);
		m.setBody(text);
		member.sendPacket(m);
	}

	private Message nextFromSeller() throws Exception {
		// Waits up to 20 s of wall-clock time, running the looper between polls so the app's
		// sending code gets to run.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Message m = memberInbox.poll(50, TimeUnit.MILLISECONDS);
			if (m != null) {
				return m;
			}
		}
		// A timeout fails the test instead of returning null.
		throw new AssertionError("nothing reached the member");
	}

	// ---- the stub server ----

	/** Id of the store's phrase with this content on the server, 0 when there is none. */
	private static int phraseOnServer(String content) throws Exception {
		// Lists the store's phrases as the app syncs them, and reads the member_id from the
		// logged-in account.
		JSONArray all = post("act=phrase&op=syn_phrase", "member_id",
				String.valueOf(AccountSettings.getInstance().getUserId())).getJSONArray("datas");
		for (int i = 0; i < all.length(); i++) {
			if (content.equals(all.getJSONObject(i).getString("phrase_content"))) {
				return all.getJSONObject(i).getInt("phrase_id");
			}
		}
		// 0 means no phrase with this content on the server.
		return 0;
	}

	private static JSONObject post(String op, String... params) throws Exception {
		// Every request carries the seller's store id and its URL-encoded login token from the
		// account in use.
		StringBuilder form = new StringBuilder("user_type=seller&store_id="
				+ AccountSettings.getInstance().getStoreId() + "&key="
				+ URLEncoder.encode(AccountSettings.getInstance().getToken(), "UTF-8"));
		// Params come in name, value pairs and only values are encoded; for example ("member_id",
		// "7") appends &member_id=7. A trailing name without a value is skipped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return new JSONObject(Screens.post(op, form.toString()));
	}

	/** Uploads a file the way the member's app would, to the stub server's upload.php. */
	private static String upload(File file) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getServerUrl() + "/upload.php").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		// The raw PNG bytes are the request body.
		c.setRequestProperty("Content-Type", "image/png");
		OutputStream out = c.getOutputStream();
		out.write(read(new java.io.FileInputStream(file)));
		out.close();
		// The stored file's address is read from datas.ori_url of the server's JSON reply.
		return new JSONObject(new String(read(c.getInputStream()), "UTF-8")).getJSONObject("datas").getString("ori_url");
	}

	private static byte[] download(String url) throws IOException {
		return read(new URL(url).openStream());
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// Copies in 8 KB chunks until read returns -1 at the end of the stream, then closes the
		// stream.
		while ((n = in.read(buf)) > 0) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	private static boolean answers(int port) {
		Socket socket = new Socket();
		try {
			// A 500 ms connect timeout keeps the check short when nothing listens on the port.
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			// The probe socket is closed whether or not the connect worked.
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private static void clear(Class<?> cls, String field) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		// Passing null as the target only works for static fields, which every call here names.
		f.set(null, null);
	}
}
