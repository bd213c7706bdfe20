/*
 * Handles a row tap in the first coupon list. It toggles selectedCoupon between the tapped coupon
 * and none, and mirrors that into the summary texts and the add button's background. The adapter's
 * checkedPosition is the single record of which row is ticked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Picks the sign-up coupon from list One. Tapping the checked coupon again clears the choice. The
 * list closes after either.
 */
class CouponOneItemClickListener implements AdapterView.OnItemClickListener {

	final StoreInformationEditorActivity activity;

	CouponOneItemClickListener(StoreInformationEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// checkedPosition is -1 while nothing is picked, so this only matches when the tapped row
		// is the one already ticked.
		if (activity.couponAdapter.checkedPosition == position) {
			activity.selectedCoupon = null;
			activity.couponAdapter.checkedPosition = -1;
			activity.couponAddOne.setBackgroundResource(R.drawable.coupons_huise_bg);
			activity.couponMoneyText.setText("");
			activity.limitMoneyText.setText("");
			activity.limitTimeText.setText("");
			activity.limitTypeText.setText("");
		} else {
			// position indexes activity.coupons directly, so the adapter must list coupons in that
			// same order. limitTime 0 takes the no-limit text; 7 shows 7 before the day unit.
			Coupon coupon = (Coupon) activity.coupons.get(position);
			activity.selectedCoupon = coupon;
			activity.couponAdapter.checkedPosition = position;
			activity.couponAddOne.setBackgroundResource(R.drawable.coupons_normal_bg);
			activity.couponMoneyText.setText(String.valueOf(coupon.couponsMoney));
			activity.limitMoneyText.setText("消费满" + coupon.limitMoney + "元使用");
			if (coupon.limitTime == 0) {
				activity.limitTimeText.setText("使用期限：无期限");
			} else {
				activity.limitTimeText.setText("使用期限：" + coupon.limitTime + "天");
			}
			activity.showUnavailableCategories(coupon);
		}
		// Redraws the rows so the tick follows the new checkedPosition, then hides the panel.
		activity.couponAdapter.notifyDataSetChanged();
		activity.couponsLayout.setVisibility(View.GONE);
	}
}
