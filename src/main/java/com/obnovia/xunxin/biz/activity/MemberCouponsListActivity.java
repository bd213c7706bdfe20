/*
 * Lists the coupons the store has issued, which CouponsLoadTask loads into MemberCouponAdapter,
 * and sends item clicks to CouponItemClickListener. showCouponDialog fills a detail dialog for one
 * coupon, and sortCoupons orders a list in place with CouponComparator. A CouponsUpdateReceiver
 * listens for the upadte_myadd_credit action from initViews until onDestroy.
 */
package com.obnovia.xunxin.biz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.CouponBean;
import com.obnovia.lib.xxbiz.dao.MemberCouponsDao;
import com.obnovia.xunxin.biz.adapter.MemberCouponAdapter;
import com.obnovia.xunxin.biz.view.AppUtils;
import com.obnovia.xunxin.biz.view.BaseTitleBarActivity;
import com.obnovia.xunxin.biz.view.TitleBarHelper;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MemberCouponsListActivity extends BaseTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membercoupons_detail_activity);
		titleBar10 = getTitleBar();
		titleBar10.setAppName("已发出优惠券", Color.rgb(255, 255, 255));
		titleBar10.setBackButton(R.drawable.back_btn, new CouponsBackListener(this));
		initViews();
		setupList();
		setupEmpty();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initViews() {
		coupons = new ArrayList();
		couponAdapter = new MemberCouponAdapter(this);
		couponList = (ListView) findViewById(R.id.CreditsDital_list);
		emptyView = (TextView) findViewById(R.id.nocredits);
		loadingView = getWaitingLayout();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");
		// Registering before dataManager is set causes no gap. Receivers registered this way run
		// on the main thread, so none can run before onCreate returns.
		registerReceiver(updateReceiver, filter1);
		dataManager = MemberCouponsDao.getInstance();
	}

	void showCouponDialog(CouponBean coupon) {
		View v = LayoutInflater.from(this).inflate(R.layout.coupons_dialog, null);
		Context context = new ContextThemeWrapper(this, R.style.AppBaseTheme);
		// The dialog is shown first and filled in afterwards. Its views belong to the same
		// inflated layout, so the text set below still appears.
		detailDialog = new AlertDialog.Builder(context).setView(v).show();
		TextView couponsName = (TextView) v.findViewById(R.id.couponsname_tv);
		TextView state = (TextView) v.findViewById(R.id.state_tv);
		TextView remark = (TextView) v.findViewById(R.id.remark_tv);
		TextView usedMan = (TextView) v.findViewById(R.id.membername_tv);
		TextView orderId_tag = (TextView) v.findViewById(R.id.order_tag);
		TextView orderId = (TextView) v.findViewById(R.id.order_tv);
		TextView createTime = (TextView) v.findViewById(R.id.createtime_tv);
		TextView endTime = (TextView) v.findViewById(R.id.endtime_tv);
		// A spending threshold above zero names the coupon by its rule, so whole numbers 100 and
		// 20 give "满100减20优惠券". Otherwise the stored coupon name is used.
		if (coupon.limitMoney > 0) {
			couponsName.setText("满" + coupon.limitMoney + "减" + coupon.couponsMoney + "优惠券");
		} else {
			couponsName.setText(coupon.couponsName);
		}

		// state 为 1 表示已使用
		if (coupon.state == 1) {
			state.setText("已使用");
			state.setTextColor(getResources().getColor(R.color.state_black));
			// A used coupon shows the order it was bound to, and the order rows are hidden in
			// every other case.
			orderId_tag.setVisibility(View.VISIBLE);
			orderId.setVisibility(View.VISIBLE);
			orderId.setText(String.valueOf(coupon.bindOrder));
		} else {
			orderId_tag.setVisibility(View.GONE);
			orderId.setVisibility(View.GONE);
			// The text is set to black first and switched to red only for an unused coupon.
			state.setTextColor(getResources().getColor(R.color.state_black));
			// endTime is compared in seconds, and a limitTime of 0 means the coupon never shows as
			// expired. For example, an endTime of 1000 against a current time of 2000 seconds
			// shows "已过期" only when limitTime is nonzero.
			if (coupon.endTime < (System.currentTimeMillis() / 1000) && coupon.limitTime != 0) {
				state.setText("已过期");
			} else {
				state.setTextColor(getResources().getColor(R.color.state_red));
				state.setText("未使用");
			}
		}
		remark.setText(coupon.remark);
		usedMan.setText(AppUtils.getContactName(coupon.memberId));
		createTime.setText(DateUtil.format(coupon.createTime, "yyyy年MM月dd日 HH:mm"));
		// Equal create and end times mark a coupon with no end date, which shows "无期限" in place of
		// a date.
		if (coupon.createTime == coupon.endTime) {
			endTime.setText("无期限");
		} else {
			endTime.setText(DateUtil.format(coupon.endTime, "yyyy年MM月dd日 HH:mm"));
		}

	}
	

	private void setupList() {
		// The load task is started with 0 before the adapter is attached to the list.
		CouponsLoadTask task = new CouponsLoadTask(this);
		task.execute(new Integer[] { 0 });
		couponList.setAdapter(couponAdapter);
		couponList.setOnItemClickListener(new CouponItemClickListener(this));
	}

	private void setupEmpty() {
	}	


	public void sortCoupons(List cs) {
		// Sorts the given list itself, so cs must be modifiable. The comparator is built with this
		// activity.
		Collections.sort(cs, new CouponComparator(this));
	}

	MemberCouponAdapter couponAdapter;
	List coupons;
	TextView emptyView;
	View loadingView;
	MemberCouponsDao dataManager;
	ListView couponList;
	private AlertDialog detailDialog;
	private String emptyText = "";
	private TitleBarHelper titleBar10 = null;
	private BroadcastReceiver updateReceiver = new CouponsUpdateReceiver(this);

}
