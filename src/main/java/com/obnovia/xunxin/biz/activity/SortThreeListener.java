/*
 * Two-state toggle on the storage sort control: taps alternate between mode 5, which calls
 * sortByCreated, and mode 6, which calls sortByRank. Each tap refreshes the adapter with
 * goodsItems and leaves the storage label and icon as the only highlighted sort.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SortThreeListener implements View.OnClickListener {

    SortThreeListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Mode 5 comes first after a default-order tap, because DefaultSortListener clears
        // flagF. The price and sales toggles keep their state.
        if (!fragment.flagF) {
            fragment.sortMode = 5;
            fragment.sortByCreated(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            // flagF flips after each sort, so taps run modes 5, 6, 5, 6 until a default-order tap
            // clears it.
            fragment.flagF = true;
        } else {
            fragment.sortMode = 6;
            fragment.sortByRank(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            fragment.flagF = false;
        }
        // Clearing frontEndSort lets the next tap on the default label run its re-sort again.
        fragment.frontEndSort = false;
        fragment.sortNormalView.setTextColor(Color.BLACK);
        fragment.storageSortText.setTextColor(Color.rgb(164, 1, 1));
        fragment.storageSortIcon.setImageResource(R.drawable.goods_list_sort_img_p);
        fragment.priceSortText.setTextColor(Color.rgb(0, 0, 0));
        fragment.priceSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
        fragment.salesSortText.setTextColor(Color.rgb(0, 0, 0));
        fragment.salesSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
    }

    final GoodsFragment fragment;
}
