/*
 * Answers a click by calling SalesAddActivity.showCancelDialog; nothing else happens here.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SalesAddConfirmListener implements View.OnClickListener {

    final SalesAddActivity activity;

    SalesAddConfirmListener(SalesAddActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
