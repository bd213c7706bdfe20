/*
 * Handles a tap on a coupon in the picker list. It records the chosen coupon on the editor and
 * fills the price, spending-limit, validity and name fields from it. It then marks the row as
 * checked in the adapter and slides the list panel away. The position i indexes
 * activity.couponList, so that list must hold the same items the adapter shows.
 * PresentCouponsItemAnimationListener completes the hiding by setting the panel to GONE.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.xunxin.biz.ysx.R;

class PresentCouponsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    PresentCouponsItemClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // selectedCoupon is where PresentCouponsSaveClickListener later reads couponsId from.
        activity.selectedCoupon = (Coupon)activity.couponList.get(i);
        // setBackground exists from API 16 on. Older devices get the same drawable through
        // setBackgroundDrawable.
        if(android.os.Build.VERSION.SDK_INT >= 16)
            activity.selectedItemView.setBackground(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
        else
            activity.selectedItemView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.coupons_normal_bg));
        // couponsMoney is shown as bare digits, with no prefix or suffix.
        activity.priceView.setText((new StringBuilder(String.valueOf(((Coupon)activity.couponList.get(i)).couponsMoney))).toString());
        // The limit text is a fixed prefix, then limitMoney, then a fixed suffix; for example,
        // limitMoney 50 puts "50" between the two.
        activity.limitView.setText((new StringBuilder("\u6D88\u8D39\u6EE1")).append(((Coupon)activity.couponList.get(i)).limitMoney).append("\u5143\u4F7F\u7528").toString());
        // limitTime 0 means no time limit and gets its own text instead of a day count.
        if(((Coupon)activity.couponList.get(i)).limitTime == 0)
            activity.periodView.setText("\u4F7F\u7528\u671F\u9650\uFF1A\u65E0\u671F\u9650");
        else
            activity.periodView.setText((new StringBuilder("\u4F7F\u7528\u671F\u9650\uFF1A")).append(((Coupon)activity.couponList.get(i)).limitTime).append("\u5929").toString());
        // With limitMoney above 0, the name uses both numbers, e.g. limitMoney 100 and couponsMoney 10 give
        // "100", a separator, "10" and a suffix. Otherwise only couponsMoney is used.
        if(((Coupon)activity.couponList.get(i)).limitMoney > 0)
            activity.nameInput.setText((new StringBuilder(String.valueOf(((Coupon)activity.couponList.get(i)).limitMoney))).append("\u51CF").append(((Coupon)activity.couponList.get(i)).couponsMoney).append("\u4F18\u60E0\u5238").toString());
        else
            activity.nameInput.setText((new StringBuilder(String.valueOf(((Coupon)activity.couponList.get(i)).couponsMoney))).append("\u5143\u4F18\u60E0\u5238").toString());
        // The same coupon is passed to the editor's static applySelectedCoupon after the visible
        // fields are filled.
        EditorPresentCouponsActivity.applySelectedCoupon(activity, (Coupon)activity.couponList.get(i));
        // checkedPosition is set before notifyDataSetChanged so the refresh sees the new
        // position.
        activity.couponAdapter.checkedPosition = i;
        activity.couponAdapter.notifyDataSetChanged();
        // This is the same hide animation the hide button plays, but its end is handled by this
        // listener's own animation listener class.
        android.view.animation.Animation animation = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
        animation.setAnimationListener(new PresentCouponsItemAnimationListener(this));
        activity.listLayout.startAnimation(animation);
    }

    final EditorPresentCouponsActivity activity;
}
