package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Click listener that finishes the IncomeDetailActivity it was given, whatever view was clicked.
 */
class IncomeDetailFinishListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final IncomeDetailActivity activity;

    IncomeDetailFinishListener(IncomeDetailActivity a) {
        super();
        activity = a;
    }
}
