package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SalesEditorBackListener implements View.OnClickListener {

    final SalesEditorActivity activity;

    SalesEditorBackListener(SalesEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // Asks for confirmation only when hasChanges says so. Otherwise it leaves at once.
        if (activity.hasChanges()) {
            activity.showExitDialog();
        } else {
            activity.finish();
        }
    }
}
