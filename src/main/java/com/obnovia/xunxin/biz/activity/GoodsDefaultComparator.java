package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Default goods sorting comparator.
 * Items with a non-zero "top" rank above the others; then by "sort" field, descending.
 */
class GoodsDefaultComparator implements Comparator {
    final BatchEditGoodsActivity activity;

    GoodsDefaultComparator(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /** Returns comparison: items with higher "top" values come first, then by "sort" field. */
    public int compareGoods(GoodsBean a, GoodsBean b) {
        int result = 0;

        // Example: top 0 against top 2 gives 1, so the item with top 2 comes first; a.top 3
        // against b.top 5 also gives 1, so 5 comes first.
        if (a.top == 0.0 || b.top == 0.0) {
            // At least one has no "top"
            if (a.top == 0.0 && b.top != 0.0) {
                result = 1;  // b (with top) ranks first
            } else if (a.top != 0.0 && b.top == 0.0) {
                result = -1; // a (with top) ranks first
            } else if (a.top == 0.0 && b.top == 0.0) {
                // Neither has "top" — compare by sort field
                if (b.sort != a.sort) {
                    // Equal sort values give 0; with top 0 on both, sort 4 comes before sort 1.
                    result = (b.sort > a.sort) ? 1 : -1;
                }
            }
        } else {
            // Both have "top" — higher top ranks first
            if (b.top != a.top) {
                result = (b.top > a.top) ? 1 : -1;
            }
        }

        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareGoods((GoodsBean) obj1, (GoodsBean) obj2);
    }
}
