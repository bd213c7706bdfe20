/*
 * Click handler that finishes the StoreEditorInformationActivity at once, without the editType
 * check or the MainActivity launch that the dialog callback makes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreEditorInformationFinishClickListener implements View.OnClickListener {

    final StoreEditorInformationActivity activity;

    StoreEditorInformationFinishClickListener(StoreEditorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
