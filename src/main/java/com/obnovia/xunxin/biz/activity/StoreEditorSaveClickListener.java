/*
 * Shows a loading dialog and copies the five editable fields (phone, address, working time, send
 * time and description) into the activity's store bean. It then hands the bean to the activity's
 * uploadService.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreEditorSaveClickListener implements View.OnClickListener {

    final StoreEditorInfoActivity activity;

    StoreEditorSaveClickListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        activity.storeBean.tel = activity.telEdit.getText().toString();
        activity.storeBean.address = activity.addressEdit.getText().toString();
        activity.storeBean.workingTime = activity.timeEdit.getText().toString();
        activity.storeBean.sendTime = activity.soTimeEdit.getText().toString();
        activity.storeBean.description = activity.workEdit.getText().toString();
        // uploadService must already be set on the activity, because this listener does not create
        // it.
        activity.uploadService.setCallback(activity.storeBean);
    }
}
