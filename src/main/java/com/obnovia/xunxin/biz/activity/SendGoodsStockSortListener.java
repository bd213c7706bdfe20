/*
 * Switches between a name sort and a code sort on each click, using the activity's refreshing
 * flag. The first click calls sortByName with pageIndex 3 and sets the flag. The next click calls
 * sortByCode with pageIndex 4 and clears it. Either way, the sales header text and image are
 * highlighted, and the price and storage headers are drawn plain.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 商品编号排序
 */
class SendGoodsStockSortListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsStockSortListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(!activity.refreshing){
            activity.pageIndex = 3;
            activity.sortByName(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.refreshing = true;
        }else{
            activity.pageIndex = 4;
            activity.sortByCode(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.refreshing = false;
        }
        // Clearing selectAllEnabled lets the default-sort header re-sort on its next click.
        activity.selectAllEnabled = false;
        activity.normalSortText.setTextColor(Color.BLACK);
        activity.priceSortText.setTextColor(Color.BLACK);
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
