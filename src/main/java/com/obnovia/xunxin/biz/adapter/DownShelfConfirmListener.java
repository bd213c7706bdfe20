/*
 * Starts the down-shelf request once the dialog is confirmed. It shows the adapter's progress
 * view, sets the goods state to 0 and parks the goods in adapter.downGoods. It then sends the
 * change with request code 0, so the reply reaches GoodsResultHandler case 0.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class DownShelfConfirmListener implements ButtonCallback {
    final DownShelfClickListener parent;
    private final GoodsBean goods;
    private final int position;
    private final CommonDialog dialog;

    DownShelfConfirmListener(DownShelfClickListener parent, GoodsBean goods, int position, CommonDialog dialog) {
        this.parent = parent;
        this.goods = goods;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        parent.adapter.progressView.setVisibility(View.VISIBLE);
        goods.state = 0;//商品下架的状态
        // Must be set before the request is sent, because the handler reads downGoods when the
        // reply arrives so it can save it, remove it and check its promotion.
        parent.adapter.downGoods = goods;

        GoodsHttpInterface httpInterface = new GoodsHttpInterface(parent.adapter.context,
                parent.adapter.handler, 0);// 下架
        httpInterface.changeGoodsState(goods);

        parent.adapter.setMode (position);

        // The dialog closes right after the request starts, and the result comes back later
        // through the handler.
        dialog.dismiss();
    }

}
