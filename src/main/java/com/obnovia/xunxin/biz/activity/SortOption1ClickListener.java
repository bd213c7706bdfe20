/*
 * Click handler for the price sort control. pendingLoad flips on each click, so clicks alternate
 * between sortByPrice as mode 1 and sortBySales as mode 2. After each sort, goodsItems is handed
 * to the adapter and the price indicator is highlighted. Clearing enabled lets the default option
 * re-sort on its next click; pendingSave and pendingDelete are left unchanged.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Sort option 1 on the price column.
 * Toggles between sort mode 1 and sort mode 2.
 */
class SortOption1ClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    SortOption1ClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // LoadGoodsListTask and SortOption0ClickListener reset pendingLoad to false, so the next
        // click here gives mode 1, then mode 2, then mode 1 again.
        if (activity.pendingLoad) {
            // Second click: sort mode 2
            activity.sortMode = 2;
            activity.sortBySales(activity.goodsItems);
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pendingLoad = false;
        } else {
            // First click: sort mode 1
            activity.sortMode = 1;
            activity.sortByPrice(activity.goodsItems);
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pendingLoad = true;
        }

        activity.enabled = false;

        // Highlight price sort indicator, others in black
        activity.normalSortText.setTextColor(Color.BLACK);
        activity.priceSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
