/*
 * List item handler that records the tapped coupon as the activity's current coupon and then opens
 * the action menu.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.Coupon;

class CouponsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final StoreCouponsManageActivity activity;

    CouponsItemClickListener(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // This is set before the menu opens because the delete and class-limit actions read
        // couponInfo.
        activity.couponInfo = (Coupon) activity.coupons.get(position);
        activity.showActionMenu();
    }
}
