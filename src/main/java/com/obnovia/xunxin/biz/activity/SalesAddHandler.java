/*
 * Receives the server reply to a sale created by SalesAddSaveListener, which posts it under code
 * 100 after showing headerLayout. On success it broadcasts two local actions, refreshes cached
 * sales and goods, shows the success dialog and notifies the store's staff. On failure it shows
 * the server's message. Both branches hide headerLayout again.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class SalesAddHandler extends Handler {

    final SalesAddActivity activity;

    SalesAddHandler(SalesAddActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 100 uses this result; other codes fall to default and are ignored.
        HttpResult result = (HttpResult)msg.getData().getSerializable("result" );
        switch (msg.what) {
            case 100:
                if (result.isSuccess()) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_add");
                    activity.sendBroadcast(intent1);
                    activity.dataManager.refreshSales();
                    activity.dataManager.refreshGoods();
                    activity.headerLayout.setVisibility(View.GONE);

                    Intent intent = new Intent();
                    intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");
                    activity.sendBroadcast(intent);
                    activity.showSuccessDialog();
                    // The staff notifications run after the success dialog is shown. Their
                    // exceptions are only printed, so a failed notification neither undoes nor
                    // hides the local success.
                    try {
                        // Sent to every role of the current store with code 109 and the sale
                        // label.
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
