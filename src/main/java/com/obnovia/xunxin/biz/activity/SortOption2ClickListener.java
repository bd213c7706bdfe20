/*
 * Click handler for the sales sort control. pendingSave flips on each click, so clicks alternate
 * between sortByCreated as mode 3 and sortByStorage as mode 4. After each sort, goodsItems is
 * handed to the adapter and the sales indicator is highlighted. Clearing enabled lets the default
 * option re-sort on its next click; pendingLoad and pendingDelete are left unchanged.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Sort option 2 on the sales column.
 * Toggles between sort mode 3 and sort mode 4.
 */
class SortOption2ClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    SortOption2ClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // LoadGoodsListTask and SortOption0ClickListener reset pendingSave to false, so the next
        // click here gives mode 3, then mode 4, then mode 3 again.
        if (activity.pendingSave) {
            // Second click: sort mode 4
            activity.sortMode = 4;
            activity.sortByStorage(activity.goodsItems);
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pendingSave = false;
        } else {
            // First click: sort mode 3
            activity.sortMode = 3;
            activity.sortByCreated(activity.goodsItems);
            activity.goodsAdapter.setGoods(activity.goodsItems);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.pendingSave = true;
        }

        activity.enabled = false;

        // Highlight sales sort indicator, others in black
        activity.normalSortText.setTextColor(Color.BLACK);
        activity.priceSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
