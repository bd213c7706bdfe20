/*
 * Hosts the credits management screen: three tabs (details, member credits, exchange gifts) over a
 * ViewPager of three fragments, a sliding indicator image, and a "more" popup offering a new gift
 * or a new coupon. onCreate sets the title with the store's total score, then runs initViews,
 * initPager, initPopup and selectInitialPage in that order, because each uses views or the popup
 * created by the one before. Tab clicks and page changes go through listeners bound to this
 * activity, and selectTab keeps exactly one tab highlighted. A receiver for two refresh actions is
 * registered in initViews and removed in onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnovia.lib.util.AppUtils;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.adapter.FragmentListAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarFragmentActivity;
import com.obnovia.xunxin.biz.view.PopupMenuItem;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.view.TitlePopupWindow;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理积分商城管理相关功能
 * 
 */
@SuppressWarnings("deprecation")
public class CreditsManageActivity extends BaseTitleBarFragmentActivity {
	RelativeLayout detailTab;

	RelativeLayout memberCreditsTab;

	RelativeLayout exchangeTab;

	ViewPager viewPager;

	ImageView indicator;

	TitlePopupWindow morePopup;

	/**
	 * Width of one tab, a third of the screen width; it is static, so every instance shares it.
	 */
	static int itemWidth;

	private FragmentListAdapter pagerAdapter;

	private List pages;

	Context context;

	private RelativeLayout titleLayout;

	TitleBarHelper titleBar5 = null;

	private Point screenSize = new Point();

	private BroadcastReceiver refreshReceiver = new CreditsStoreRefreshReceiver(
			CreditsManageActivity.this);

	/**
	 * Pages 0, 1 and 2 highlight the details, member credits and exchange tabs; any other value
	 * leaves the selection unchanged.
	 */
	void selectTab(int page) {
		if (page == 0) {
			clearTabSelection();
			detailTab.setSelected(true);
		} else if (page == 1) {
			clearTabSelection();
			memberCreditsTab.setSelected(true);
		} else if (page == 2) {
			clearTabSelection();
			exchangeTab.setSelected(true);
		}
	}

	private void selectInitialPage() {
		// Page 0 is already shown and highlighted by initPager, so only a non-zero "page" extra
		// changes anything, and the switch is made without animation.
		if (getIntent() != null && getIntent().getExtras() != null) {
			int index = getIntent().getIntExtra("page", 0);
			if (index != 0) {
				selectTab(index);
				viewPager.setCurrentItem(index, false);
			}
		}
	}

	private void initViews() {
		memberCreditsTab = (RelativeLayout) findViewById(R.id.membercredits_rl);
		exchangeTab = (RelativeLayout) findViewById(R.id.exchangepresent_rl);
		detailTab = (RelativeLayout) findViewById(R.id.creditsdetail_rl);
		indicator = (ImageView) findViewById(R.id.credit_top_line);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		morePopup = new TitlePopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
		registerReceiver(refreshReceiver, filter);
	}

	private void initPager() {
		screenSize = AppUtils.getScreenSize(context);
		// On a screen 1080 pixels wide, each tab and the indicator are 360 pixels wide.
		itemWidth = screenSize.x / 3;
		pages = new ArrayList();
		pages.add(new CreditsDetailFragment()); // 1,明细

		pages.add(new MemberCreditsFragment());// 2,会员积分

		pages.add(new ExchangePresentFragment());// 3,兑换礼品

		Bitmap bitmapTmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bottom_line);

		// The indicator is the left part of the bottom_line drawable, cut to one tab width;
		// createBitmap throws if the drawable is narrower than itemWidth.
		Bitmap currentTopLineTmp = Bitmap.createBitmap(bitmapTmp, 0, 0,
				itemWidth, bitmapTmp.getHeight());

		indicator.setImageBitmap(currentTopLineTmp);

		exchangeTab.setOnClickListener(new CreditsTabClickListener(CreditsManageActivity.this, 2));
		memberCreditsTab.setOnClickListener(new CreditsTabClickListener(CreditsManageActivity.this, 1));
		detailTab.setOnClickListener(new CreditsTabClickListener(CreditsManageActivity.this, 0));
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				pages);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new CreditsPageChangeListener(CreditsManageActivity.this));
		morePopup.addItem(new PopupMenuItem(context, "新增礼品"));
		morePopup.addItem(new PopupMenuItem(context, "新增礼券"));
		// Starts with the details tab highlighted to match the pager's first page.
		detailTab.setSelected(true);
	}

	private void initPopup() {
		morePopup.setItemListener(new CreditsMenuItemListener(CreditsManageActivity.this));
	}

	public void clearTabSelection() {
		memberCreditsTab.setSelected(false);
		exchangeTab.setSelected(false);
		detailTab.setSelected(false);
	}

	public void updatePopupPosition() {
		Rect rect = new Rect();
		View root = getWindow().getDecorView();
		root.getWindowVisibleDisplayFrame(rect);
		// topOffset is the top edge of the window's visible display frame plus the title bar
		// height.
		int topOffset = rect.top + titleLayout.getHeight();

		// Converts 50 dp to pixels with rounding: at density 3.0 this is 150.5, truncated to 150.
		int rightGap = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		// rightGap is stored in offsetY and topOffset in offsetX.
		morePopup.offsetY = rightGap;
		morePopup.offsetX = topOffset;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.credits_activity);
		titleLayout = (RelativeLayout) findViewById(R.id.title);
		titleBar5 = getTitleBar();
		titleBar5.setAppName("积分管理("
				+ StorePrefs.getInstance().getStoreSumScore() + ")",
				Color.rgb(255, 255, 255));
		titleBar5.setBackButton(R.drawable.back_btn, new CreditsManageBackListener(CreditsManageActivity.this));
		titleBar5.setRightButton(R.drawable.title_top_rightmore,
				new CreditsManagePopupClickListener(CreditsManageActivity.this));

		initViews();
		initPager();
		initPopup();
		selectInitialPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in initViews.
		unregisterReceiver(refreshReceiver);
	}
}
