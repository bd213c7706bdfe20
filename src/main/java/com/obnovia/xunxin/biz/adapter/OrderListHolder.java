/*
 * Plain holder for the views of one order row, with no methods. Its fields are package-private, so
 * listener classes in this package read them directly, and none is final, so a listener holding
 * the holder sees whatever view is assigned later. Every field stays null until whoever builds the
 * row assigns it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.view.PageTurningLinearLayout;

/**
 * Per-row view cache. Click listeners read pageLayout, expandPanel, actionBar and bottomBar from
 * it, and some copy them onto the owner.
 */
class OrderListHolder {
	/**
	 * Each field is a single view reference. A field the layout has no matching view for keeps
	 * null, so callers must not assume every field is set.
	 */
	LinearLayout footerBar;
	LinearLayout orderMore;
	RelativeLayout contactLayout;
	ImageView expandIcon;
	View divider1;
	RelativeLayout addressLayout;
	TextView contactName;
	TextView contactPhone;
	RelativeLayout moreBar;
	/**
	 * Each order row keeps its own goods adapter for its nested list.
	 */
	OrderItemAdapter itemAdapter;
	ImageView chatIcon;
	ImageView callIcon;
	RelativeLayout goodsLayout;
	ImageView goodsIcon;
	TextView goodsTitle;
	TextView goodsSpec;
	RelativeLayout supplierLayout;
	View supplierDivider;
	TextView supplierStatus;
	View bottomDivider;
	TextView orderNoText;
	TextView orderTimeText;
	TextView orderState;
	TextView receiverText;
	TextView phoneText;
	TextView addressText;
	TextView remarkText;
	/**
	 * A ListView placed inside the row itself. Its rows come from whatever adapter is set on it,
	 * not from the outer list's adapter.
	 */
	ListView orderList;
	RelativeLayout listHeader;
	PageTurningLinearLayout pageLayout;
	ImageView shopIcon;
	TextView shopName;
	TextView totalCountText;
	TextView totalAmountText;
	TextView totalIntegralText;
	RelativeLayout expandPanel;
	LinearLayout actionBar;
	LinearLayout bottomBar;
	TextView logisticsText;
	TextView trackingText;
	TextView amountText;
	TextView discountText;
	TextView refundTv;
	TextView payTypeText;
	TextView shipToText;
	TextView statusHintText;
	RelativeLayout sellerLayout;
	RelativeLayout footerLayout;
	LinearLayout detailLayout;
	ImageView sellerIcon;
	View balanceDivider;
	TextView shopNameText;
	TextView totalPriceText;
	TextView totalText;
	TextView countText;
	TextView priceText;
	TextView timeText;
	TextView monthDayText;
	TextView hourMinuteText;
}
