/*
 * Click handler for the storage sort control. pendingDelete flips on each click, so clicks
 * alternate between sortByCode as mode 5 and sortByStatus as mode 6. After each sort, goodsItems
 * is handed to the adapter and the storage indicator is highlighted. Clearing enabled lets the
 * default option re-sort on its next click; pendingLoad and pendingSave are left unchanged.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Sort option 3 on the storage column.
 * Toggles between sort mode 5 and sort mode 6.
 */
class SortOption3ClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    SortOption3ClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // LoadGoodsListTask and SortOption0ClickListener reset pendingDelete to false, so the next
        // click here gives mode 5, then mode 6, then mode 5 again.
        if (activity.pendingDelete) {
            // Second click: sort mode 6
            activity.sortMode = 6;
            activity.sortByStatus(activity.goodsItems);
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pendingDelete = false;
        } else {
            // First click: sort mode 5
            activity.sortMode = 5;
            activity.sortByCode(activity.goodsItems);
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pendingDelete = true;
        }

        activity.enabled = false;

        // Highlight storage sort indicator, others in black
        activity.normalSortText.setTextColor(Color.BLACK);
        activity.storageSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.priceSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
