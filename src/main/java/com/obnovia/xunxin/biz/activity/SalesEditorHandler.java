/*
 * Receives the reply to a sale update sent by SalesEditorSaveListener under code 103. Success
 * refreshes cached sales, hides headerLayout, shows the success dialog and notifies the store's
 * staff. Failure hides headerLayout and shows the server's message. Other codes are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class SalesEditorHandler extends Handler {

    final SalesEditorActivity activity;

    SalesEditorHandler(SalesEditorActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpResult result = (HttpResult)msg.getData().getSerializable("result" );
        switch (msg.what) {
            case 103:
                if (result.isSuccess()) {
                    // Unlike SalesAddHandler, only sales are refreshed here, and no local
                    // broadcasts are sent.
                    activity.dataManager.refreshSales();
                    activity.headerLayout.setVisibility(View.GONE);
                    activity.showSuccessDialog();
                    // Notification errors are only printed, after the success dialog is already
                    // up, so they never turn a saved update into a failure.
                    try {
                        XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
                                RoleType.all, 109, "促销");
                        XunXinBizApplication.broadcastToStaff(12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.headerLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
