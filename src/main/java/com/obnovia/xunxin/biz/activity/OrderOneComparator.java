/*
 * Comparator that sorts OrderBean items by deliveryTime, latest first, for
 * OrderOneFragment.sortList.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.OrderBean;

import java.util.Comparator;

public class OrderOneComparator implements Comparator {

	final OrderOneFragment fragment;
	public OrderOneComparator(OrderOneFragment fragment){
		this.fragment = fragment;
	}
	
	public int compareOrders(OrderBean object1, OrderBean object2) {
		int result = 0;
		// The explicit comparisons return only 1, 0 or -1. E.g. object1 at 100 and object2 at 200
		// return 1, so the 200 order sorts first.
		if (object2.deliveryTime > object1.deliveryTime) {
			result = 1;
		} else if (object2.deliveryTime == object1.deliveryTime) {
			result = 0;
		} else if (object2.deliveryTime < object1.deliveryTime) {
			result = -1;
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareOrders((OrderBean)lhs,(OrderBean)rhs);
	}
}
