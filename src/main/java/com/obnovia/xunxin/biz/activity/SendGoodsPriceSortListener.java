/*
 * Switches the goods list between a price sort and the default sort on each click, using the
 * activity's editing flag as the toggle. The first click sorts by price with pageIndex 1 and sets
 * the flag. The next click calls sortDefault with pageIndex 2 and clears it. Either way, the price
 * header is drawn highlighted and the other headers are drawn plain.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * 价格排序
 */
class SendGoodsPriceSortListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsPriceSortListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if(!activity.editing){
            activity.pageIndex = 1;
            activity.sortByPrice(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.editing = true;
        }else{
            activity.pageIndex = 2;
            activity.sortDefault(activity.goods);
            activity.goodsAdapter.setGoods(activity.goods);
            activity.goodsAdapter.notifyDataSetChanged();
            activity.editing = false;
        }
        // Clearing selectAllEnabled lets the default-sort header re-sort on its next click.
        activity.selectAllEnabled = false;
        activity.normalSortText.setTextColor(Color.BLACK);
        activity.priceSortText.setTextColor(Color.rgb(164, 1, 1));
        activity.priceSortImage.setImageResource(R.drawable.goods_list_sort_img_p);
        activity.storageSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.storageSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
        activity.salesSortText.setTextColor(Color.rgb(0, 0, 0));
        activity.salesSortImage.setImageResource(R.drawable.goods_list_sort_img_n);
    }
}
