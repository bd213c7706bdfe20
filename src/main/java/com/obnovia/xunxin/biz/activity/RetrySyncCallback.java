/*
 * Confirm action of the retry dialog that GoodsSyncReceiver shows after a failed goods refresh. It
 * reaches the fragment through the receiver and does the same steps as ReloadGoodsCallback. First
 * it checks the network. Then it either shows the failure with sessionCount 4, or clears the list,
 * shows the loading overlay and posts sync command 5 with sessionCount 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.util.List;

class RetrySyncCallback implements ButtonCallback {

    RetrySyncCallback(GoodsSyncReceiver receiver, CommonDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        ConnectivityManager cm = (ConnectivityManager) receiver.fragment.context.getSystemService("connectivity");
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            MainActivity.sessionCount = 4;
            receiver.fragment.swipeRefresh.setRefreshing(false);
            receiver.fragment.loadingLayout.setVisibility(View.GONE);
            receiver.fragment.loadingText.setText("\u52A0\u8F7D\u5931\u8D25\uFF01");
            receiver.fragment.loadingText.setVisibility(View.VISIBLE);
            Toast.makeText(receiver.fragment.context, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u72B6\u51B5~", Toast.LENGTH_SHORT).show();
        } else {
            receiver.fragment.goodsAdapter.setItems((List) null);
            receiver.fragment.goodsAdapter.notifyDataSetChanged();
            receiver.fragment.loadingLayout.setVisibility(View.VISIBLE);
            XunXinBizApplication.postSyncCommand(5);
            MainActivity.sessionCount = 0;
        }
        // The dismissal follows the branch, so the dialog closes whether or not the network was
        // available.
        dialog.dismiss();
    }

    final GoodsSyncReceiver receiver;
    private final CommonDialog dialog;
}
