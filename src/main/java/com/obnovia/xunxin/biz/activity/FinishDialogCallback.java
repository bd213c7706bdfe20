/*
 * Dialog button callback that finishes the business activity without checking its modified flag.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class FinishDialogCallback implements ButtonCallback {
    final BusinessAddOrEditActivity activity;

    FinishDialogCallback(BusinessAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.finish();
    }
}
