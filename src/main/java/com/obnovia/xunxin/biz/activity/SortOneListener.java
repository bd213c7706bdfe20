/*
 * Two-state toggle on the price sort control: taps alternate between mode 1, which calls
 * sortBySales, and mode 2, which calls sortByPrice. Each tap refreshes the adapter with goodsItems
 * and leaves the price label and icon as the only highlighted sort.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Color;
import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class SortOneListener implements View.OnClickListener {

    SortOneListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Mode 1 comes first after a default-order tap, because DefaultSortListener clears
        // flagD. The sales and storage toggles are left as they are here.
        if (!fragment.flagD) {
            fragment.sortMode = 1;
            fragment.sortBySales(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            // flagD flips after each sort, so taps run modes 1, 2, 1, 2 until a default-order tap
            // clears it.
            fragment.flagD = true;
        } else {
            fragment.sortMode = 2;
            fragment.sortByPrice(fragment.goodsItems);
            fragment.goodsAdapter.setItems(fragment.goodsItems);
            fragment.goodsAdapter.notifyDataSetChanged();
            fragment.flagD = false;
        }
        // Clearing frontEndSort lets the next tap on the default label run its re-sort again.
        fragment.frontEndSort = false;
        fragment.sortNormalView.setTextColor(Color.BLACK);
        fragment.priceSortText.setTextColor(Color.rgb(164, 1, 1));
        fragment.priceSortIcon.setImageResource(R.drawable.goods_list_sort_img_p);
        fragment.storageSortText.setTextColor(Color.rgb(0, 0, 0));
        fragment.storageSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
        fragment.salesSortText.setTextColor(Color.rgb(0, 0, 0));
        fragment.salesSortIcon.setImageResource(R.drawable.goods_list_sort_img_n);
    }

    final GoodsFragment fragment;
}
