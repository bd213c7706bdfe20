/*
 * Confirm-button callback for the delete dialog: it starts the server-side delete of the goods
 * that DeleteGoodsClickListener chose, then closes the dialog.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class ConfirmDeleteListener implements ButtonCallback {
    final DeleteGoodsClickListener listener;
    private final CommonDialog dialog;

    ConfirmDeleteListener(DeleteGoodsClickListener listener, CommonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        this.listener.adapter.loadingView.setVisibility(View.VISIBLE);
        // Request code 1 makes GoodsHandler treat the reply as a delete result, and
        // adapter.deleteGoods must already hold the tapped bean.
        new GoodsHttpInterface(this.listener.adapter.context, this.listener.adapter.handler, 1).deleteGoods(this.listener.adapter.deleteGoods.goodsId + "");
        dialog.dismiss();
    }
}
