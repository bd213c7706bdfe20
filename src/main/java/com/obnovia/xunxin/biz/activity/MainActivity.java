/*
 * Runs the merchant app's main screen. It has five bottom tabs (workspace 0, store 1, order 2,
 * member 3, message 4), each a fragment shown or hidden in one container, and a sliding side menu
 * that shows account and store details. Badges for notices and pending orders are read from shared
 * preferences and from application statics, and update dialogs are built from a JSON reply.
 * onCreate must run in a fixed order: setContentView, then the static instance, then initSideMenu,
 * then initViews, and only then tabWidth. Receivers registered in initViews are unregistered in
 * onDestroy, which also clears the static state that other classes read through this class.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.database.DatabaseManager;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.printer.PrintCenter;
import com.obnovia.xunxin.biz.view.BaseTitleBarFragmentActivity;
import com.obnovia.xunxin.biz.view.widget.menu.GroupMenuView;
import com.obnovia.xunxin.biz.view.widget.menu.MenuListener;
import com.obnovia.xunxin.biz.view.widget.menu.ProfileMenuView;
import com.obnovia.xunxin.biz.view.widget.menu.SlidingMenu;
import com.obnovia.xunxin.biz.view.widget.menu.StoreMenuView;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one live instance in a static field, plus static tab state that is read and written from
 * outside through getInstance and currentTab.
 */
@SuppressLint("ShowToast")
public class MainActivity extends BaseTitleBarFragmentActivity implements
		View.OnClickListener {

	// 标签宽度
	public static int tabWidth;

	// 缓存用店铺信息
	static StoreBean storeInfo = null;

	/**
	 * Index of the selected bottom tab, from 0 to 4. Tab animations start from this value, so it
	 * is updated only after animateTabIndicator has been called.
	 */
	public static int currentTab = 0;

	// 单一实例
	private static MainActivity instance = null;

	/**
	 * Indexed by store grade minus one, so grade 1 maps to vip1 and grade 10 to vip10.
	 */
	static int[] vipIcons = new int[] { R.drawable.vip1, R.drawable.vip2,
			R.drawable.vip3, R.drawable.vip4, R.drawable.vip5, R.drawable.vip6,
			R.drawable.vip7, R.drawable.vip8, R.drawable.vip9, R.drawable.vip10 };

	/**
	 * Cleared in onDestroy together with sessionCount.
	 */
	public static boolean isActive = false;
	public static int sessionCount = 0;
	public static int spareCount = 0;

	/**
	 * When true, the back key counts toward a double-press exit; when false, it only closes the
	 * side menu.
	 */
	Boolean exitOnBack = true;

	// 会员等级
	int vipLevel = 0;

	/** Fragment 管理器 */
	private FragmentManager fragmentManager = null;

	/** 升级地址 */
	String downloadUrl = "";
	/**
	 * Filename from the update reply; set together with downloadUrl in handleUpdateInfo.
	 */
	String fileName;

	private boolean updateFlag = false;

	/**
	 * Starts at 0, so the first back press always falls outside the two-second window and shows
	 * the toast.
	 */
	private long lastBackPressTime;

	private Point screenSize = new Point();

	/**
	 * Replaced in updateNoticeBadge by the full contents of the per-user notice preferences, which
	 * map keys to Integer counts.
	 */
	private Map noticeCounts = new HashMap();

	/**
	 * Released in onDestroy.
	 */
	MediaPlayer mediaPlayer = new MediaPlayer();

	// 自动升级
	DownloadManager downloadManager;
	/**
	 * Registered for ACTION_DOWNLOAD_COMPLETE in initViews and unregistered in onDestroy.
	 */
	private MainDownloadCompleteReceiver downloadReceiver;
	DownloadManager.Request downloadRequest;

	// 美图 配置
	DisplayImageOptions displayOptions;

	/**
	 * Reads the "update" code as a string. "3" shows a dialog that cannot be cancelled and has
	 * only a confirm button. "2" shows confirm and cancel. "1" only shows the reminder dot and
	 * keeps the URL. "0" hides the dot. Any other code changes nothing on screen. A missing key
	 * throws JSONException, which is printed and swallowed; fields already assigned before the
	 * throw keep their new values.
	 */
	void handleUpdateInfo(JSONObject updateInfo) {
		try {
			String version = updateInfo.getString("update");
			downloadUrl = updateInfo.getString("url");
			fileName = updateInfo.getString("filename");
			// The value is not kept, but the call makes a missing "version" key throw before any
			// view is touched.
			updateInfo.getString("version");
			String feature = updateInfo.getString("features");

			// Forced update: setCancelable(false) and the missing cancel button leave the confirm
			// listener as the only way out.
			if (version.equals("3")) { // 强制更新
				storeReminderText.setVisibility(View.VISIBLE);
				// The same "MainActivity" key is passed to removeStack here and to the new dialog
				// below.
				CommonDialog.removeStack("MainActivity");
				CommonDialog dialog = new CommonDialog(
						this, "MainActivity", 1);
				dialog.setTitle("发现新版本" + updateInfo.getString("version") + ",是否更新? ");

				// An empty or null "features" value gives an empty message instead of passing the
				// raw value through.
				if(TextUtils.isEmpty(feature)){
					dialog.setMessage("");
				}else {
					dialog.setMessage(feature);
				}

				dialog.setConfirmButton(new ApkDownloadConfirmListener(this, dialog),
						"确定");
				dialog.setCancelable(false);
				dialog.showNext();
			} else if (version.equals("2")) {
				storeReminderText.setVisibility(View.VISIBLE);
				downloadUrl = updateInfo.getString("url");

				CommonDialog.removeStack("MainActivity");
				CommonDialog dialog = new CommonDialog(
						this, "MainActivity", 1);
				dialog.setTitle("发现新版本" + updateInfo.getString("version") + ",是否更新? ");

				if(TextUtils.isEmpty(feature)){
					dialog.setMessage("");
				}else {
					dialog.setMessage(feature);
				}

				dialog.setConfirmButton(
						new ApkDownloadRetryListener(this,
								dialog), "确定");
				dialog.setCancelButton(
						new UpdateDialogDismissListener(this,
								dialog), "取消");
				dialog.showNext();
			} else if (version.equals("1")) { // 提醒更新
				storeReminderText.setVisibility(View.VISIBLE);
				downloadUrl = updateInfo.getString("url");
			} else if (version.equals("0")) { // 已是最新版本
				storeReminderText.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the activity stored by onCreate. Before onCreate, or after onDestroy sets instance
	 * to null, it builds an object with new and caches that object instead.
	 */
	public static MainActivity getInstance() {
		if (instance == null) {
			instance = new MainActivity();
		}
		return instance;
	}

	/**
	 * 侧边栏
	 */
	private void initSideMenu() {
		// initViews reads storeInfo.storeName and calls slidingMenu.closeMenu(), so this method
		// has to run before it.
		storeInfo = StorePrefs.getInstance().loadStoreInfo();
		// An existing menu is reused, so the attach and listener setup below run on the same
		// object each time.
		if (slidingMenu == null)
			slidingMenu = new SlidingMenu(this);

		slidingMenu.attachToActivity(this);
		slidingMenu.setDirectionDisable(1);
		slidingMenu.setShadowVisible(false);
		slidingMenu.setScaleValue(0.8f);
		slidingMenu.setMenuListener(menuListener);

		sideMenuGroup = new GroupMenuView(this);
		// Receives the storeInfo just loaded, so the store menu and the title set in initViews
		// show the same store.
		sideMenuStore = new StoreMenuView(this, storeInfo);
		sideMenuProfile = new ProfileMenuView(this);

		// Menu views are added in the order group, store, profile.
		slidingMenu.addMenuItem(sideMenuGroup);
		slidingMenu.addMenuItem(sideMenuStore);
		slidingMenu.addMenuItem(sideMenuProfile);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Below API 19 the top_view layout is hidden.
		if (Build.VERSION.SDK_INT < 19) {
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_view);
			topLayout.setVisibility(View.GONE);
		}

		//自动升级
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		downloadReceiver = new MainDownloadCompleteReceiver(this);
		// The receiver handles DownloadManager completions for the update download started from
		// the dialogs in handleUpdateInfo.
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		this.fragmentManager = this.getSupportFragmentManager();

		this.noticeReminderText = ((TextView) findViewById(R.id.notice_reminder_text));

		this.memberReminderText = ((TextView) findViewById(R.id.member_reminder_text));
		this.orderReminderText = ((TextView) findViewById(R.id.order_reminder_text));
		this.noticeTagLayout = ((RelativeLayout) findViewById(R.id.rl_notice_tag));
		this.numberTagLayout = ((RelativeLayout) findViewById(R.id.rl_number_tag));
		this.orderTagLayout = ((RelativeLayout) findViewById(R.id.rl_order_tag));
		this.storeTagLayout = ((RelativeLayout) findViewById(R.id.rl_store_tag));
		this.workspaceTagLayout = ((RelativeLayout) findViewById(R.id.rl_workspace_tag));

		// 标签指示线
		bottomLine = (ImageView) findViewById(R.id.bottom_line_iv);

		// 店铺标题栏
		avatarImage = (ImageView) findViewById(R.id.image_icon);
		titleText = (TextView) findViewById(R.id.tv_title_info);
		vipBadge = (ImageView) findViewById(R.id.tv_title_vip);

		//用户信息
		memberNameText = (TextView) findViewById(R.id.member_name);
		sellerRoleText = (TextView) findViewById(R.id.seller_role);
		memberNicknameText = (TextView) findViewById(R.id.member_nickname);

		functionLayout = (LinearLayout) findViewById(R.id.store_gongneng_ll);
		storeReminderText = (TextView) findViewById(R.id.store_reminder_text);

		noticeTagLayout.setOnClickListener(this);
		numberTagLayout.setOnClickListener(this);
		orderTagLayout.setOnClickListener(this);
		storeTagLayout.setOnClickListener(this);
		workspaceTagLayout.setOnClickListener(this);

		// Places the indicator line at x = 0, under the first tab, which matches the workspace tab
		// selected below.
		this.bottomLine.layout(0, this.bottomLine.getTop(),
				this.bottomLine.getWidth() + 0, this.bottomLine.getTop()
						+ this.bottomLine.getHeight());

		//默认初始界面为“工作台”
		switchFragment(WorkspaceFragment.class, null);
		this.workspaceTagLayout.setSelected(true);
		currentTab = 0;

		//收起侧边栏
		this.slidingMenu.closeMenu();

		//侧边栏标题信息
		String account = AccountSettings.getInstance().getUsername();
		memberNameText.setText(account);

		String role = AccountSettings.getInstance().getSellerRole();
		sellerRoleText.setText(role);

		String nickName = AccountSettings.getInstance().getNickname();
		// A literal "null" string from account settings is treated like an empty nickname and
		// shown as "无".
		if(TextUtils.isEmpty(nickName)||nickName.equals("null")){
			memberNicknameText.setText("无");
		}else {
			memberNicknameText.setText(nickName);
		}

		// 显示标题
		titleText.setText(MainActivity.storeInfo.storeName);

		vipLevel = StorePrefs.getInstance().getStoreGrade();
		// Grades outside 1..10 leave the layout's default badge. For example, grade 3 shows
		// vipIcons[2] and grade 11 shows nothing new.
		if (this.vipLevel > 0 && vipLevel <= vipIcons.length)
			this.vipBadge.setImageResource(vipIcons[(this.vipLevel - 1)]);

		//头像
		if(!"".equals(AccountSettings.getInstance().getHandIcon())){
			ImageLoader.getInstance().displayImage(AccountSettings.getInstance().getHandIcon(), avatarImage,displayOptions,null);
		}

		this.mibaoInfoLayout = ((LinearLayout) findViewById(R.id.store_mibao_info_ll));
		// The security-code entry is shown only when SellerDao reports an admin seller.
		if (SellerDao.getInstance().hasAdmin()) {
			mibaoInfoLayout.setVisibility(View.VISIBLE);
		} else {
			mibaoInfoLayout.setVisibility(View.GONE);
		}
		this.mibaoInfoLayout.setOnClickListener(new SecurityCodeClickListener(
				this));
		this.vipBadge.setOnClickListener(new VipBadgeNoOpClickListener(this));
		this.titleText.setOnClickListener(new IdleClickListener(this));

		this.privilegeInfoLayout = ((LinearLayout) findViewById(R.id.store_tequan_info_ll));
		this.privilegeInfoLayout.setOnClickListener(new VipClickListener(this));

		this.qrCodeLayout = ((LinearLayout) findViewById(R.id.store_qurcode_ll));
		this.qrCodeLayout
				.setOnClickListener(new StoreQrClickListener(
						this));

		this.settingsLayout = ((LinearLayout) findViewById(R.id.store_set_ll));
		this.settingsLayout
				.setOnClickListener(new SettingClickListener(this));

		this.avatarImage.setOnClickListener(new UpdateSellerClickListener(this));

		this.exitButton = ((Button) findViewById(R.id.store_exit));
		this.exitButton.setOnClickListener(new LogoutClickListener(this));

		this.editorInfoLayout = ((LinearLayout) findViewById(R.id.store_editor_info_ll));

		TextView text = (TextView) findViewById(R.id.store_set_tv);
		// getInstance() returns this activity, because onCreate stores instance before calling
		// initViews. The channel_id meta value "0" picks the about_xunxin label; every other value
		// picks about_biz.
		if (AppUtils.getMetaValue(getInstance(), "channel_id").equalsIgnoreCase("0")) {
			text.setText(getString(R.string.about_xunxin));
		} else {
			text.setText(getString(R.string.about_biz));
		}

		this.editorInfoLayout.setOnClickListener(new StoreAboutClickListener(
				this));

		this.editorPsInfoLayout = ((LinearLayout) findViewById(R.id.store_editorps_info_ll));
		this.yijianInfoLayout = ((LinearLayout) findViewById(R.id.store_yijian_info_ll));
		this.personInfoLayout = ((LinearLayout) findViewById(R.id.store_person_info_ll));
		this.downLayout = ((LinearLayout) findViewById(R.id.store_down_ll));

		this.editorPsInfoLayout
				.setOnClickListener(new StoreEditPassClickListener(
						this));
		this.functionLayout
				.setOnClickListener(new FeaturesClickListener(this));

		this.yijianInfoLayout
				.setOnClickListener(new StoreOpinionClickListener(
						this));

		this.personInfoLayout
				.setOnClickListener(new UpdateSellerMemberClickListener(this));

		this.downLayout = ((LinearLayout) findViewById(R.id.store_down_ll));
		this.functionLayout.setVisibility(View.GONE);

		// Rows get alternating background shades. mibaoInfoLayout is set twice, and the later call
		// below decides its colour.
		this.yijianInfoLayout.setBackgroundColor(Color.rgb(8, 45, 72));
		this.qrCodeLayout.setBackgroundColor(Color.rgb(2, 37, 64));
		this.privilegeInfoLayout.setBackgroundColor(Color.rgb(8, 45, 72));
		this.mibaoInfoLayout.setBackgroundColor(Color.rgb(2, 37, 64));
		this.privilegeInfoLayout.setVisibility(View.GONE);
		this.mibaoInfoLayout.setBackgroundColor(Color.rgb(8, 45, 72));

		updateNoticeBadge();

		// Resets the application's pendingSyncFlag to 0 each time the main views are built.
		XunXinBizApplication.getInstance();
		XunXinBizApplication.pendingSyncFlag = 0;

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.notice.arrive");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.notice.read");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order.arrive");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.exchange.arrive");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order");

		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownGengXin");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshmember");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade");

		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.goodsclass.refresh");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.goods.refresh");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.sales.refresh");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.store.refresh");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.member.refresh");

		//自动下载升级
		filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.broadcastim");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.broadcastlogout");
		filter.addAction("android.intent.action.PACKAGE_ADDED");

		// actionReceiver handles every action added to the filter above and is unregistered in
		// onDestroy.
		registerReceiver(actionReceiver, filter);

		TextView titleText = (TextView) findViewById(R.id.notice_tv);
		// Only channel_id values "1" and "8" change the message tab label; any other value keeps
		// the text from the layout.
		if (AppUtils.getMetaValue(getInstance(), "channel_id").equalsIgnoreCase("1")) {
			titleText.setText("易信");
		} else if (AppUtils.getMetaValue(getInstance(), "channel_id").equalsIgnoreCase("8")) {
			titleText.setText("消息");
		}
	}

	/**
	 * Adds up every Integer value in the per-user "NoticeBiz" preferences. A total of 0 hides the
	 * badge, 1 to 99 shows the number, and 100 or more shows "...". For example, counts of 40 and
	 * 65 add up to 105, which shows "...". A value stored with another type would make the Integer
	 * cast throw.
	 */
	final void updateNoticeBadge() {
		SharedPreferences sp = this.getSharedPreferences("NoticeBiz"
				+ AccountSettings.getInstance().getUserId(), Context.MODE_PRIVATE
				| Context.MODE_MULTI_PROCESS);
		if (sp != null) {
			noticeCounts = sp.getAll();
			int count = 0;
			for (Iterator iterator = noticeCounts.keySet().iterator(); iterator
					.hasNext();) {
				String key = (String) iterator.next();
				count += ((Integer) noticeCounts.get(key)).intValue();
			}
			if (count > 0)
			{
				this.noticeReminderText.setVisibility(View.VISIBLE);
				if (count > 99) 
				{
					this.noticeReminderText.setText("...");
				} else {
					this.noticeReminderText.setText(String.valueOf(count));
				}
			} else {
				this.noticeReminderText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Uses the same thresholds as the notice badge, applied to
	 * XunXinBizApplication.pendingOrderCountA: 0 or less hides the badge, 1 to 99 shows the
	 * number, and 100 or more shows "...".
	 */
	final void updateOrderBadge() {
		if (XunXinBizApplication.pendingOrderCountA > 0) {
			this.orderReminderText.setVisibility(View.VISIBLE);
			if (XunXinBizApplication.pendingOrderCountA > 99) {
				this.orderReminderText.setText(String.valueOf("..."));
			} else {
				this.orderReminderText
						.setText(String
								.valueOf(XunXinBizApplication.pendingOrderCountA));
			}
		} else {
			this.orderReminderText.setVisibility(View.GONE);
		}
	}

	public void showOrderFrame(int frameIndex) {
		// -1 is the value that onNewIntent and onResume write back after handling, so a re-read
		// request does nothing here.
		if (frameIndex != -1) {
			clearTagSelection();
			orderTagLayout.setSelected(true);
			animateTabIndicator(currentTab, 2);

			// An existing order fragment is shown and told which sub-tab to select. A new one gets
			// the index through its arguments, because switchFragment passes args only when it
			// instantiates a fragment.
			if (OrderFragment.getInstance() != null) {
				switchFragment(OrderFragment.class, null);
				OrderFragment.getInstance()
						.selectTab(frameIndex);
			} else {
				Bundle args = new Bundle();
				args.putInt("frameIndex", frameIndex);
				switchFragment(OrderFragment.class, args);
			}
			currentTab = 2;
		}
	}

	/**
	 * 动画
	 * @param from
	 * @param to
	 */
	public void animateTabIndicator(int from, int to)
	{
		// Moves the line from tabWidth*from to tabWidth*to pixels. For example, with a
		// 1080-pixel-wide screen tabWidth is 216, so going from tab 0 to tab 2 moves the line from
		// 0 to 432.
		TranslateAnimation tfa = new TranslateAnimation(tabWidth * from, tabWidth * to, 0.0f, 0.0f);
		tfa.setDuration(250L);
		this.bottomLine.startAnimation(tfa);
		// Fill-after keeps the line at its destination when the 250 ms animation ends, because the
		// view's layout position itself is never moved.
		tfa.setFillAfter(true);
		tfa.setFillBefore(true);
		tfa.setAnimationListener(new TabAnimationListener(this));
	}

	/**
	 * 加载Fragment
	 * @param className
	 * @param args
	 */
	public void switchFragment(Class className, Bundle args) {
		// Fragments are tagged with their class name, so each tab class has at most one instance,
		// found by that tag and reused. For each of the five tab classes, the other four are
		// hidden when present. A class outside those five touches none of them.
		String fragmentName = className.getName();

		// Looks up all five tab fragments by tag before the transaction is built; any of them can
		// be null if that tab has never been opened.
		Fragment saveHost = fragmentManager
				.findFragmentByTag(WorkspaceFragment.class.getName());
		Fragment saveProfile = fragmentManager.findFragmentByTag(StoreFragment.class.getName());
		Fragment saveOrder = fragmentManager.findFragmentByTag(OrderFragment.class.getName());
		Fragment saveMember = this.fragmentManager.findFragmentByTag(MemberFragment.class
				.getName());
		Fragment saveMsg = this.fragmentManager.findFragmentByTag(MessageFragment.class
				.getName());

		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentName);

		if (fragmentName.equals(MessageFragment.class.getName())) {
			if (saveHost != null) {
				ft.hide(saveHost);
			}
			if (saveProfile != null) {
				ft.hide(saveProfile);
			}
			if (saveOrder != null) {
				ft.hide(saveOrder);
			}
			if (saveMember != null) {
				ft.hide(saveMember);
			}
		} else if (fragmentName.equals(OrderFragment.class.getName())) {
			if (saveHost != null) {
				ft.hide(saveHost);
			}
			if (saveProfile != null) {
				ft.hide(saveProfile);
			}
			if (saveMsg != null) {
				ft.hide(saveMsg);
			}
			if (saveMember != null) {
				ft.hide(saveMember);
			}
		} else if (fragmentName.equals(MemberFragment.class.getName())) {
			if (saveHost != null) {
				ft.hide(saveHost);
			}
			if (saveProfile != null) {
				ft.hide(saveProfile);
			}
			if (saveMsg != null) {
				ft.hide(saveMsg);
			}
			if (saveOrder != null) {
				ft.hide(saveOrder);
			}
		} else if (fragmentName.equals(StoreFragment.class.getName())) {
			if (saveHost != null) {
				ft.hide(saveHost);
			}
			if (saveOrder != null) {
				ft.hide(saveOrder);
			}
			if (saveMsg != null) {
				ft.hide(saveMsg);
			}
			if (saveMember != null) {
				ft.hide(saveMember);
			}
		} else if (fragmentName.equals(WorkspaceFragment.class.getName())) {
			if (saveProfile != null) {
				ft.hide(saveProfile);
			}
			if (saveOrder != null) {
				ft.hide(saveOrder);
			}
			if (saveMsg != null) {
				ft.hide(saveMsg);
			}
			if (saveMember != null) {
				ft.hide(saveMember);
			}
		}

		// A new fragment is added under its class-name tag, which the lookups above rely on. An
		// existing one is only shown, and the args passed in are ignored.
		if (currentFragment == null) {
			currentFragment = Fragment.instantiate(getApplicationContext(),
					fragmentName, args);
			ft.add(R.id.fragment_container, currentFragment, fragmentName);
		} else {
			ft.show(currentFragment);
		}
		ft.commit();
		// Runs the commit at once, so the fragment has been added or shown before callers such as
		// showOrderFrame and showStorePage touch it.
		fragmentManager.executePendingTransactions();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Deselects all five tab layouts so that the caller can select exactly one.
	 */
	public void clearTagSelection() {
		this.numberTagLayout.setSelected(false);
		this.noticeTagLayout.setSelected(false);
		this.orderTagLayout.setSelected(false);
		this.storeTagLayout.setSelected(false);
		this.workspaceTagLayout.setSelected(false);
	}

	/**
	 * Closes all database connections and reports process death to MobclickAgent before
	 * System.exit ends the process.
	 */
	public void exitApp() {
		DatabaseManager.getInstance().closeAll();
		super.onBackPressed();
		MobclickAgent.onKillProcess(this);
		finish();
		System.exit(0);
	}

	/**
	 * Selects tab 1 and then calls onTabSelected(2) on the store fragment, which switchFragment
	 * has already shown.
	 */
	public void showStorePage() {
		clearTagSelection();
		storeTagLayout.setSelected(true);
		animateTabIndicator(currentTab, 1);
		switchFragment(StoreFragment.class, null);
		StoreFragment.getInstance().onTabSelected(2);
		currentTab = 1;
	}

	@Override
	public void onClick(View v) {
		// The message and member tabs always close the side menu. The order, store and workspace
		// tabs close it only when switching from a different tab.
		if (v.getId() == R.id.rl_notice_tag) {
			this.slidingMenu.closeMenu();
			clearTagSelection();
			this.noticeTagLayout.setSelected(true);
			animateTabIndicator(currentTab, 4);
			switchFragment(MessageFragment.class, null);
			currentTab = 4;
		} else if (v.getId() == R.id.rl_number_tag) {
			this.slidingMenu.closeMenu();
			clearTagSelection();
			this.numberTagLayout.setSelected(true);
			animateTabIndicator(currentTab, 3);
			switchFragment(MemberFragment.class, null);
			currentTab = 3;
		} else if (v.getId() == R.id.rl_order_tag) {
			if (MainActivity.currentTab != 2) {
				this.slidingMenu.closeMenu();
			}
			clearTagSelection();
			this.orderTagLayout.setSelected(true);
			animateTabIndicator(currentTab, 2);
			switchFragment(OrderFragment.class, null);
			currentTab = 2;
		} else if (v.getId() == R.id.rl_store_tag) {
			if (currentTab != 1) {
				this.slidingMenu.closeMenu();
			}
			clearTagSelection();
			this.storeTagLayout.setSelected(true);
			animateTabIndicator(currentTab, 1);

			switchFragment(StoreFragment.class, null);
			currentTab = 1;
		} else if (v.getId() == R.id.rl_workspace_tag) {
			if (currentTab != 0) {
				this.slidingMenu.closeMenu();
			}
			clearTagSelection();
			this.workspaceTagLayout.setSelected(true);
			animateTabIndicator(currentTab, 0);
			switchFragment(WorkspaceFragment.class, null);
			currentTab = 0;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts the sync service and gives PrintCenter the eventHandler, which is already set
		// when the field is initialised at construction.
		super.onCreate(savedInstanceState);

		XunXinBizApplication.getInstance().startSyncService();
		PrintCenter.getInstance().init(this, eventHandler);

		// Avatar images use the seller icon while loading and on an empty URI or a failure. They
		// are cached in memory and on disk and drawn rounded with radius 95.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.seller_member_icon).showImageForEmptyUri(R.drawable.seller_member_icon).showImageOnFail(R.drawable.seller_member_icon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(95)).build();

		setContentView(R.layout.main_activity);

		// Must be set before initViews, which reads the channel meta value through getInstance().
		instance = this;

		//加载侧边栏
		initSideMenu();

		// 加载内容视图
		initViews();

		// tabWidth is set only after initViews, so the default workspace selection there does no
		// animation. For example, a 1080-pixel-wide screen gives 1080 / 5 = 216.
		this.screenSize = AppUtils.getScreenSize(this);

		MainActivity.tabWidth = screenSize.x / 5;

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomLine
				.getLayoutParams();
		layoutParams.width = MainActivity.tabWidth;
		this.bottomLine.setLayoutParams(layoutParams);

		// Without a network, the store reload and the sync command are skipped.
		if(NetworkUtil.isNetworkAvailable(this)){
			StoreHttpInterface storeHttp = new StoreHttpInterface(
					this, null, 0);
			storeHttp.loadStore(StorePrefs.getInstance()
					.getStoreId());

			XunXinBizApplication.postSyncCommand(0);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes pending messages 3, 1 and 2 so that timerHandler does not deliver them to a
		// destroyed activity.
		this.timerHandler.removeMessages(3);
		this.timerHandler.removeMessages(1);
		this.timerHandler.removeMessages(2);

		// Unregisters the two receivers that initViews registered.
		unregisterReceiver(this.actionReceiver);

		unregisterReceiver(this.downloadReceiver);

		if (mediaPlayer != null)
			mediaPlayer.release();

		// Clearing instance makes the next getInstance() call build a new object instead of
		// returning this destroyed activity.
		instance = null;
		MainActivity.isActive = false;
		MainActivity.sessionCount = 0;
	}

	/**
	 * 返回键：侧边栏关闭时连按两次退出，否则关闭侧边栏
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.exitOnBack) {
				// Exits only when two presses come within 2000 ms. For example, presses at 10000
				// and 11500 are 1500 apart, so the app exits; presses at 10000 and 12500 are 2500
				// apart, so the toast is shown again and the timer resets.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
							.show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					exitApp();
				}
			} else {
				slidingMenu.closeMenu();
			}
			// The back key is always consumed, so the default finish never runs on its own.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents carrying an "order_type" extra open the order tab; any other intent is
		// ignored.
		if ((intent == null) || (intent.getExtras() == null)
				|| (!intent.getExtras().containsKey("order_type"))) {
			return;
		}
		int itemId = intent.getExtras().getInt("order_type");
		showOrderFrame(itemId);
		// Overwrites the extra with -1, so handling it again makes showOrderFrame return without
		// doing anything.
		intent.putExtra("order_type", -1);
		intent.getExtras().clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handles an "order_type" carried by the intent that started the activity. After the first
		// handling the value is -1, so later resumes do nothing.
		Intent intent = getIntent();
		if ((intent == null)
				|| (intent.getExtras() == null)
				|| (!intent.getExtras().containsKey(
						"order_type"))) {
			return;
		}
		int itemId = intent.getExtras().getInt("order_type");
		showOrderFrame(itemId);
		intent.putExtra("order_type", -1);
		intent.getExtras().clear();
	}

	/**一些视图界面**/
	//视图元素
	private RelativeLayout numberTagLayout;
	private RelativeLayout noticeTagLayout;
	private RelativeLayout orderTagLayout;
	private RelativeLayout storeTagLayout;
	private RelativeLayout workspaceTagLayout;
	private LinearLayout editorInfoLayout;
	private LinearLayout editorPsInfoLayout;
	private LinearLayout yijianInfoLayout;
	private LinearLayout personInfoLayout;
	private LinearLayout downLayout;
	private LinearLayout functionLayout;
	private LinearLayout mibaoInfoLayout;
	private LinearLayout privilegeInfoLayout;
	private LinearLayout qrCodeLayout;
	private LinearLayout settingsLayout;
	private TextView noticeReminderText;
	TextView storeReminderText;
	private ImageView bottomLine;

	//头像、店名、会员角色、会员号码
	ImageView avatarImage;
	private TextView memberNameText;
	TextView sellerRoleText;
	TextView memberNicknameText;
	TextView titleText;

	ImageView vipBadge;

	private Button exitButton;
	TextView memberReminderText;
	private TextView orderReminderText;

	private SlidingMenu slidingMenu;
	/**
	 * Side-menu listener given to slidingMenu in initSideMenu.
	 */
	private MenuListener menuListener = new ToggleStateListener(this);  //侧边栏监听器
	private GroupMenuView sideMenuGroup;// 侧边栏组管理菜单

	private StoreMenuView sideMenuStore;// 侧边栏店铺菜单
	private ProfileMenuView sideMenuProfile;// 侧边栏个人信息

	private Handler eventHandler = new MainMessageHandler(
			this);

	/**
	 * Its messages 1, 2 and 3 are removed in onDestroy.
	 */
	Handler timerHandler = new SyncResultHandler(this);

	/**
	 * Receives the app's refresh, notice, order, update, login and logout broadcasts registered in
	 * initViews.
	 */
	private BroadcastReceiver actionReceiver = new MainBroadcastReceiver(
			this);
}
