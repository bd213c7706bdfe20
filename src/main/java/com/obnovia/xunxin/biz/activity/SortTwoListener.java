/*
 * Two-state toggle on the sales sort control: taps alternate between mode 3, which calls
 * sortByTime, and mode 4, which calls sortByStorage. Each tap refreshes the adapter with
 * goodsItems and leaves the sales label and icon as the only highlighted sort.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SortTwoListener implements View.OnClickListener {

    SortTwoListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Mode 3 comes first after a default-order tap, because DefaultSortListener clears
        // flagE. The price and storage toggles keep their state.
        if (!fragment.flagE) {
            fragment.sortMode = 3;
            fragment.sortByTime(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            // flagE flips after each sort, so taps run modes 3, 4, 3, 4 until a default-order tap
            // clears it.
            fragment.flagE = true;
        } else {
            fragment.sortMode = 4;
            fragment.sortByStorage(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            fragment.flagE = false;
        }
        // Clearing frontEndSort lets the next tap on the default label run its re-sort again.
        fragment.frontEndSort = false;
        fragment.sortNormalView.setTextColor(Color.BLACK);
        fragment.priceSortText.setTextColor(Color.rgb(0, 0, 0));
        fragment.priceSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
        fragment.salesSortText.setTextColor(Color.rgb(164, 1, 1));
        fragment.salesSortIcon.setImageResource(R.drawable.goods_list_sort_img_p);
        fragment.storageSortText.setTextColor(Color.rgb(0, 0, 0));
        fragment.storageSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
    }

    final GoodsFragment fragment;
}
