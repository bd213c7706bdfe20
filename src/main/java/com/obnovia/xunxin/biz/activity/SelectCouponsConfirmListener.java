/*
 * Click handler that returns the selected coupon's couponsId as a result and closes the coupon
 * picker.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.Coupon;

class SelectCouponsConfirmListener implements View.OnClickListener {
	final SelectCouponsActivity activity;

	SelectCouponsConfirmListener(SelectCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no valid selection, e.g. selectedIndex -1 or one past the list end, no result is
		// set but finish still runs.
		if (activity.coupons.size() > activity.selectedIndex && activity.selectedIndex >= 0) {
			int couponsId = ((Coupon) activity.coupons.get(activity.selectedIndex)).couponsId;
			Intent intent = new Intent();
			intent.putExtra("couponsId", couponsId);
			activity.setResult(activity.RESULT_OK, intent);
		}
		activity.finish();
	}
}
