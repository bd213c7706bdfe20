/*
 * Button callback that dismisses its CommonDialog and then finishes the member editor. It does the
 * same as the exit confirm callback.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateSellerMemberCloseConfirmListener implements ButtonCallback {

    final UpdateSellerMemberActivity activity;
    
    private final CommonDialog dialog;

    UpdateSellerMemberCloseConfirmListener(UpdateSellerMemberActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        // Dismissed first, while the host activity is still running.
        dialog.dismiss();
        activity.finish();
    }

}
