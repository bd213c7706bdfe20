/*
 * Handles a pick in the popup menu by its position: 0 opens AddPrizeActivity, 1 opens
 * AddPrizeCouponsActivity, and any other position does nothing. The positions must therefore match
 * the order of the menu's items.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

class PrizeTypeSelectListener implements PopupItemListener {
    final StoreYaoYaoManageActivity activity;

    PrizeTypeSelectListener(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(PopupMenuItem item, int position) {
        if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, AddPrizeActivity.class);
            activity.startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, AddPrizeCouponsActivity.class);
            activity.startActivity(intent);
        }
    }
}
