/*
 * Click listener that finishes AddPrizeCouponsActivity at once. It behaves the same as the close
 * listener for this screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AddPrizeCouponsFinishClickListener implements View.OnClickListener {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsFinishClickListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
