/*
 * Click handler that flips the select-all state of the activity's type adapter, then swaps the
 * large checkbox background to match the new state.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class AdPayToggleListener implements View.OnClickListener {
    final AdAddAndEditActivity activity;

    AdPayToggleListener(final AdAddAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The toggle runs first, so the check below reads the state after the flip.
        activity.typeAdapter.toggleSelectAll();
        if (activity.typeAdapter.isAllSelected()) {    //选中
            activity.checkboxText.setBackgroundResource(R.drawable.pay_select_big);    //添加背景图片
        } else {
            activity.checkboxText.setBackgroundResource(R.drawable.pay_noselect_big);    //添加背景图片
        }
    }
}
