/*
 * Confirm callback of the move dialog built by OrderPinnedDeleteListener. It dismisses the dialog
 * and takes the adapter's edited goods as selectedGoods. If there are any, it sends their ids and
 * the chosen category's text to removeClassGoods under request code 7. GoodsEditHandler's case 7
 * later reads these same activity fields.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm button for the move-to-category dialog.
 * Collects selected goods IDs and sends a move request to the server.
 */
class OrderConfirmClickListener implements ButtonCallback {
    final OrderPinnedDeleteListener holder;
    private final CommonDialog dialog;

    OrderConfirmClickListener(OrderPinnedDeleteListener ctx, CommonDialog d) {
        this.holder = ctx;
        this.dialog = d;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        holder.activity.loadingLayout.setVisibility(View.VISIBLE);
        // Stored on the activity rather than locally, because the code 7 reply writes the new
        // category into these same goods.
        holder.activity.selectedGoods = holder.activity.goodsAdapter.getEditedGoods();

        if (holder.activity.selectedGoods.size() != 0) {
            // Collect selected goods IDs
            List<String> goodsIds = new ArrayList<String>();
            for (int i = 0; i < holder.activity.selectedGoods.size(); i++) {
                goodsIds.add(String.valueOf(((GoodsBean) holder.activity.selectedGoods.get(i)).goodsId));
            }

            // Send the move request to the server
            GoodsHttpInterface httpClient = new GoodsHttpInterface(
                holder.activity.context,
                holder.activity.adapterCallback,
                7
            );
            httpClient.removeClassGoods(goodsIds, holder.activity.goodsSelection.text);
        } else {
            // With nothing selected no request is sent, so the overlay shown above is hidden again
            // here.
            holder.activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(holder.activity.context, "\u8bf7\u9009\u62e9\u5546\u54c1", Toast.LENGTH_SHORT).show();
        }

        // Hide the panel
        holder.activity.goodsPanel.setVisibility(View.GONE);
        // The panel is closed in both branches, whether or not a request went out.
        holder.activity.goodsPanelBg.setVisibility(View.GONE);
    }
}
