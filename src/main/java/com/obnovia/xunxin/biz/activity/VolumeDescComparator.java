/*
 * Orders goods by salesVol descending, using comparisons rather than subtraction to build the
 * result.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * 销量从大到小 比较器
 */
public class VolumeDescComparator implements Comparator {
    final BatchOperationGoodsActivity activity;

    public VolumeDescComparator(BatchOperationGoodsActivity activity) {
        this.activity = activity;
    }

    public int compareByVolume(GoodsBean goods1, GoodsBean goods2) {
        // Example: volumes 2 and 7 return 1, so 7 sorts first; equal volumes return 0, and a
        // stable sort keeps their earlier order.
        return goods1.salesVol == goods2.salesVol ? 0 : (goods1.salesVol < goods2.salesVol ? 1 : -1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByVolume((GoodsBean) o1, (GoodsBean) o2);
    }
}
