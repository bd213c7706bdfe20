package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Comparator: sort by sales volume ascending (lowest first).
 */
public class SalesComparator implements Comparator {
    final BatchEditGoodsActivity activity;

    public SalesComparator(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /** Compares two goods by sales volume. */
    public int compareGoods(GoodsBean a, GoodsBean b) {
        // Example: salesVol 3 against 7 returns -1, so the item with 3 comes first; equal volumes
        // give 0.
        if (a.salesVol == b.salesVol) {
            return 0;
        } else {
            return (a.salesVol > b.salesVol) ? 1 : -1;
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareGoods((GoodsBean) obj1, (GoodsBean) obj2);
    }
}
