/*
 * Handles a tap on a coupon in the picker list. It records the chosen coupon on the activity and
 * fills the preview's amount, minimum-spend, validity and name text. It then shows the categories
 * the coupon cannot be used for and marks the row as checked in the adapter. Finally it plays the
 * hide animation, whose listener sets the list to GONE when the animation ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.obnovia.xunxin.biz.ysx.R;

class AddPrizeCouponsItemClickListener implements AdapterView.OnItemClickListener {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsItemClickListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectedCoupon = activity.couponList.get(position);
        // setBackground exists only from API 16, so older devices set the same drawable through
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.addLayout.setBackground(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
        } else {
            activity.addLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
        }
        activity.couponsMoneyTv.setText(String.valueOf(activity.couponList.get(position).couponsMoney));
        activity.limitMoneyTv.setText("消费满" + activity.couponList.get
                (position).limitMoney + "元使用");
        // A limitTime of 0 is shown as having no time limit. Any other value is shown as a day
        // count, so 30 reads as 30 days.
        if (activity.couponList.get(position).limitTime == 0) {
            activity.limitTimeTv.setText("使用期限：无期限");
        } else {
            activity.limitTimeTv.setText("使用期限：" + activity.couponList.get
                    (position).limitTime + "天");
        }
        // With a positive minimum spend the name reads as spend-minus-amount: limitMoney 100 and
        // couponsMoney 10 give "100减10优惠券". Otherwise it is just "10元优惠券".
        if (activity.couponList.get(position).limitMoney > 0) {
            activity.nameTv.setText(activity.couponList.get(position).limitMoney + "减" + activity.couponList.get
                    (position).couponsMoney + "优惠券");
        } else {
            activity.nameTv.setText(activity.couponList.get(position).couponsMoney + "元优惠券");
        }
        activity.showUnusableCategories(activity.couponList.get(position));
        // checkedPosition decides which row the adapter draws as selected, so it is set before
        // notifyDataSetChanged.
        activity.couponsAdapter.checkedPosition = position;
        activity.couponsAdapter.notifyDataSetChanged();
        Animation hideAnim = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
        hideAnim.setAnimationListener(new CouponItemHideAnimationListener(this));
        activity.couponsLayout.startAnimation(hideAnim);
    }
}
