package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Click listener that finishes the IncomeActivity it holds; the clicked view is unused.
 */
class IncomeFinishListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final IncomeActivity activity;

    IncomeFinishListener(IncomeActivity a) {
        super();
        activity = a;
    }
}
