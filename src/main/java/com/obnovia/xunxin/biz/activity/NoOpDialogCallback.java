/*
 * Dialog button callback that does nothing on click; the activity it holds is not used.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class NoOpDialogCallback implements ButtonCallback{
    final BusinessAddOrEditActivity activity;

    NoOpDialogCallback(BusinessAddOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
    }
}
