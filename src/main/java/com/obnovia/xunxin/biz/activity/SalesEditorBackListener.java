package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SalesEditorBackListener implements View.OnClickListener {

    final SalesEditorActivity activity;

    SalesEditorBackListener(SalesEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // Asks for confirmation only when isUnchanged reports an edit. Otherwise it leaves at once.
        if (activity.isUnchanged()) {
            activity.showCancelDialog();
        } else {
            activity.finish();
        }
    }
}
