/*
 * Orders goods for the default list: goods with a non-zero top come first, ordered by top
 * descending, and goods with top 0 follow, ordered by sort descending.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

class DefaultSortComparator implements Comparator {
    final BatchOperationGoodsActivity activity;

    DefaultSortComparator(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    public int compareItems(GoodsBean goods1, GoodsBean goods2) {
        int result = 0;
        // Example: tops 3 and 5 return 1, so the top-5 goods sorts first; tops 0 and 2 reach the
        // next branch and return 1, pushing the top-0 goods after.
        if (goods1.top != 0 && goods2.top != 0) {
            //记得判断相等
            if(goods2.top == goods1.top) {
                result = 0;
            } else {
                result = goods2.top > goods1.top ? 1 : -1;
            }
            return result;
        } else if (goods1.top == 0 && goods2.top != 0) {
            return 1;
        } else if (goods1.top != 0 && goods2.top == 0) {
            return -1;
        } else if (goods1.top == 0 && goods2.top == 0 && goods2.sort != goods1.sort) {
            return goods2.sort > goods1.sort ? 1 : -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((GoodsBean) o1, (GoodsBean) o2);
    }
}
