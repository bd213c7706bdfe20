/*
 * Switches between a storage sort and a sales sort on each click, using the activity's running
 * flag. The first click calls sortByStorage with pageIndex 5 and sets the flag. The next click
 * calls sortBySales with pageIndex 6 and clears it. Either way, the storage header text and image
 * are highlighted, and the price and sales headers are drawn plain.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 销量排序
 */
class SendGoodsSalesSortListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsSalesSortListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(!activity.running){
            activity.pageIndex = 5;
            activity.sortByStorage(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.running = true;
        }else{
            activity.pageIndex = 6;
            activity.sortBySales(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.running = false;
        }
        // Clearing selectAllEnabled lets the default-sort header re-sort on its next click.
        activity.selectAllEnabled = false;
        activity.normalSortText.setTextColor(Color.BLACK);
        activity.storageSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.priceSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
