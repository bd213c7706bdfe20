/*
 * Click listener that finishes AddPrizeActivity at once, with no prompt.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AddPrizeFinishClickListener implements View.OnClickListener {

    final AddPrizeActivity activity;

    AddPrizeFinishClickListener(AddPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
