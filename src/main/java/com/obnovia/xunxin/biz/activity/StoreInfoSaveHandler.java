/*
 * Handles the reply to saving store details from StoreEditorInfoActivity. On success it broadcasts
 * the store-refresh action, writes the activity's store bean to StorePrefs, dismisses the progress
 * dialog and shows the success dialog. On failure it dismisses the dialog and shows an edit-failed
 * toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.store.StorePrefs;

class StoreInfoSaveHandler extends Handler{

    final StoreEditorInfoActivity activity;

    StoreInfoSaveHandler(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpResult result = (HttpResult) msg.getData().getSerializable("result");
        if(result.isSuccess()){
            Intent intent = new Intent();
            intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
            activity.sendBroadcast(intent);
            // This is the same storeBean that StoreEditorSaveClickListener filled before sending,
            // so the saved prefs hold the submitted values.
            StorePrefs.getInstance().saveStoreInfo(activity.storeBean);

            activity.progressDialog.dismiss();
            activity.showSuccessDialog();
        }else{
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "编辑资料失败", Toast.LENGTH_SHORT).show();
        }
    }
}
