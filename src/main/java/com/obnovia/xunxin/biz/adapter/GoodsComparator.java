/*
 * Orders goods for Collections.sort. Goods with a non-zero top come first, with the larger top
 * first. The remaining goods follow, ordered by larger sort first. Equal keys give 0, and anything
 * that is not a GoodsBean fails the cast in compare.
 */
package com.obnovia.xunxin.biz.adapter;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

public class GoodsComparator implements Comparator {
    final GoodsListAdapter adapter;

    public GoodsComparator(GoodsListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A positive result puts oldItem after newItem. For example, old top 3 and new top 5 gives 5 -
     * 3 > 0, which returns 1, so the top-5 goods sorts first.
     */
    public int compareItems(GoodsBean oldItem, GoodsBean newItem) {
        int bigger = 0;
        // Only the sign of the difference is used, so fractional top values such as those set by
        // TopClickListener compare correctly.
        if (oldItem.top != 0 && newItem.top != 0) {
            if (newItem.top - oldItem.top > 0) {
                bigger = 1;//交换
            } else if (newItem.top - oldItem.top < 0) {
                bigger = -1;//不交换
            }
        } else if (oldItem.top == 0 && newItem.top != 0) {
            bigger = 1;//交换
        } else if (oldItem.top != 0 && newItem.top == 0) {
            bigger = -1;//不交换
        } else if (oldItem.top == 0 && newItem.top == 0) {
            // Both goods are unpinned, so the sort field decides: old sort 2 and new sort 4
            // returns 1, placing the sort-4 goods first.
            if (newItem.sort - oldItem.sort > 0) {
                bigger = 1;//交换
            } else if (newItem.sort - oldItem.sort < 0) {
                bigger = -1;
            }
        }
        return bigger;
    }

    @Override
    public int compare(Object oldItem, Object newItem) {
        return compareItems((GoodsBean) oldItem, (GoodsBean) newItem);
    }
}
