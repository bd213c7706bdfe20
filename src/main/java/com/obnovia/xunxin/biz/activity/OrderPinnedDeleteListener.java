package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;

/**
 * Category list item click listener.
 * Shows a confirmation dialog for moving the selected goods to the clicked category.
 */
class OrderPinnedDeleteListener implements AdapterView.OnItemClickListener {
    final BatchEditGoodsActivity activity;

    OrderPinnedDeleteListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /**
     * goodsSelection is kept on the activity because the confirm callback and the handler read it
     * after this method returns.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Get the selected category from the adapter
        activity.goodsSelection = (com.obnovia.lib.xxbiz.bean.TypeItem) activity.typeAdapter.flatItems.get(position);

        // Show confirmation dialog: "确定移动到: xxx?"
        CommonDialog dialog = new CommonDialog(activity.context, "", 1);
        // The title shows the item's code, while the move request later sends its text field.
        dialog.setTitle("\u786e\u5b9a\u79fb\u52a8\u5230:" + activity.goodsSelection.code + "?");
        dialog.setConfirmButton(new OrderConfirmClickListener(this, dialog), "\u786e\u5b9a");
        dialog.setCancelButton(new MoveCancelCallback(this), "\u53d6\u6d88");
        dialog.showNext();
    }
}
