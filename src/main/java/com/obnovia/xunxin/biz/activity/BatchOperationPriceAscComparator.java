package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class BatchOperationPriceAscComparator implements Comparator {
    final BatchOperationGoodsActivity activity;

    public BatchOperationPriceAscComparator(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    /**
     * Goods with stateFlag above 0 are compared by promotion.newPrice instead of price, lowest first.
     * Example: price 10.0 against a flagged item with promotion.newPrice 8.0 puts the flagged one first.
     */
    public int compareByPrice(GoodsBean goods1, GoodsBean goods2) {
        double price1;
        double price2;
        if (goods1.stateFlag > 0) {
            price1 = goods1.promotion.newPrice;
        } else {
            price1 = goods1.price;
        }

        if (goods2.stateFlag > 0) {
            price2 = goods2.promotion.newPrice;
        } else {
            price2 = goods2.price;
        }

        return price1 == price2 ? 0 : (price1 > price2 ? 1 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPrice((GoodsBean) o1, (GoodsBean) o2);
    }

}
