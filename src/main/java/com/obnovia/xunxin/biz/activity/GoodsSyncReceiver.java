/*
 * Dispatches received broadcasts on their action string and updates the owning GoodsFragment. A
 * class refresh resets the tree and starts a GoodsListLoadTask. A failed goods refresh either
 * offers a retry dialog or reports the failure according to connectivity. The other actions start
 * the spinner, run a sync through GoodsHttpInterface, or lower the goods count label by one.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class GoodsSyncReceiver extends BroadcastReceiver {

    GoodsSyncReceiver(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass")) {
            fragment.resetTreeAll();
            new GoodsListLoadTask(fragment).execute(new String[0]);
        } else
            if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail")) {
                // syncDialogShown is cleared before the dialog opens, so only the first failure
                // after it was set shows the retry dialog. Later failures take the network-check
                // branch until something sets it true again.
                if (fragment.syncDialogShown) {
                    fragment.syncDialogShown = false;
                    CommonDialog dialog = new CommonDialog(fragment.context, "GoodsFragment", 2);
                    dialog.setTitle("\u540C\u6B65\u5546\u54C1\u5931\u8D25\uFF0C\u662F\u5426\u91CD\u65B0\u540C\u6B65\uFF1F");
                    dialog.setMessage("");
                    dialog.setConfirmButton(new RetrySyncCallback(this, dialog), "\u786E\u5B9A");
                    dialog.setCancelButton(new CancelRetryCallback(this), "\u53D6\u6D88");
                    dialog.showNext();
                } else {
                    ConnectivityManager cm = (ConnectivityManager) fragment.context.getSystemService("connectivity");
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    // With no active network, or one that is not available, the failure text stays
                    // visible in place of the list. With a network up, only the overlay is hidden
                    // and a toast shows.
                    if (ni == null || !ni.isAvailable()) {
                        fragment.swipeRefresh.setRefreshing(false);
                        fragment.loadingLayout.setVisibility(View.GONE);
                        fragment.loadingText.setText("\u52A0\u8F7D\u5931\u8D25\uFF01");
                        fragment.loadingText.setVisibility(View.VISIBLE);
                        Toast.makeText(fragment.context, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u72B6\u51B5~", Toast.LENGTH_SHORT).show();
                    } else {
                        fragment.swipeRefresh.setRefreshing(false);
                        fragment.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(fragment.context, "\u670D\u52A1\u5668\u5F02\u5E38\uFF0C\u540C\u6B65\u5931\u8D25", Toast.LENGTH_SHORT).show();
                    }
                }
            } else
                if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")) {
                    fragment.swipeRefresh.setRefreshing(true);
                    // refreshPending is static, so it is shared by every GoodsFragment instance.
                    GoodsFragment.refreshPending = true;
                } else
                    if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsHouse")) {
                        // This action is matched and returns without touching the fragment.
                        return;
                    } else
                        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods")) {
                            fragment.loadingLayout.setVisibility(View.GONE);
                            fragment.swipeRefresh.setRefreshing(true);
                            // The stored goodsexp version value goes to syncExp, and results go to
                            // the fragment's syncHandler under code 5.
                            String goodsexp = VersionDao.getInstance().getVersionValue("goodsexp");
                            new GoodsHttpInterface(fragment.context, fragment.syncHandler, 5).syncExp(goodsexp);
                        } else
                            if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.goodsDownShelf")) {
                                fragment.loadingLayout.setVisibility(View.VISIBLE);
                                String str = fragment.goodsNumText.getText().toString();
                                // Drops the label's first and last characters and subtracts one,
                                // so a label of (12) becomes (11). If the inner text is not an
                                // integer, valueOf throws NumberFormatException.
                                Integer ss = Integer.valueOf(str.substring(1, str.length() - 1).toString()) - 1;
                                fragment.goodsNumText.setText((new StringBuilder("(")).append(ss).append(")").toString());
                                fragment.loadingLayout.setVisibility(View.GONE);
                            }
    }

    final GoodsFragment fragment;
}
