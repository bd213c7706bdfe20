/*
 * Shows the store's plan privileges: a grade badge, the expiry text and, for each quota, used
 * versus allowed counts, with the used count in red at or over the limit. onCreate calls
 * initViews, which binds the views and loads the cached StoreBean from StorePrefs to show the
 * store image and name. When online, initViews also shows the waiting layer and starts
 * StoreCenterService with the shared handler. refreshVipInfo builds the screen from userVipInfo,
 * expireTime, the cached StoreStats and DAO counts, so it needs initViews to have run first. A
 * receiver for the refreshgrade broadcast is registered until onDestroy, and openRecharge passes
 * the current grade to RechargeActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.xxbiz.service.StoreCenterService;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.bean.StoreStats;
import com.obnovia.lib.xxbiz.dao.AdvertiseDao;
import com.obnovia.lib.xxbiz.dao.AreaDao;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.lib.xxbiz.dao.SellerDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.XunXinBizApplication;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

public class MyVIPActivity extends BaseTitleBarActivity {
	/** 我的专属特权 */

	Context context;
	/**
	 * Zero means no expiry is known; for grades above 1, refreshVipInfo then shows "暂无记录" instead
	 * of a date.
	 */
	int expireTime = 0;
	/**
	 * Null until initViews loads it from StorePrefs; refreshVipInfo and openRecharge both
	 * dereference it.
	 */
	StoreBean userVipInfo;

	private ImageView storeImage;
	private ImageView vipImage;

	private TextView storeNameText;
	private TextView endTimeText;

	private TextView upgradeButton;
	private RelativeLayout lookLayout;

	private TextView memberNum1Text;
	private TextView memberNum2Text;

	private TextView goodsNum1Text;
	private TextView goodsNum2Text;

	private TextView advertiseNum1Text;
	private TextView advertiseNum2Text;

	private TextView sellerNum1Text;
	private TextView sellerNum2Text;

	private TextView zhuanquNum1Text;
	private TextView zhuanquNum2Text;

	private TextView codeNum1Text;
	private TextView codeNum2Text;

	private TextView yaoText;

	private TextView noticeText;
	private RelativeLayout noticeLayout;
	private View noticeLine;

	private RelativeLayout goodsCodeLayout;
	private View goodsCodeLine;

	private RelativeLayout memberMapLayout;
	private View memberMapLine;

	private TextView memberMapText;

	LinearLayout waitingView;

	/**
	 * Ten badges indexed by grade minus one: grade 1 maps to vip1, grade 10 to vip10.
	 */
	private int[] vipIcons = { R.drawable.vip1, R.drawable.vip2, R.drawable.vip3, R.drawable.vip4, R.drawable.vip5, R.drawable.vip6, R.drawable.vip7,
			R.drawable.vip8, R.drawable.vip9, R.drawable.vip10 };

	// 成功或失败的回调
	@SuppressLint("HandlerLeak")
	Handler handler = new VipHandler(this);

	private BroadcastReceiver receiver = new VipRefreshReceiver(this);

	final void refreshVipInfo() {
		int grade = userVipInfo.storeGrade;
		StoreStats stats = StorePrefs.getInstance().loadStoreStats();

		// Grades outside 1..10, such as 0 or 11, leave the badge unchanged instead of indexing out
		// of range.
		if (grade > 0 && grade <= vipIcons.length) {
			vipImage.setImageResource(vipIcons[grade - 1]);
		}
		// Grade 1 or lower shows "免费". Above that, the expiry date is formatted as yyyy-MM-dd, or
		// "暂无记录" when expireTime is 0.
		if (grade > 1) {
			if (expireTime == 0) {
				endTimeText.setText("暂无记录");
			} else {
				endTimeText.setText("套餐到期时间：" + DateUtil.format(expireTime, "yyyy-MM-dd"));
			}
		} else {
			endTimeText.setText("免费");
		}
		int memberCount = MemberDao.getInstance().countActiveStoreMembers();
		int allowedMembers = StorePrefs.getInstance().getMemberCount();
		memberNum1Text.setText(String.valueOf(memberCount));
		memberNum2Text.setText("/" + allowedMembers);
		// Members turn red only when strictly over the limit, so 20/20 keeps the normal color.
		// Goods, ads, sellers, zones and codes turn red at equality, so 20/20 goods is red.
		if (memberCount > allowedMembers) {
			memberNum1Text.setTextColor(getResources().getColor(R.color.red));
		} else {
			memberNum1Text.setTextColor(getResources().getColor(R.color.color_vipnum));
		}

		int goodsCount = GoodsDao.getInstance().countVisible();
		int allowedGoods = StorePrefs.getInstance().getGoodsCount();
		goodsNum1Text.setText(String.valueOf(goodsCount));
		goodsNum2Text.setText("/" + allowedGoods);
		if (goodsCount >= allowedGoods) {
			goodsNum1Text.setTextColor(getResources().getColor(R.color.red));
		} else {
			goodsNum1Text.setTextColor(getResources().getColor(R.color.color_vipnum));
		}

		//是否有【摇一摇】这个功能
		if (stats.shake == 0) {
			yaoText.setText("无");
			yaoText.setTextColor(getResources().getColor(R.color.red));
		} else {
			yaoText.setText("有");
			yaoText.setTextColor(getResources().getColor(R.color.color_vipnum));
		}
		
		//是否有【会员地图】这个功能
		if (stats.memberMap == 0) {
			memberMapText.setText("无");
			memberMapText.setTextColor(getResources().getColor(R.color.red));
		} else {
			memberMapText.setText("有");
			memberMapText.setTextColor(getResources().getColor(R.color.color_vipnum));
		}
		
		//是否有【通知提醒功能】这个功能
		if (stats.notice == 0) {
			noticeText.setText("无");
			noticeText.setTextColor(getResources().getColor(R.color.red));
		} else {
			noticeText.setText("有");
			noticeText.setTextColor(getResources().getColor(R.color.color_vipnum));
		}

		int adCount = AdvertiseDao.getInstance().getAdvertiseCount();
		int allowedAds = StorePrefs.getInstance().getAdvertiseCount();
		// With a positive ad quota both numbers are shown as "used/allowed". A quota of zero or
		// less hides the used count and shows a red "无" in the second field. The zone and code
		// blocks below follow the same rule.
		if (allowedAds > 0) {
			advertiseNum1Text.setVisibility(View.VISIBLE);
			advertiseNum1Text.setText(String.valueOf(adCount));
			advertiseNum2Text.setText("/" + allowedAds);
			advertiseNum2Text.setTextColor(getResources().getColor(R.color.color_vipnum));

			if (adCount >= allowedAds) {
				advertiseNum1Text.setTextColor(getResources().getColor(R.color.red));
			} else {
				advertiseNum1Text.setTextColor(getResources().getColor(R.color.color_vipnum));
			}
		} else {
			advertiseNum1Text.setVisibility(View.GONE);
			advertiseNum2Text.setText("无");
			advertiseNum2Text.setTextColor(getResources().getColor(R.color.red));
		}

		// Sellers are counted with argument 0 and shown as "used/allowed" without the zero-quota
		// case that ads use.
		int sellerCount = SellerDao.getInstance().countByMall(0);
		int allowedSellers = StorePrefs.getInstance().getSellerCount();
		sellerNum1Text.setText(String.valueOf(sellerCount));
		sellerNum2Text.setText("/" + allowedSellers);
		if (sellerCount >= allowedSellers) {
			sellerNum1Text.setTextColor(getResources().getColor(R.color.red));
		} else {
			sellerNum1Text.setTextColor(getResources().getColor(R.color.color_vipnum));
		}
		
		int zhuanquCount = AreaDao.getInstance().getAreaCount();
		int allowedZhuanqus = StorePrefs.getInstance().getZhuanquCount();
		if (allowedZhuanqus > 0) {
			zhuanquNum1Text.setVisibility(View.VISIBLE);
			zhuanquNum1Text.setText(String.valueOf(zhuanquCount));
			zhuanquNum2Text.setText("/" + allowedZhuanqus);
			zhuanquNum2Text.setTextColor(getResources().getColor(R.color.color_vipnum));

			if (zhuanquCount >= allowedZhuanqus) {
				zhuanquNum1Text.setTextColor(getResources().getColor(R.color.red));
			} else {
				zhuanquNum1Text.setTextColor(getResources().getColor(R.color.color_vipnum));
			}

		} else {
			zhuanquNum1Text.setVisibility(View.GONE);
			zhuanquNum2Text.setText("无");
			zhuanquNum2Text.setTextColor(getResources().getColor(R.color.red));
		}
		

		// Codes are counted as goods that carry a QR code and compared with the goods-code quota.
		int codeCount = GoodsDao.getInstance().countWithQrcode();
		int allowedCodes = StorePrefs.getInstance().getGoodsCodeCount();
		if (allowedCodes > 0) {
			codeNum1Text.setVisibility(View.VISIBLE);
			codeNum1Text.setText(String.valueOf(codeCount));
			codeNum2Text.setText("/" + allowedCodes);
			codeNum2Text.setTextColor(getResources().getColor(R.color.color_vipnum));
			if (codeCount >= allowedCodes) {
				codeNum1Text.setTextColor(getResources().getColor(R.color.red));
			} else {
				codeNum1Text.setTextColor(getResources().getColor(R.color.color_vipnum));
			}
		} else {
			codeNum1Text.setVisibility(View.GONE);
			codeNum2Text.setText("无");
			codeNum2Text.setTextColor(getResources().getColor(R.color.red));
		}

	}

	private void initViews() {
		TitleBarHelper titleBar = getTitleBar();
		titleBar.setAppName("我的专属特权 ", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new VipBackListener(this));

		noticeLayout = (RelativeLayout) findViewById(R.id.notie_rl);
		noticeLine = findViewById(R.id.notie_line);
		goodsCodeLayout = (RelativeLayout) findViewById(R.id.goodscode_rl);
		goodsCodeLine = findViewById(R.id.goodscode_line);
		memberMapLayout = (RelativeLayout) findViewById(R.id.membermap_rl);
		memberMapLine = findViewById(R.id.membermap_line);
		if ("30".equals("8")) {
			noticeLayout.setVisibility(View.GONE);
			noticeLine.setVisibility(View.GONE);
			goodsCodeLayout.setVisibility(View.GONE);
			goodsCodeLine.setVisibility(View.GONE);
			memberMapLayout.setVisibility(View.GONE);
			memberMapLine.setVisibility(View.GONE);
		} else {
			noticeLayout.setVisibility(View.VISIBLE);
			noticeLine.setVisibility(View.VISIBLE);
			goodsCodeLayout.setVisibility(View.VISIBLE);
			goodsCodeLine.setVisibility(View.VISIBLE);
			memberMapLayout.setVisibility(View.VISIBLE);
			memberMapLine.setVisibility(View.VISIBLE);
		}

		storeImage = (ImageView) findViewById(R.id.store_img);
		vipImage = (ImageView) findViewById(R.id.vip_iv);

		storeNameText = (TextView) findViewById(R.id.store_name);
		endTimeText = (TextView) findViewById(R.id.endtime);
		upgradeButton = (TextView) findViewById(R.id.upgrade);

		upgradeButton.setOnClickListener(new UpgradeClickListener(this));

		lookLayout = (RelativeLayout) findViewById(R.id.lookrl);

		lookLayout.setOnClickListener(new LookClickListener(this));

		memberNum1Text = (TextView) findViewById(R.id.member_num1);
		memberNum2Text = (TextView) findViewById(R.id.member_num2);

		goodsNum1Text = (TextView) findViewById(R.id.goods_num1);
		goodsNum2Text = (TextView) findViewById(R.id.goods_num2);

		advertiseNum1Text = (TextView) findViewById(R.id.advertise_num1);
		advertiseNum2Text = (TextView) findViewById(R.id.advertise_num2);

		sellerNum1Text = (TextView) findViewById(R.id.seller_num1);
		sellerNum2Text = (TextView) findViewById(R.id.seller_num2);

		zhuanquNum1Text = (TextView) findViewById(R.id.zhuanqu_num1);
		zhuanquNum2Text = (TextView) findViewById(R.id.zhuanqu_num2);

		codeNum1Text = (TextView) findViewById(R.id.code_num1);
		codeNum2Text = (TextView) findViewById(R.id.code_num2);

		yaoText = (TextView) findViewById(R.id.yao);
		noticeText = (TextView) findViewById(R.id.notice);

		memberMapText = (TextView) findViewById(R.id.member_map);

		waitingView = (LinearLayout) findViewById(R.id.xunxin_waiting);

		// The cached store info is used straight away for the image and name, before any network
		// result arrives.
		userVipInfo = StorePrefs.getInstance().loadStoreInfo();

		// Loads the label image into storeImage with the application's shared goodsImageOptions.
		ImageLoader.getInstance().displayImage(userVipInfo.label, storeImage, XunXinBizApplication.getInstance().goodsImageOptions);

		storeNameText.setText(userVipInfo.storeName);

		// When offline, no waiting layer is shown and no request is started, so the screen keeps
		// the cached name and image.
		if (NetworkUtil.isNetworkAvailable(this)) {
			waitingView.setVisibility(View.VISIBLE);
			// Request code 1 is passed with the handler, so VipHandler receives the store-center
			// result.
			StoreCenterService task = new StoreCenterService(context, handler, 1);
			task.start();
		}
	}

	protected void openRecharge() {

		Intent rechargeIntent = new Intent(context, RechargeActivity.class);
		// The "tograde" extra carries the current grade into the recharge screen.
		rechargeIntent.putExtra("tograde", userVipInfo.storeGrade);
		startActivity(rechargeIntent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myvip_activity);

		// Set before initViews, which builds StoreCenterService with this context.
		context = this;
		initViews();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshgrade");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
