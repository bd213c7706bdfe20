/*
 * Orders income items newest first by comparing their time fields in reverse.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.xunxin.biz.view.IncomeItem;

import java.util.Comparator;

class IncomeDetailComparator implements Comparator {
	final IncomeDetailActivity activity;

	IncomeDetailComparator(IncomeDetailActivity incomedetailactivity) {
		activity = incomedetailactivity;
	}
	public int compareItems(IncomeItem incomeitem, IncomeItem incomeitem1) {
		// Subtracting the first item's time from the second's gives descending order: times 100
		// and 200 give 200 - 100 = 100, so the older item sorts after.
		return incomeitem1.time - incomeitem.time;
	}


	@Override
	public int compare(Object obj, Object obj1) {
		return compareItems((IncomeItem) obj, (IncomeItem) obj1);
	}
}
