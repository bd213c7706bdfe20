/*
 * Click handler that sets the addressEdit field of a StoreEditorInformationActivity to an empty
 * string and changes nothing else.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ClearAddressClickListener implements  View.OnClickListener  {

    final StoreEditorInformationActivity activity;

    ClearAddressClickListener(StoreEditorInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addressEdit.setText("");
    }
}
