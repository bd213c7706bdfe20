/*
 * Handles the advert save reply for message code 0. It hides the waiting overlay. On success it
 * shows a toast, finishes the activity and dispatches a broadcast through XunXinBizApplication to
 * all roles for this store with code 103. On failure it toasts the server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class AdvertiseManageResultHandler extends Handler {

    final AdvertiseManageActivity activity;

    AdvertiseManageResultHandler(AdvertiseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch( msg.what ) {
            case 0:
                this.activity.waitingLayout.setVisibility(View.GONE);
                Bundle bundle = msg.getData();
                HttpResult result = (HttpResult) bundle.getSerializable("result");
                if( result.isSuccess() ) {
                    Toast.makeText(this.activity.context, "修改成功", Toast.LENGTH_LONG).show();
                    activity.finish();
                    try {
                        // Any exception from the dispatch, including one from reading the store
                        // id, is caught and printed, so the requested finish still goes ahead.
                        XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
                                RoleType.all, 103,"advertise广告");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(this.activity.context, result.message, Toast.LENGTH_LONG).show();
                }
                break;
        }
        // The base handleMessage runs for every message code, 0 included.
        super.handleMessage(msg);
    }
}
