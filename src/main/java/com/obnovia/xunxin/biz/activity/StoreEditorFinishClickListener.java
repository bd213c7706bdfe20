/*
 * Click handler that finishes the StoreEditorInfoActivity directly, with no confirmation and
 * without copying any edited fields into its store bean.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreEditorFinishClickListener implements View.OnClickListener {

    final StoreEditorInfoActivity activity;

    StoreEditorFinishClickListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
