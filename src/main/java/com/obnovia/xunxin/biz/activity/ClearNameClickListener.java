/*
 * Click handler that clears the telEdit field of a StoreEditorInfoActivity, setting its text to an
 * empty string and nothing else.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {

    final StoreEditorInfoActivity activity;

    ClearNameClickListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.telEdit.setText("");
    }
}
