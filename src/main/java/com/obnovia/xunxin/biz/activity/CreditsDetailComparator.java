/*
 * Orders credit records newest first. compare casts both objects to CreditRecord and subtracts
 * their createTime values in reverse order.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.CreditRecord;

public class CreditsDetailComparator implements Comparator {
    final CreditsDetailFragment owner;

    public CreditsDetailComparator(CreditsDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Times 100 and 200 give 200 - 100 = 100, which is positive, so the record with time 200 sorts
     * ahead.
     */
    public int compareRecords(CreditRecord record1, CreditRecord record2) {
        return record2.createTime - record1.createTime;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareRecords((CreditRecord) obj1, (CreditRecord) obj2);
    }
}
