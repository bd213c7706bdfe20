/*
 * Compares goods by storage descending, mapping -1 to Integer.MAX_VALUE so those goods sort first.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * 库存从大到小 比较器 库存从大到小，库存足的排前面
 */
public class StockDescComparator implements Comparator {
    final BatchOperationGoodsActivity activity;

    public StockDescComparator(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    public int compareByStock(GoodsBean goods1, GoodsBean goods2) {
        //-1代表无限
        int storageNum1 = goods1.storage == -1 ? Integer.MAX_VALUE : goods1.storage;
        int storageNum2 = goods2.storage == -1 ? Integer.MAX_VALUE : goods2.storage;

        // Reversed test: storages 10 and 4 return -1, putting 10 first; 4 and -1 return 1, putting
        // -1 before 4.
        return storageNum1 == storageNum2 ? 0 : (storageNum1 < storageNum2 ? 1 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByStock((GoodsBean) o1, (GoodsBean) o2);
    }
}
