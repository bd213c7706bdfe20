/*
 * Reacts to a coupon row tap in EditorPrizeCouponsActivity. It records the coupon, fills the
 * money, limit, validity and title views from it, marks the row as checked in the adapter and then
 * plays the hide animation on the coupon list. Every value is read from activity.coupons at the
 * tapped position, so that list must stay in the adapter's row order.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.obnovia.xunxin.biz.ysx.R;

class EditorPrizeCouponItemClickListener implements AdapterView.OnItemClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	EditorPrizeCouponItemClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		activity.selectedCoupon = activity.coupons.get(position);
		// setBackground exists only from API 16; older versions take setBackgroundDrawable with
		// the same drawable.
		if(Build.VERSION.SDK_INT>= 16){
			activity.selectedCouponLayout.setBackground(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
		}else{
			 activity.selectedCouponLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
		}
		
		
		
		
		activity.moneyView.setText(String.valueOf(activity.coupons.get(position).couponsMoney));
		activity.limitMoneyView.setText("消费满" + activity.coupons.get(position).limitMoney + "元使用");
		// A limitTime of 0 gets the fixed text with no day count; any other value, such as 7,
		// shows as 7 followed by the day unit.
		if (activity.coupons.get(position).limitTime == 0) {
			activity.limitTimeView.setText("使用期限：无期限");
		}else {
			activity.limitTimeView.setText("使用期限：" + activity.coupons.get(position).limitTime + "天");
		}
		// With limitMoney 100 and couponsMoney 20 the title reads 100减20优惠券; at limitMoney 0 only
		// the coupon amount plus 元优惠券 is shown.
		if (activity.coupons.get(position).limitMoney > 0) {
			activity.titleView.setText(activity.coupons.get(position).limitMoney + "减" + 
					activity.coupons.get(position).couponsMoney + "优惠券");
		} else {
			activity.titleView.setText(activity.coupons.get(position).couponsMoney + "元优惠券");
		}
		activity.showLimitTypes(activity.coupons.get(position));
		// checkedPosition must change before notifyDataSetChanged so the redraw marks the new row.
		activity.couponAdapter.checkedPosition = position;
		activity.couponAdapter.notifyDataSetChanged();
		final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
		animation.setAnimationListener(new HideAnimationListener(this));
		activity.couponsLayout.startAnimation(animation);
	}

}
