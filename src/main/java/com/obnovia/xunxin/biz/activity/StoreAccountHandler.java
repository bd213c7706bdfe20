/*
 * Handler for the store account submit reply. It hides the content layout for both outcomes, then
 * shows the success view on success or a toast with the server message on failure.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class StoreAccountHandler extends Handler {
    final StoreAccountActivity activity;

    StoreAccountHandler(final StoreAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HttpResult result = (HttpResult) msg.getData().getSerializable("result");
        if (result.isSuccess()) {
            // contentLayout is the layout the save listener makes visible while the request runs.
            activity.contentLayout.setVisibility(View.GONE);
            activity.showSubmitSuccess();
        } else {
            activity.contentLayout.setVisibility(View.GONE);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
