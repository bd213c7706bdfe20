/*
 * Save button handler that passes every click straight to the activity's submit method, with no
 * check of its own.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 保存
 */
class SaveClickListener implements View.OnClickListener {
    final BusinessAddOrEditActivity activity;

    SaveClickListener(BusinessAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
