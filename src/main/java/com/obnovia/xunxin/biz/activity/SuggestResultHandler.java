/*
 * Handles the answer to the feedback submission on the main thread, whatever msg.what is. Every
 * message must carry an HttpResult under "result". The loading view is hidden either way; a
 * success calls onSubmitSuccess on the activity, and a failure shows the server's message as a
 * short toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class SuggestResultHandler extends Handler {
    final StoreyijianActivity activity;

    SuggestResultHandler(StoreyijianActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        HttpResult result = (HttpResult) data.getSerializable("result");
        if (result.isSuccess()) {
            activity.loadingView.setVisibility(View.GONE);
            activity.onSubmitSuccess();
        } else {
            activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
