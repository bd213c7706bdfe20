/*
 * Closes the chooser by calling finish on the activity it was given, on every click, with no
 * double-click check.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.view.View;

/**
 * 结束
 */
class FinishClickListener implements View.OnClickListener {
    final MultiImageChooserActivity activity;

    FinishClickListener(MultiImageChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
