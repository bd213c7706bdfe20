/*
 * Orders goods from highest to lowest effective price, the reverse of PriceAscComparator.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Comparator: sort by price descending (highest first).
 */
public class PriceDescComparator implements Comparator {
    final BatchEditGoodsActivity activity;

    public PriceDescComparator(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /** Compares two goods by effective price (reverse order). */
    public int compareGoods(GoodsBean a, GoodsBean b) {
        // Same price rule as PriceAscComparator: a positive stateFlag takes promotion.newPrice.
        // Example: 12 against 9 returns -1, so the item priced 12 sorts first.
        double priceA = a.stateFlag > 0 ? a.promotion.newPrice : a.price;
        double priceB = b.stateFlag > 0 ? b.promotion.newPrice : b.price;

        if (priceA == priceB) {
            return 0;
        } else {
            return (priceA < priceB) ? 1 : -1;
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareGoods((GoodsBean) obj1, (GoodsBean) obj2);
    }
}
