/*
 * Opens a confirmation dialog when a row's down-shelf area is clicked. The confirm button gets a
 * DownShelfConfirmListener that carries the same goods, position and dialog, and the cancel button
 * gets a DownShelfCancelListener.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

class DownShelfClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    private final GoodsBean goods;
    private final int position;

    DownShelfClickListener(GoodsListAdapter adapter, GoodsBean goods, int position) {
        this.adapter = adapter;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CommonDialog dialog = new CommonDialog(adapter.context, adapter.TAG, 1);
        // The adapter handles stateFlag values 5, 2, 1 and -1. Positive values get the title
        // warning that the promotion will be deleted too, and -1 gets the plain title.
        if (goods.stateFlag > 0) {
            dialog.setTitle("确定下架商品？\n（促销信息会一起删除）");
        } else {
            dialog.setTitle("确定下架商品？");
        }

        dialog.setMessage("");
        dialog.setConfirmButton(new DownShelfConfirmListener(this, goods, position, dialog),
                "确定");
        dialog.setCancelButton(new DownShelfCancelListener(this), "取消");
        dialog.showNext();
    }
}
