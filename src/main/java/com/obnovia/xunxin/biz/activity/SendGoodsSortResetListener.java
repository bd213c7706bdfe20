/*
 * Restores the default goods order and resets the sort headers. The re-sort runs only while
 * selectAllEnabled is false, and every other sort listener sets it false on each click. After
 * re-sorting, it sets the flag, uses pageIndex 0 and highlights only the default header.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 默认排序
 */
class SendGoodsSortResetListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsSortResetListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(!activity.selectAllEnabled){
            activity.selectAllEnabled = true;
            activity.pageIndex = 0;
            activity.sortGoods(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.normalSortText.setTextColor(Color.rgb(164, 1, 1));
            activity.priceSortText.setTextColor(Color.BLACK);
            activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
            activity.storageSortText.setTextColor(Color.BLACK);
            activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
            activity.salesSortText.setTextColor(Color.BLACK);
            activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        }
        // Clearing the three toggle flags makes the next click on any sort header start from its
        // first branch, for example a price sort before the default sort.
        activity.editing = false;
        activity.refreshing = false;
        activity.running = false;
    }
}
