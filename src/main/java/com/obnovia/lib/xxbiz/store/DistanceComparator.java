/*
 * Orders DeliveryInfo entries by ascending distance, breaking ties by ascending isMore;
 * StorePrefs.sortDistances uses it to sort the delivery-area list it parses from preferences.
 */
package com.obnovia.lib.xxbiz.store;

import com.obnovia.lib.xxbiz.bean.DeliveryInfo;

import java.util.Comparator;

/**
 * 配送区域排序对比
 */
public class DistanceComparator implements Comparator {

    final StorePrefs store;

    public DistanceComparator(StorePrefs storePrefs) {
        this.store = storePrefs;
    }

    /**
     * Returns 1, 0 or -1. Example: (distance 5, isMore 1) against (5, 0) gives 1, so the second
     * sorts first; (3, 9) against (5, 0) gives -1, because distance decides before isMore is
     * looked at.
     */
    public int compareDistance(DeliveryInfo distance1, DeliveryInfo distance2) {
        if (distance1.distance > distance2.distance) {
            return 1;
        } else if (distance1.distance == distance2.distance) {
            if (distance1.isMore > distance2.isMore) {
                return 1;
            } else if (distance1.isMore < distance2.isMore) {
                return -1;
            }
            return 0;
        }

        return -1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator entry point; any element that is not a DeliveryInfo throws
        // ClassCastException here.
        return compareDistance((DeliveryInfo) o1, (DeliveryInfo) o2);
    }
}
