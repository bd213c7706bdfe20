/*
 * Handles the reply to submitting store information. On success it broadcasts the store-refresh
 * action, saves the store bean to StorePrefs, hides the overlay, shows the success dialog and then
 * sends notifications. On failure it hides the overlay and shows the server's message in a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class StoreInfoUpdateHandler extends Handler{

    final StoreEditorInformationActivity activity;

    StoreInfoUpdateHandler(StoreEditorInformationActivity activity) {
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
            StorePrefs.getInstance().saveStoreInfo(activity.storeBean);

            activity.rootLayout.setVisibility(View.GONE);
            activity.showSuccessDialog();
            // The notifications run after the success dialog is shown, and any exception from them
            // is only printed, so a failed notification does not undo the save or the dialog.
            try {
                // The notification goes to every role (RoleType.all) under the account's store id,
                // with code 202 and a label; the staff broadcast uses code 14.
                XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 202, "商铺信息");
                XunXinBizApplication.broadcastToStaff(14);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            activity.rootLayout.setVisibility(View.GONE);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
