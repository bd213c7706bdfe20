/*
 * Finishes the BusinessManageActivity it was built with whenever its view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BusinessManageBackClickListener implements View.OnClickListener {
    final BusinessManageActivity activity;

    BusinessManageBackClickListener(BusinessManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
