/*
 * Orders goods so that those whose barcode is in the GoodsHouseAdapter's selectedIds come before
 * the rest.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

class GoodsHouseSelectedFirstComparator implements Comparator {
    final GoodsHouseAdapter adapter;


    GoodsHouseSelectedFirstComparator(GoodsHouseAdapter adapter) {
        this.adapter = adapter;
    }


    /**
     * Returns -1 when only a is selected, 1 when only b is, and 0 when both or neither are, so a
     * stable sort keeps the original order inside each group.
     */
    public int compareSelected(GoodsBean a, GoodsBean b) {
        if ((this.adapter.selectedIds.contains(a.barcode)) && (!this.adapter.selectedIds.contains(b.barcode))) {
            return -1;
        }
        if ((!this.adapter.selectedIds.contains(a.barcode)) && (this.adapter.selectedIds.contains(b.barcode))) {
            return 1;
        }

        return 0;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareSelected((GoodsBean) a, (GoodsBean) b);
    }
}
