/*
 * Toggles the goods list between two orders on each click, using the activity's loadingGoods flag
 * as the toggle state: false sorts by storage and sets sortMode 5, true sorts by sales and sets
 * sortMode 6, and each branch flips the flag. Afterwards the headers always mark storage in red
 * and reset price and sales to black.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 库存排序切换
 */
class SortToggleClickListener implements View.OnClickListener{
    final BatchOperationGoodsActivity activity;

    SortToggleClickListener(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: a first click with loadingGoods false gives storage order and sets it true; the
        // next click gives sales order and sets it false.
        if(!activity.loadingGoods) {
            activity.sortMode = 5;
            activity.sortByStorage(activity.goodsList);
            activity.goodsAdapter.setGoods(activity.goodsList);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.loadingGoods = true;
        } else {
            activity.sortMode = 6;
            activity.sortBySales(activity.goodsList);
            activity.goodsAdapter.setGoods(activity.goodsList);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.loadingGoods = false;
        }
        // Both branches clear selectable. BatchOperationLoadGoodsTask sets it back to true.
        activity.selectable = false;

        activity.normalSortText.setTextColor(Color.BLACK);
        // These header styles are the same for both branches, so the sales order also shows the
        // storage header as active.
        activity.storageSortText.setTextColor(Color.rgb(0xa4, 0x01, 0x01));
        activity.sortWayStorageImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.priceSortText.setTextColor(Color.rgb(0x00, 0x00, 0x00));
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.sortWaySalesText.setTextColor(Color.rgb(0x00, 0x00, 0x00));
        activity.sortWaySalesImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
