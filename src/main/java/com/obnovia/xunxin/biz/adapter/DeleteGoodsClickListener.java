/*
 * Handles a row's delete button: it records the tapped goods on the adapter and shows a
 * confirmation dialog whose confirm button sends the delete request.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

class DeleteGoodsClickListener implements View.OnClickListener {
    final GoodsDownshelfAdapter adapter;

    DeleteGoodsClickListener(GoodsDownshelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Shared state that ConfirmDeleteListener and GoodsHandler read later; a later tap
        // overwrites it.
        adapter.deleteGoods = (GoodsBean) v.getTag();

        CommonDialog commonDialog = new CommonDialog(
                this.adapter.context, this.adapter.tag, 1);
        // A positive stateFlag selects the title warning that promotion info is deleted as well;
        // any other value warns that the action cannot be undone.
        if (this.adapter.deleteGoods.stateFlag > 0) {
            commonDialog.setTitle("确定删除商品？\n（促销信息会一起删除）");
        } else {
            commonDialog.setTitle("确定删除商品？\n（此操作不可恢复）");
        }

        commonDialog.setMessage("");
        commonDialog.setConfirmButton(
                new ConfirmDeleteListener(this, commonDialog), "确定");
        commonDialog.setCancelButton(
                new CancelDeleteListener(this), "取消");
        commonDialog.showNext();
    }
}
