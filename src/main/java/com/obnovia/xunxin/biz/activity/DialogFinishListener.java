/*
 * Button callback that closes its dialog and then finishes LooknoticeActivity, so one tap both
 * dismisses the prompt and leaves the screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DialogFinishListener implements ButtonCallback {

    final LooknoticeActivity activity;
    private final CommonDialog dialog;

    DialogFinishListener(LooknoticeActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.finish();
    }
}
