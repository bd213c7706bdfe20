/*
 * Item click handler for the coupon list. It takes the coupon at the clicked position from
 * activity.coupons and passes it to showCouponDialog, so positions must match the list that the
 * adapter shows.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.CouponBean;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final MemberCouponsListActivity activity;

	CouponItemClickListener(MemberCouponsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CouponBean coupon = (CouponBean) this.activity.coupons.get(position);
		this.activity.showCouponDialog(coupon);
	}
}
