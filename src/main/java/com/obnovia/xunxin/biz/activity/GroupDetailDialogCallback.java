/*
 * Dialog button callback that dismisses the given CommonDialog and then finishes
 * GroupDetailActivity, so one press closes both the dialog and the screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class GroupDetailDialogCallback implements ButtonCallback {
    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.finish();
    }

    private final CommonDialog dialog;
    final GroupDetailActivity activity;

    GroupDetailDialogCallback(GroupDetailActivity a, CommonDialog d) {
        super();
        activity = a;
        dialog = d;
    }
}
