/*
 * Confirm action for a dialog: it closes the dialog, shows the waiting overlay and sends
 * updateStoreYz(1) through StoreHttpInterface.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class ConfirmDialogCallback implements ButtonCallback {
    final MemberSettingActivity activity;
    private final CommonDialog dialog;

    ConfirmDialogCallback(MemberSettingActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.waitingLayout.setVisibility(View.VISIBLE);
        // Request code 3 is the code that MemberSettingHandler handles as the store_yz reply; that
        // handler saves the flag and hides the overlay again.
        StoreHttpInterface storeHttp = new StoreHttpInterface(activity,
                activity.handler, 3);
        storeHttp.updateStoreYz(1);
    }

}
