/*
 * Handles a tap on a coupon row. It keeps the tapped coupon as the activity's couponRequest and
 * resets the type panel's background. It then fills in the amount, minimum spend, period and name
 * texts, updates the unusable categories and marks the row as checked in the adapter. Last, it
 * starts the list's hide animation, with HideListAnimationListener attached.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obnovia.xunxin.biz.ysx.R;

class AddPresentCouponItemClickListener implements OnItemClickListener {
	final AddPresentCouponsActivity activity;

	AddPresentCouponItemClickListener(AddPresentCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		activity.couponRequest = activity.coupons.get(position);
		// setBackground exists only from API level 16. Older devices fall back to the deprecated
		// setBackgroundDrawable with the same drawable.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			activity.typeLayout.setBackground(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
		} else {
			activity.typeLayout.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.coupons_normal_bg));
		}
		activity.couponsMoneyText.setText(String.valueOf(activity.coupons.get(position).couponsMoney));
		activity.limitMoneyText.setText("消费满" + activity.coupons.get(position).limitMoney + "元使用");
		// A limitTime of 0 is shown as "no time limit" rather than as "0 days".
		if (activity.coupons.get(position).limitTime == 0) {
			activity.limitTimeText.setText("使用期限：无期限");
		} else {
			activity.limitTimeText.setText("使用期限：" + activity.coupons.get(position).limitTime + "天");
		}
		// With limitMoney 100 and couponsMoney 10, the name reads "100减10优惠券". With limitMoney 0
		// it reads "10元优惠券".
		if (activity.coupons.get(position).limitMoney > 0) {
			activity.nameText.setText(activity.coupons.get(position).limitMoney + "减"
					+ activity.coupons.get(position).couponsMoney + "优惠券");
		} else {
			activity.nameText.setText(activity.coupons.get(position).couponsMoney + "元优惠券");
		}
		activity.showUnusableCategories(activity.coupons.get(position));
		// The checked position is set before notifyDataSetChanged, so the rows redraw with the new
		// check mark.
		activity.couponAdapter.checkedPosition = position;
		activity.couponAdapter.notifyDataSetChanged();
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
		anim.setAnimationListener(new HideListAnimationListener(this));
		activity.couponsLayout.startAnimation(anim);
		
	}
}
