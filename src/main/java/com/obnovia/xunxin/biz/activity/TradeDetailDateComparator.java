/*
 * Sorts IncomeItem entries newest first by returning item2.time minus item1.time. For example,
 * times 100 and 250 give 150, so the 250 item comes first.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.xunxin.biz.view.IncomeItem;

class TradeDetailDateComparator implements Comparator {
	TradeDetailActivity activity;
	
	TradeDetailDateComparator(TradeDetailActivity activity)
	{
		this.activity = activity;
	}
	
    public int compareRecords(IncomeItem item1, IncomeItem item2) 
    {
        return item2.time - item1.time;
    }

    @Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments are cast to IncomeItem, so a list of any other type throws
		// ClassCastException.
		return compareRecords((IncomeItem)o1, (IncomeItem)o2);
	}

}
