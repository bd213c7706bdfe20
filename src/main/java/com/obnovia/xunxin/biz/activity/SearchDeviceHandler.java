/*
 * Shows the text carried under "describe" as a long toast in SearchDeviceActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SearchDeviceHandler extends Handler {
    final SearchDeviceActivity activity;

    SearchDeviceHandler(SearchDeviceActivity _activity) {
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 11 and 12 are handled the same way; any other code is ignored.
        switch (msg.what) {
            case 11:
                Bundle data = msg.getData();
                Toast.makeText(activity, data.getString("describe"), Toast.LENGTH_LONG).show();
                break;
            case 12:
                Bundle data1 = msg.getData();
                Toast.makeText(activity, data1.getString("describe"), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
