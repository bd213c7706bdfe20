/*
 * Shows the first coupon picker panel when the activity has coupons to offer. With a null or empty
 * coupon list it shows a short toast instead, and the panel stays as it was.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Opens coupon list One to pick a sign-up coupon.
 */
class CouponAddOneClickListener implements View.OnClickListener {

	final StoreInformationEditorActivity activity;

	CouponAddOneClickListener(StoreInformationEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.coupons == null || activity.coupons.size() == 0) {
			Toast.makeText(activity, "暂无优惠券，请先添加优惠券", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.couponsLayout.setVisibility(View.VISIBLE);
	}
}
