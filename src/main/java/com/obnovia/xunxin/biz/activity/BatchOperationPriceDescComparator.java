/*
 * Orders GoodsBean items by effective price, highest first, for sorting lists; compare casts both
 * objects to GoodsBean, so the list must hold only goods.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class BatchOperationPriceDescComparator implements Comparator {
    final BatchOperationGoodsActivity activity;

    public BatchOperationPriceDescComparator(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the same price choice as BatchOperationPriceAscComparator, reversed so the highest price comes
     * first. Example: 10.0 and 8.0 order as 10.0, 8.0.
     */
    public int compareByPrice(GoodsBean goods1, GoodsBean goods2) {
        double price1;
        double price2;
        if (goods1.stateFlag > 0) {
            // A flagged item must carry a non-null promotion, or this read fails.
            price1 = goods1.promotion.newPrice;
        } else {
            price1 = goods1.price;
        }

        if (goods2.stateFlag > 0) {
            price2 = goods2.promotion.newPrice;
        } else {
            price2 = goods2.price;
        }

        // Equal prices return 0; otherwise the lower price sorts later, e.g. 8.0 against 10.0
        // returns 1.
        return price1 == price2 ? 0 : (price1 < price2 ? 1 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPrice((GoodsBean) o1, (GoodsBean) o2);
    }

}
