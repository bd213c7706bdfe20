/*
 * Handles the server reply to a password change. On success it stores the MD5 of the new password
 * in AccountSettings and saves it, then hides the loading overlay and shows the success dialog. On
 * failure it hides the overlay and shows the server's message in a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.Md5Util;
import com.obnovia.srv.im.account.AccountSettings;

class StoreEditorPassHandler extends Handler {

    final StoreEditorpassActivity activity;

    StoreEditorPassHandler(StoreEditorpassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message is expected to carry an HttpResult under "result"; msg.what is not
        // checked.
        HttpResult result = (HttpResult) msg.getData().getSerializable("result");
        if (result.isSuccess()) {
            AccountSettings account = AccountSettings.getInstance();
            // The new password is hashed with the same Md5Util.md5 used for the old-password
            // check.
            account.setPassword(Md5Util.md5(activity.newPasswordEdit.getText().toString()));
            account.save();
            activity.rootLayout.setVisibility(View.GONE);
            activity.showSuccessDialog();

        } else {
            activity.rootLayout.setVisibility(View.GONE);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
