/*
 * Click listener that holds the batch goods activity and whose only action is to finish it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Closes the batch screen with no confirmation.
 */
class BatchOperationBackClickListener implements View.OnClickListener {
    final BatchOperationGoodsActivity activity;

    BatchOperationBackClickListener(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No prompt is shown, so goods selected on this screen are dropped without a prompt.
        activity.finish();
    }
}
