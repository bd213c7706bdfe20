/*
 * Click listener that finishes the GroupDetailActivity it holds; the clicked view is ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GroupDetailFinishListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final GroupDetailActivity activity;

    GroupDetailFinishListener(GroupDetailActivity a) {
        super();
        activity = a;
    }
}
