package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Sort option 0: default order.
 * Resets sort to name order and refreshes the list adapter.
 */
class SortOption0ClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    SortOption0ClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /**
     * enabled being true means default order is already shown, so a repeated click skips the
     * resort and the indicator reset.
     */
    @Override
    public void onClick(View v) {
        // If not already in default order, switch to it
        if (!activity.enabled) {
            activity.enabled = true;
            activity.sortMode = 0;
            activity.sortByName(activity.goodsItems);

            // Refresh the adapter
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();

            // Highlight the default sort indicator, others in black
            activity.normalSortText.setTextColor(Color.rgb(164, 1, 1));
            // Color.BLACK equals the rgb(0, 0, 0) used by the other sort listeners.
            activity.priceSortText.setTextColor(Color.BLACK);
            activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
            activity.storageSortText.setTextColor(Color.BLACK);
            activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
            activity.salesSortText.setTextColor(Color.BLACK);
            activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        }

        // Reset all toggle flags of the other sort options
        activity.pendingLoad = false;
        // The flags are cleared even when the order was already default, so the next price, sales
        // or storage click starts with its first mode.
        activity.pendingSave = false;
        activity.pendingDelete = false;
    }
}
