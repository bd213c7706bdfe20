package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Comparator: sort by price ascending (lowest first).
 */
public class PriceAscComparator implements Comparator {
    final BatchEditGoodsActivity activity;

    public PriceAscComparator(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /** Compares two goods by effective price (promotion price or regular price). */
    public int compareGoods(GoodsBean a, GoodsBean b) {
        // A positive stateFlag selects promotion.newPrice, so promotion must be non-null then.
        // Example: price 10, promotion 8 and stateFlag 1 compare as 8.
        double priceA = a.stateFlag > 0 ? a.promotion.newPrice : a.price;
        double priceB = b.stateFlag > 0 ? b.promotion.newPrice : b.price;

        if (priceA == priceB) {
            return 0;
        } else {
            return (priceA > priceB) ? 1 : -1;
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareGoods((GoodsBean) obj1, (GoodsBean) obj2);
    }
}
