/*
 * Restores the default order of the goods list. On the first tap after another sort it sets
 * sortMode 0, re-sorts goodsItems through sortByMode, refreshes the adapter and colours only the
 * default label red.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class DefaultSortListener implements View.OnClickListener {

    DefaultSortListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // frontEndSort guards this work, so repeated taps on the default label re-sort nothing
        // until a sort listener sets it false again.
        if (!fragment.frontEndSort) {
            fragment.frontEndSort = true;
            fragment.sortMode = 0;
            fragment.sortByMode(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            fragment.sortNormalView.setTextColor(Color.rgb(164, 1, 1));
            fragment.priceSortText.setTextColor(Color.BLACK);
            fragment.priceSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
            fragment.storageSortText.setTextColor(Color.BLACK);
            fragment.storageSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
            fragment.salesSortText.setTextColor(Color.BLACK);
            fragment.salesSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
        }
        // These flags are cleared on every tap, so each toggle listener starts from its first mode
        // next time.
        fragment.flagD = false;
        fragment.flagE = false;
        fragment.flagF = false;
    }

    final GoodsFragment fragment;
}
