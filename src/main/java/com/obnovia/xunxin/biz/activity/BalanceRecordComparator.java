/*
 * Orders balance records newest first by subtracting createTime values, for
 * BalanceRecordFragment.sortList; the stored fragment reference is not read here.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.BalanceBean;

/**
 * 余额记录排序比较器.
 * 
 */
public class BalanceRecordComparator implements Comparator{
	final BalanceRecordFragment fragment;
	public BalanceRecordComparator(BalanceRecordFragment context){this.fragment = context;}
	/**
     * 余额记录排序比较，按照创建时间进行降序排序.
     * 
     * @param Balance1 记录1.
     * @param Balance2 记录2.
     * @return 比较结果.
     */
	public int compareRecords(BalanceBean Balance1,BalanceBean Balance2) {
        // Positive when Balance2 is later, so later records sort first; times 100 and 200 give
        // 100, putting the 200 record ahead.
        return  Balance2.createTime - Balance1.createTime;
    }
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast, so the sorted list must hold only BalanceBean objects.
		return compareRecords((BalanceBean)lhs,(BalanceBean)rhs);
	}
}
