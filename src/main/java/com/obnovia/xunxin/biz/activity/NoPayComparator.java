/*
 * Comparator that puts OrderBean items with a larger closeTime first; compare casts both raw
 * arguments to OrderBean and hands them to compareOrders.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.OrderBean;

import java.util.Comparator;

public class NoPayComparator implements Comparator {

	final OrderNoPayActivity activity;
	public NoPayComparator(OrderNoPayActivity activity){
		this.activity = activity;
	}
	
	
	public int compareOrders(OrderBean object1, OrderBean object2) {
		int result = 0;
		// Subtracting object1 from object2 is positive when object2 closed later, e.g. 200 - 100 =
		// 100, so object2 sorts ahead.
		result = object2.closeTime - object1.closeTime;
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareOrders((OrderBean)lhs,(OrderBean)rhs);
	}
}
