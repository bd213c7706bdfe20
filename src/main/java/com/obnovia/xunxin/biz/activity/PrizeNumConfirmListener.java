/*
 * Confirm callback of the prize count dialog. It checks the typed count and, if the count is
 * valid, stores it in activity.prizeNumTimes. It then asks the server to update the store field
 * prize_numtimes, with the answer going to activity.handler under id 101.
 */
package com.obnovia.xunxin.biz.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class PrizeNumConfirmListener implements ButtonCallback {
    final StoreYaoYaoManageActivity activity;
    private final EditText text;
    private final CommonDialog dialog;

    PrizeNumConfirmListener(StoreYaoYaoManageActivity mainActivity, EditText editText,
            CommonDialog dia) {
        this.activity = mainActivity;
        text = editText;
        this.dialog = dia;
    }

    @Override
    public void onButtonClick() {
        // Empty input, and text that CreditsPenaltyListener.isValidInt rejects, only show a toast
        // and send nothing. The format check, the stored value and the request all use the trimmed
        // text.
        if (TextUtils.isEmpty(text.getText().toString())) {
            Toast.makeText(activity, "数量不能为空", Toast.LENGTH_SHORT).show();
        } else if (!CreditsPenaltyListener.isValidInt(text.getText().toString().trim())) {
            Toast.makeText(activity, "数量格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            DeviceInfo.hideSoftInput(activity);
            activity.loadingView.setVisibility(View.VISIBLE);
            // The local count is set before the request (id 101) answers, which shows it.
            activity.prizeNumTimes = Integer.valueOf(text.getText()
                    .toString().trim());
            new StoreHttpInterface(activity, activity.handler, 101).updateStoreField(
                    "prize_numtimes", text.getText().toString().trim());
        }
        // Runs on every path, so even rejected input closes the dialog.
        dialog.dismiss();
    }
}
