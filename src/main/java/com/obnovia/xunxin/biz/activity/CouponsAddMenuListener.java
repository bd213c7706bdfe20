/*
 * Popup-menu callback for the coupon management screen that opens one of two screens by item id:
 * adding a coupon or listing member coupons.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

class CouponsAddMenuListener implements PopupItemListener {
    final StoreCouponsManageActivity activity;

    CouponsAddMenuListener(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final PopupMenuItem item, final int id) {
        // Id 0 opens the add-coupon screen and id 1 the member coupon list; any other id does
        // nothing.
        if (id == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, AddCouponsActivity.class);
            activity.startActivity(intent);
        } else if (id == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, MemberCouponsListActivity.class);
            activity.startActivity(intent);
        }
    }
}
