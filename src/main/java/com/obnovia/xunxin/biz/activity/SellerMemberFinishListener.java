/*
 * Closes the seller member screen when the attached view is clicked, by calling finish on the
 * activity passed in.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 关闭员工列表
 */
class SellerMemberFinishListener implements View.OnClickListener{
    final SellerMemberActivity activity;
    SellerMemberFinishListener(SellerMemberActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
