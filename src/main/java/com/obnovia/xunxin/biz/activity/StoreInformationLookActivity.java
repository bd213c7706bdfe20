/*
 * Shows the saved store profile read from StorePrefs: logo, name, lucky-draw rule, hours, minimum
 * order prices by distance, description, phone, address, accepted payment types and the two signup
 * coupons. onCreate sets up the title bar and calls bindViews, which looks up every view and then
 * calls bindStoreInfo. The title bar's edit button hands the current store object to
 * StoreInformationEditorActivity. onResume calls bindStoreInfo again, so the screen is filled
 * twice on first launch and is reloaded from StorePrefs each time it returns to the front. The
 * store field is shared between bindStoreInfo and the edit button.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.view.dsgv.DynamicGridView;
import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.bean.DeliveryInfo;
import com.obnovia.lib.xxbiz.bean.StoreBean;
import com.obnovia.lib.xxbiz.bean.WorkSpaceBean;
import com.obnovia.lib.xxbiz.dao.CouponDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.xunxin.biz.adapter.PayTypeGridAdapter;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;

public class StoreInformationLookActivity extends BaseTitleBarActivity {

	private ImageView storeImage;
	private TextView storeName, sendFee300Text, sendFee500Text,sendFee1000Text,sendFeeOutsideText, openingTimeText,
			deliveryTimeText, contentText, orderSharkText, phoneText, addressText, memberCouponsText,
			registerCouponsText;

	private DynamicGridView paymentGridView;
	private PayTypeGridAdapter paymentAdapter;
	/**
	 * Rebuilt on each bindStoreInfo call, with one WorkSpaceBean for each enabled payment method
	 * in the order cashpay, wxpay, unionpay, balancepay, alipay.
	 */
	private ArrayList paymentTypes;

	private DisplayImageOptions displayOptions;

	/**
	 * 设置gridview的高度
	 *
	 */
	public static void fitGridHeight(DynamicGridView mGridView) {
		// The grid's height is set from measured items: only positions 0, 2, 4 and so on are
		// measured and summed, which fits two items per row, so 5 payment types measure items 0, 2
		// and 4, and then 10 pixels are added.
		PayTypeGridAdapter gridAdapter = (PayTypeGridAdapter) mGridView.getAdapter();
		// Nothing changes when no adapter is set, and the cast requires the adapter to be a
		// PayTypeGridAdapter.
		if (gridAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < gridAdapter.getCount(); i = i+2) {
				View view = gridAdapter.getView(i, null, mGridView);
				// measure(0, 0) passes an UNSPECIFIED spec, so each item reports its natural
				// height whatever the grid's width.
				view.measure(0, 0);
				totalHeight += view.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = mGridView.getLayoutParams();        
			params.height = totalHeight+10;
			mGridView.setLayoutParams(params);
		}
	}

	private void bindViews() {
		storeImage = (ImageView) findViewById(R.id.store_img);
		storeName = (TextView) findViewById(R.id.storename_tv);
		sendFee300Text = (TextView) findViewById(R.id.waisong_sendmoney_one_tv);
		sendFee500Text = (TextView) findViewById(R.id.waisong_sendmoney_two_tv);
		sendFee1000Text = (TextView) findViewById(R.id.waisong_sendmoney_three_tv);
		sendFeeOutsideText = (TextView) findViewById(R.id.waisong_sendmoney_four_tv);
		openingTimeText = (TextView) findViewById(R.id.time_yingye_tv);
		deliveryTimeText = (TextView) findViewById(R.id.waisong_yingye_tv);
		contentText = (TextView) findViewById(R.id.xunxin_content_tv);
		phoneText = (TextView) findViewById(R.id.store_tel_tv);
		addressText = (TextView) findViewById(R.id.store_address_tv);
		orderSharkText = (TextView) findViewById(R.id.order_sendshark_tv);
		registerCouponsText = (TextView) findViewById(R.id.register_coupons_tv);
		memberCouponsText = (TextView) findViewById(R.id.tj_coupons_tv);
		paymentGridView = (DynamicGridView) findViewById(R.id.paytype_gridview);
		
		// bindStoreInfo must run after the lookups above because it writes into every one of these
		// views.
		bindStoreInfo();
	}

	/**
	 * Holds the store from the latest bindStoreInfo call and is null before it; the edit button
	 * sends this object.
	 */
	StoreBean store = null;

	public void bindStoreInfo() {

		// The same placeholder covers loading, an empty URI and failure, and images are cached in
		// memory and on disk and drawn with corners of radius 20 pixels.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.seller_member_icon)
		.showImageForEmptyUri(R.drawable.seller_member_icon)
		.showImageOnFail(R.drawable.seller_member_icon)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		// 初始化店铺数据
		store = StorePrefs.getInstance().loadStoreInfo();
		// A new list and adapter are built on every call, so repeated binds from onResume do not
		// pile up entries; a flag must equal exactly 1 to add its type.
		paymentTypes = new ArrayList<>();
		if (store.cashPay == 1) {
			WorkSpaceBean workSpaceBean = new WorkSpaceBean();
			String typeName = "cashpay";
			workSpaceBean.typeName = typeName;
			paymentTypes.add(workSpaceBean);
		}
		if (store.wxPay == 1) {
			WorkSpaceBean workSpaceBean = new WorkSpaceBean();
			String typeName = "wxpay";
			workSpaceBean.typeName = typeName;
			paymentTypes.add(workSpaceBean);
		}
		if (store.unionPay == 1) {
			WorkSpaceBean workSpaceBean = new WorkSpaceBean();
			String typeName = "unionpay";
			workSpaceBean.typeName = typeName;
			paymentTypes.add(workSpaceBean);
		}
		if (store.balancePay == 1) {
			WorkSpaceBean workSpaceBean = new WorkSpaceBean();
			String typeName = "balancepay";
			workSpaceBean.typeName = typeName;
			paymentTypes.add(workSpaceBean);
		}
		if (store.aliPay == 1) {
			WorkSpaceBean workSpaceBean = new WorkSpaceBean();
			String typeName = "alipay";
			workSpaceBean.typeName = typeName;
			paymentTypes.add(workSpaceBean);
		}
		paymentAdapter = new PayTypeGridAdapter(
				StoreInformationLookActivity.this, paymentTypes, null);
		paymentGridView.setAdapter(paymentAdapter);
		paymentAdapter.notifyDataSetChanged();
		// Must follow setAdapter, since fitGridHeight reads the adapter back from the grid.
		fitGridHeight(paymentGridView);
		// The logo is requested only when label is not the empty string; the display options
		// supply the placeholder while it loads or if it fails.
		if (store != null && !"".equals(store.label)) {
			ImageLoader.getInstance().displayImage(store.label, storeImage,
					displayOptions);
		}
		storeName.setText(store.storeName);
		orderSharkText.setText("订单满" + store.orderSharkMoney
				+ "元送"+store.orderSharkNum+"次摇奖");
		openingTimeText.setText("营业时间:  " + store.workingTime);
		deliveryTimeText.setText("外送时间:  " + store.sendTime);

		// At least four entries are needed, and each line is filled only when its entry has the
		// expected distance. A list of 300, 500, 1000 and 1000 with isMore 1 on the last fills all
		// four lines; an entry with another distance leaves its line unchanged.
		if (store.goodsList != null && store.goodsList.size() > 3) {
			if (((DeliveryInfo) store.goodsList.get(0)).distance == 300) {
				sendFee300Text.setText("300米以内起送价:" + ((DeliveryInfo) store.goodsList.get(0)).money
						);
			}
			if (((DeliveryInfo) store.goodsList.get(1)).distance == 500) {
				sendFee500Text.setText("500米以内起送价:" + ((DeliveryInfo) store.goodsList.get(1)).money
						);
			}
			if (((DeliveryInfo) store.goodsList.get(2)).distance == 1000) {
				sendFee1000Text.setText("1000米以内起送价:" + ((DeliveryInfo) store.goodsList.get(2)).money
						);

			}
			if (((DeliveryInfo) store.goodsList.get(3)).distance == 1000 && ((DeliveryInfo) store.goodsList.get(3)).isMore == 1) {
				sendFeeOutsideText.setText("1000米以外起送价:" + ((DeliveryInfo) store.goodsList.get(3)).money);
			}
		}

		// An empty or null description hides the block instead of leaving a blank line.
		if (TextUtils.isEmpty(store.description)) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(store.description);
		}
		phoneText.setText("电话: " + store.tel);
		addressText.setText(store.address);
		// A coupon id of 0 means none and hides the line. A positive limitMoney gives the
		// threshold wording, so limitMoney 50 with couponsMoney 5 produces (满50减5元,不含促销); zero or
		// less gives the flat 立减 wording.
		if(store.registerCoupons!=0){
			registerCouponsText.setVisibility(View.VISIBLE);
			Coupon coupon = CouponDao.getInstance().getCouponById(store.registerCoupons);
			if(coupon.limitMoney>0){
				registerCouponsText.setText("手机注册用户送:"+"(满"+coupon.limitMoney+"减"+coupon.couponsMoney+"元,不含促销)");
			}else{
				registerCouponsText.setText("手机注册用户送:"+"(立减"+coupon.couponsMoney+"元,不含促销)");
			}
		}else{
			registerCouponsText.setVisibility(View.GONE);
		}
		
		// Same rule as the register coupon, using recommendCoupons for the referral line.
		if(store.recommendCoupons!=0){
			memberCouponsText.setVisibility(View.VISIBLE);
			Coupon memberCoupon = CouponDao.getInstance().getCouponById(store.recommendCoupons);
			if(memberCoupon.limitMoney>0){
				memberCouponsText.setText("推荐手机注册用户送:"+"(满"+memberCoupon.limitMoney+"减"+memberCoupon.couponsMoney+"元,不含促销)");
			}else{
				memberCouponsText.setText("推荐手机注册用户送:"+"(立减"+memberCoupon.couponsMoney+"元,不含促销)");
			}
		}else{
			memberCouponsText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, which finds its views.
		setContentView(R.layout.store_informationlook_activity);
		TitleBarHelper titleBar  = getTitleBar();
		titleBar.setAppName("商铺资料", Color.rgb(255, 255, 255));
		titleBar.setBackButton(R.drawable.back_btn, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setRightText("编辑", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						StoreInformationLookActivity.this,
						StoreInformationEditorActivity.class);
				// Passes the store object from the latest bindStoreInfo call under the key
				// storeData.
				intent.putExtra("storeData", store);
				startActivity(intent);
			}
		});
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from StorePrefs on every return, so changes saved elsewhere appear without
		// recreating the activity.
		bindStoreInfo();
	}
}
