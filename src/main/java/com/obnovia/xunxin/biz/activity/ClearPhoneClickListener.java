/*
 * Click handler that clears the addressEdit field of a StoreEditorInfoActivity, setting its text
 * to an empty string and nothing else.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {

    final StoreEditorInfoActivity activity;

    ClearPhoneClickListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addressEdit.setText("");
    }
}
