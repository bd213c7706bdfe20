/*
 * Sorts UnionOrder objects newest first by returning item2.createTime minus item1.createTime. Only
 * createTime is compared.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.UnionOrder;

public class UnionOrderAmountComparator implements Comparator
{
	UnionOrderActivity activity;
	
	public UnionOrderAmountComparator(UnionOrderActivity activity)
	{
		this.activity = activity;
	}
	
    public int compareAmount(UnionOrder item1, UnionOrder item2) 
    {
        return item2.createTime -item1.createTime;
    }

    @Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments are cast to UnionOrder, so sorting anything else throws
		// ClassCastException.
		return compareAmount((UnionOrder)o1, (UnionOrder)o2);
	}

}
