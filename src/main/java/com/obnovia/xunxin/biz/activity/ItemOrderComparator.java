/*
 * Orders GoodsClass items ascending by their sort field.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.GoodsClass;

class ItemOrderComparator implements Comparator<GoodsClass> {
    public int compareByOrder(GoodsClass cls1, GoodsClass cls2) {
        // Subtraction gives the sign: sort 3 against 5 returns -2, so 3 comes first.
        return cls1.sort - cls2.sort;
    }

    @Override
    public int compare(GoodsClass lhs, GoodsClass rhs) {
        return compareByOrder(lhs, rhs);
    }
}
