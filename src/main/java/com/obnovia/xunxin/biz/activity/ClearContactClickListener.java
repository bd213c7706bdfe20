/*
 * Click handler that sets the telEdit field of a StoreEditorInformationActivity to an empty string
 * and changes nothing else on that activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ClearContactClickListener implements  View.OnClickListener {

    final StoreEditorInformationActivity activity;

    ClearContactClickListener(StoreEditorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.telEdit.setText("");
    }
}
