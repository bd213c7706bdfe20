/*
 * Shows the seller's orders as three pager pages (untreated, processed, history) under a tab strip
 * with count badges and a sliding cursor, plus a title bar with search and a popup menu.
 * onCreateView inflates the layout, keeps the activity as context and takes MainActivity's tab
 * controller; onActivityCreated then builds the popup, title bar and pages and registers the
 * status receiver, which onDestroyView unregisters. The listener classes in this package work
 * directly on its package-private fields. Order-status broadcasts lead to sendOrderNotice, which
 * sends an IM order message to qualifying staff accounts and to the buyer, then starts a delayed
 * resend check.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.xxbiz.bean.OrderBean;
import com.obnovia.lib.xxbiz.bean.SellerBean;
import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.MessageBean;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.srv.im.model.Order;
import com.obnovia.srv.im.model.SenderType;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.adapter.FragmentListAdapter;
import com.obnovia.xunxin.biz.view.BaseFragment;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarView;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.view.menu.tab.TabController;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
	
	/**
	 * Created in onActivityCreated, filled by initPopupMenu, and shown by MoreClickListener after
	 * updatePopupOffset sets its offsets.
	 */
	TitlePopupWindow popupWindow;
	RelativeLayout untreatedLayout;
	RelativeLayout processedLayout;
	RelativeLayout historyLayout;
	TextView untreatedNumText;
	TextView processedNumText;
	TextView historyNumText;
	ImageView cursorImage;
	/**
	 * Static, one third of the screen width (1080 px gives 360), set before initViews because both
	 * the cursor bitmap crop and PagePageChangeListener's translation use it.
	 */
	static int tabWidth;
	private View rootView;
	public LinearLayout tabBar;

	private RelativeLayout titleLayout;
	private View rightTopView;
	private ImageView searchButton;
	private View titleView;
	ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	/**
	 * The three child pages in pager order: 0 untreated, 1 processed, 2 history; tab indexes
	 * everywhere rely on this order.
	 */
	private List fragments;
	/**
	 * Holds SellerBean rows from SellerDao.listByMall(0); sendOrderNotice casts each element to
	 * SellerBean.
	 */
	private List orderList;
	/**
	 * Username of the signed-in account, skipped when sendOrderNotice notifies staff.
	 */
	private String currentAccount = "";

	/* 当前界面在viewPage中是第几页， 0：未处理订单，1：处理中订单。。。 */
	public static int currentTab = 0;
	/**
	 * Set to 1 exactly while this fragment has viewPager on the tab controller's ignored views, so
	 * PagePageChangeListener adds it only once.
	 */
	int pagerLoaded = 0; // 是否已把viewPager交给tabController

	private Point screenSize = new Point();

	/**
	 * getInstance creates one lazily, onActivityCreated replaces it with the framework-attached
	 * fragment, and onDestroy clears it.
	 */
	private static OrderFragment instance = null;

	public static OrderFragment getInstance() {
		if (instance == null) {
			instance = new OrderFragment();
		}
		return instance;
	}

	/**
	 * Static, so it outlives this fragment: the ignored-view list is cleared only on the first
	 * view creation in the process.
	 */
	private static int initialized = 0; // 只在首次创建视图时调用tabController

	private Context context;

	TabController tabController;

	/**
	 * Holds this fragment; registered in initViews and unregistered in onDestroyView.
	 */
	private BroadcastReceiver statusReceiver = new OrderStatusReceiver(this);

	// 发送提醒消息
	final void sendOrderNotice(final int orderId, String msg) {
		// Builds one order message and sends it to several recipients. The text depends on the
		// stored orderState: 1 accepted, 2 shipped with msg appended, 3 closed with closeReason
		// and msg in brackets; any other state leaves it empty. A msg that is empty or the literal
		// "null" is ignored.
		OrderBean order = OrderDao.getInstance().findById(orderId);
		final MessageBean bean = new MessageBean();
		String curDate = DateUtil.formatNow("yyyy-MM-dd HH:mm");
		String content = "";
		if (order.orderState == 1) {
			content = "您的订单号：" + orderId + " 我们于 " + curDate + " 已接单，请耐心等待.....";
		} else if (order.orderState == 2) {
			content = "您的订单号：" + orderId + " 我们于 " + curDate + "已发出，您很快将会听到门铃声，请准备查收。";
			if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
				content += msg;
			}
		} else if (order.orderState == 3) {
			if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
				content = "抱歉！您的订单号：" + orderId + " 因" + order.closeReason + "，我们于" + curDate
						+ "已关闭" + "(" + msg + ")";
			} else {
				content = "抱歉！您的订单号：" + orderId + " 因" + order.closeReason + "，我们于" + curDate
						+ "已关闭";
			}
		}
		Order orderContent = new Order();
		orderContent.setOrderDesc(content);
		orderContent.setOrderId(orderId);
		orderContent.setOrderReason(order.closeReason);
		orderContent.setOrderState(order.orderState);
		// The Order model's toString result travels as external data, while the visible text is a
		// fixed order placeholder.
		bean.setExternalData(orderContent.toString());

		bean.setType(6);
		bean.setState(1);

		bean.setTimestamp(System.currentTimeMillis());
		bean.setStatus(100);
		bean.setText("[订单]");
		// Sender name is the nickname, falling back to the username when the nickname is empty or
		// "null", and prefixed with the seller role when a seller record exists for this user;
		// role A and nickname B give "A-B".
		String subBranchName = AccountSettings.getInstance().getNickname();
		if (TextUtils.isEmpty(subBranchName)
				|| subBranchName.equals("null") == true) {
			subBranchName = AccountSettings.getInstance().getUsername();
		}
		SellerBean seller = SellerDao.getInstance().findByMemberId(
				AccountSettings.getInstance().getUserId());
		String buildName = "";
		if (seller != null) {
			buildName = seller.sellerRole + "-" + subBranchName;
		} else {
			buildName = subBranchName;
		}
		bean.setStoreId(String.valueOf(StorePrefs.getInstance().getStoreId()));
		bean.setSenderName(buildName);
		bean.setSenderType(SenderType.seller);

		try {
			if (XunXinBizApplication.getInstance().getImService() != null) {

					// The same bean is reused: each staff account with isServer 1 and allowOrder
					// 1, other than the current account, is addressed in turn by overwriting toJid
					// before each send.
					for (int i = 0; i < orderList.size(); i++) {
						SellerBean model = (SellerBean) orderList.get(i);
						// 通知符合条件的其他帐号，跳过当前帐号
						if (model.isServer == 1 && model.allowOrder == 1
								&& !model.memberName.equalsIgnoreCase(currentAccount)) {
							bean.setToJid(model.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
							bean.setFromJid(DeviceInfo.getDeviceId());
							XunXinBizApplication.getInstance().getImService()
									.sendMessage(bean);
						}

					}

				// The buyer is addressed last, and only this send's returned id is kept as the
				// packet id.
				bean.setToJid(order.memberName + "@" + com.obnovia.lib.config.ServerConfig.getDomain());
				bean.setFromJid(DeviceInfo.getDeviceId());
				String messageId = XunXinBizApplication.getInstance()
						.getImService().sendMessage(bean);
				// An empty id skips the delayed check; otherwise DelayedMessageThread revisits the
				// bean after three seconds.
				if (!TextUtils.isEmpty(messageId)) {
					bean.setPacketId(messageId);
					// start a delayed message send
					Thread thread = new DelayedMessageThread(this, bean);
					thread.start();
				}
			} else {
				// Without an IM service nothing is sent and the user is told to contact the buyer;
				// any exception while sending shows the same toast.
				Toast.makeText(context, "订单提醒失败，请联系买家！", Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "订单提醒失败，请联系买家！", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Points the singleton at the fragment the framework attached, so getInstance callers
		// reach the live instance.
		instance = this;

		// Uses the context stored by onCreateView, which runs before this callback.
		popupWindow = new TitlePopupWindow(context,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		titleLayout = (RelativeLayout) rootView.findViewById(R.id.title);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		rightTopView = inflater.inflate(R.layout.right_top_view2, null);

		searchButton = (ImageView) rightTopView
				.findViewById(R.id.right_btn_search);
		titleView = rightTopView.findViewById(R.id.title_view);

		searchButton.setOnClickListener(new OrderSearchClickListener(this));

		TitleBarView titleBar = getTitleBar();
		titleBar.setLogo(R.drawable.order_top_left);
		titleBar.setAppName("订单", Color.rgb(255, 255, 255));
		titleBar.setLeftClickListener(new MainTabClickListener(this));
		titleBar.addCenterView(rightTopView);
		titleBar.setRightButton(R.drawable.title_top_rightmore,
				new MoreClickListener(this));

		popupWindow.setItemListener(new OrderPopupItemListener(this));

		// tabWidth must be set before initViews, which crops the cursor bitmap to that width.
		screenSize = AppUtils.getScreenSize(MainActivity.getInstance());
		tabWidth = screenSize.x / 3;
		// 初始化弹出菜单
		initPopupMenu();

		initViews();

		// A frameIndex argument chooses the starting tab; -1, the default when absent, keeps page
		// 0. This runs after initViews because selectTab needs the pager and tab layouts.
		if (getArguments() != null) {
			int tabIndex = getArguments().getInt("frameIndex", -1);
			if (tabIndex != -1) {
				selectTab(tabIndex);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the default handling, results are forwarded to the processed page at index 1 when
		// it exists.
		super.onActivityResult(requestCode, resultCode, data);

		// 转发给处理中订单页面
		if (fragments.size() > 1) {
			((Fragment) fragments.get(1)).onActivityResult(requestCode,
					resultCode, data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.main_order_fragment_layout, null);
		context = getActivity();

		rootView = ret;
		// Assumes the host is MainActivity; its sliding menu serves as the tab controller that the
		// listeners open and configure.
		tabController = ((MainActivity) getActivity()).getSlidingMenu();
		if (initialized == 0) {
			initialized = 1;
			if (tabController != null) {
				tabController.clearIgnoredViewList();
			}
		}

		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registerReceiver call in initViews; the receiver writes to views
		// belonging to this fragment's view.
		getActivity().unregisterReceiver(statusReceiver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On every show or hide the ignored-view list is rebuilt: cleared, then viewPager re-added
		// when a tab other than 0 is current, with pagerLoaded kept matching.
		if (tabController != null) {
			tabController.clearIgnoredViewList();
			pagerLoaded = 0;

			if (OrderFragment.currentTab != 0) {
				tabController.addIgnoredView(viewPager);
				pagerLoaded = 1;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initPopupMenu() {
		// Row order fixes the positions OrderPopupItemListener receives; the union row is added
		// only when the union state is 1. The method also loads orderList and currentAccount for
		// sendOrderNotice.
		popupWindow.addItem(new PopupMenuItem(context, "未支付订单"));
		popupWindow.addItem(new PopupMenuItem(context, "查看关闭订单"));
		if (StorePrefs.getInstance().getUnionState() == 1) {
			popupWindow.addItem(new PopupMenuItem(context, "联盟订单"));
		}

		orderList = SellerDao.getInstance().listByMall(0);
		currentAccount = AccountSettings.getInstance().getUsername();
	}

	private void initViews() {

		// Insertion order sets pager indexes 0, 1 and 2.
		fragments = new ArrayList();
		Fragment fragmentItem = new OrderUntreatedFragment();
		fragments.add(fragmentItem);

		fragmentItem = new OrderProcessedFragment();
		fragments.add(fragmentItem);

		fragmentItem = new OrderOneFragment();
		fragments.add(fragmentItem);

		tabBar = findTabBar(rootView);

		untreatedLayout = (RelativeLayout) rootView
				.findViewById(R.id.ly_untreated);
		processedLayout = (RelativeLayout) rootView
				.findViewById(R.id.ly_processed);
		historyLayout = (RelativeLayout) rootView.findViewById(R.id.ly_history);

		untreatedNumText = (TextView) rootView
				.findViewById(R.id.untreated_num_text);
		processedNumText = (TextView) rootView
				.findViewById(R.id.processed_num_text);
		historyNumText = (TextView) rootView.findViewById(R.id.history_num_text);

		// 设置数目
		int num1 = OrderDao.getInstance().countByState(0);
		int num2 = OrderDao.getInstance().countByState(1);
		int num3 = OrderDao.getInstance().countByState(2);
		// States 0, 1 and 2 feed the untreated, processed and history badges; a zero count leaves
		// the badge as laid out, while a count of 5 shows "(5)".
		if (num1 > 0) {
			untreatedNumText.setVisibility(View.VISIBLE);
			untreatedNumText.setText("(" + String.valueOf(num1) + ")");
		}
		if (num2 > 0) {
			processedNumText.setVisibility(View.VISIBLE);
			processedNumText.setText("(" + String.valueOf(num2) + ")");
		}
		if (num3 > 0) {
			historyNumText.setVisibility(View.VISIBLE);
			historyNumText.setText("(" + String.valueOf(num3) + ")");
		}

		untreatedNumText = (TextView) rootView
				.findViewById(R.id.untreated_num_text);
		processedNumText = (TextView) rootView
				.findViewById(R.id.processed_num_text);
		historyNumText = (TextView) rootView.findViewById(R.id.history_num_text);

		resetTabSelection();
		// The untreated header starts selected, matching pager page 0.
		untreatedLayout.setSelected(true);

		cursorImage = (ImageView) rootView.findViewById(R.id.order_top_line);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bottom_line);

		// Crops bottom_line to one tab width from its left edge; the drawable must be at least
		// tabWidth pixels wide or createBitmap throws IllegalArgumentException.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, tabWidth,
				bitmap.getHeight());
		cursorImage.setImageBitmap(newBitmap);

		// Each TabClickListener constructor resets the headers and selects its own, so creating
		// the untreated one last leaves it highlighted.
		historyLayout.setOnClickListener(new TabClickListener(this, 2));
		processedLayout.setOnClickListener(new TabClickListener(this, 1));
		untreatedLayout.setOnClickListener(new TabClickListener(this, 0));

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		pagerAdapter = new FragmentListAdapter(getChildFragmentManager(),
				fragments);
		// A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PagePageChangeListener(this));

		// These actions are handled by OrderStatusReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success");
		getActivity().registerReceiver(statusReceiver, filter);
	}

	public void selectTab(int index) {
		// Indexes other than 0, 1 or 2 are ignored.
		if (index == 0) {
			selectUntreatedTab();
		} else if (index == 1) {
			selectProcessedTab();
		} else if (index == 2) {
			selectHistoryTab();
		}
	}

	public void resetTabSelection() {
		untreatedLayout.setSelected(false);
		processedLayout.setSelected(false);
		historyLayout.setSelected(false);
	}

	public void updatePopupOffset() {
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// Converts dp to pixels with rounding: at density 2, margin is 20*2+0.5 = 40 and offset
		// 100; offsetX then adds the title height, e.g. 40 + 96 = 136.
		int margin = (int) (20 * this.getActivity().getResources()
				.getDisplayMetrics().density + 0.5f);
		int offset = (int) (50 * this.getActivity().getResources()
				.getDisplayMetrics().density + 0.5f);
		popupWindow.offsetY = offset;
		popupWindow.offsetX = margin + titleLayout.getHeight();
	}

	/**
	 * 选择历史订单页
	 */
	public void selectHistoryTab() {

		resetTabSelection();
		historyLayout.setSelected(true);
		// Jumps without animation; when the page changes, PagePageChangeListener.onPageSelected
		// updates currentTab and the ignored-view state.
		viewPager.setCurrentItem(2, false);

	}

	/**
	 * 选择处理中订单页
	 */
	public void selectProcessedTab() {

		resetTabSelection();
		processedLayout.setSelected(true);
		viewPager.setCurrentItem(1, false);

	}

	/**
	 * 选择未处理订单页
	 */
	public void selectUntreatedTab() {
		resetTabSelection();
		untreatedLayout.setSelected(true);
		viewPager.setCurrentItem(0, false);
	}
}
