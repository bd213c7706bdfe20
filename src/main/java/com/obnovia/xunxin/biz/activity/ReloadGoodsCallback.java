/*
 * Dialog action that retries the goods load. With no usable network it shows the failure text and
 * a toast. Otherwise it empties the adapter, shows the loading overlay and posts sync command 5.
 * In either case the dialog is dismissed.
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

class ReloadGoodsCallback implements ButtonCallback {

    ReloadGoodsCallback(GoodsFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        ConnectivityManager cm = (ConnectivityManager) fragment.context.getSystemService("connectivity");
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            // sessionCount becomes 4 on this failure path and 0 on the success path;
            // HideErrorCallback and CancelRetryCallback also reset it to 0.
            MainActivity.sessionCount = 4;
            fragment.swipeRefresh.setRefreshing(false);
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.loadingText.setText("\u52A0\u8F7D\u5931\u8D25\uFF01");
            fragment.loadingText.setVisibility(View.VISIBLE);
            Toast.makeText(fragment.context, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u72B6\u51B5~", Toast.LENGTH_SHORT).show();
        } else {
            fragment.goodsAdapter.setItems((List) null);
            fragment.goodsAdapter.notifyDataSetChanged();
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            XunXinBizApplication.postSyncCommand(5);
            MainActivity.sessionCount = 0;
        }
        // The dismissal sits after the branch, so both outcomes close the dialog.
        dialog.dismiss();
    }

    final GoodsFragment fragment;
    private final CommonDialog dialog;
}
