package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Closes the activity on click.
 */
class CloseActivityClickListener2 implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    CloseActivityClickListener2(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Closes without a prompt; edits not yet submitted are not sent from here.
        activity.finish();
    }
}
