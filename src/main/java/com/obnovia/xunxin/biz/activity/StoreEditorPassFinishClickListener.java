/*
 * Click handler that finishes the StoreEditorpassActivity immediately, discarding whatever was
 * typed into its password fields.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreEditorPassFinishClickListener implements View.OnClickListener {

    final StoreEditorpassActivity activity;

    StoreEditorPassFinishClickListener(StoreEditorpassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
