/*
 * Handles a row tap in the second coupon list. It reads the same activity.coupons list as list
 * One, but keeps its choice apart in selectedCouponTwo, couponAdapterTwo.checkedPosition and the
 * Two summary texts. Both lists can therefore hold the same coupon at once.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * Picks the sign-up coupon from list Two. Tapping the checked coupon again clears the choice. The
 * list closes after either.
 */
class CouponTwoItemClickListener implements AdapterView.OnItemClickListener {

	final StoreInformationEditorActivity activity;

	CouponTwoItemClickListener(StoreInformationEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A match is only possible on the already ticked row, since an empty choice is stored as
		// -1.
		if (activity.couponAdapterTwo.checkedPosition == position) {
			activity.selectedCouponTwo = null;
			activity.couponAdapterTwo.checkedPosition = -1;
			activity.couponAddTwo.setBackgroundResource(R.drawable.coupons_huise_bg);
			activity.couponMoneyTextTwo.setText("");
			activity.limitMoneyTextTwo.setText("");
			activity.limitTimeTextTwo.setText("");
			activity.limitTypeTextTwo.setText("");
		} else {
			// Assumes couponAdapterTwo shows activity.coupons in list order, so position maps
			// straight to the coupon.
			Coupon coupon = (Coupon) activity.coupons.get(position);
			activity.selectedCouponTwo = coupon;
			activity.couponAdapterTwo.checkedPosition = position;
			activity.couponAddTwo.setBackgroundResource(R.drawable.coupons_normal_bg);
			activity.couponMoneyTextTwo.setText(String.valueOf(coupon.couponsMoney));
			activity.limitMoneyTextTwo.setText("消费满" + coupon.limitMoney + "元使用");
			if (coupon.limitTime == 0) {
				activity.limitTimeTextTwo.setText("使用期限：无期限");
			} else {
				activity.limitTimeTextTwo.setText("使用期限：" + coupon.limitTime + "天");
			}
			activity.showUnavailableCategoriesTwo(coupon);
		}
		// The tick is redrawn from checkedPosition before the panel closes.
		activity.couponAdapterTwo.notifyDataSetChanged();
		activity.couponsLayoutTwo.setVisibility(View.GONE);
	}
}
