/*
 * Sorts OrderBean objects for the order list: a higher top value first, then a lower state, then
 * newest first within a state using the time field that belongs to that state.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.xxbiz.bean.OrderBean;

import java.util.Comparator;

public class OrderListComparator implements Comparator {

	final OrderListAdapter owner;

	public OrderListComparator(OrderListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Larger top comes first, e.g. top 3 vs 1 returns -1. For equal top, lower state comes first;
	 * for equal state, the state chooses the field, newest first.
	 */
	public int compareOrders(OrderBean o1, OrderBean o2) {
		// When o1.top is larger, this block is skipped and the method returns -1 at the end.
		if (o1.top <= o2.top) {
			if (o1.top == o2.top) {
				if (o1.orderState != o2.orderState)
					return o1.orderState < o2.orderState ? -1 : 1;
				// State 0 compares createTime, 1 jiedanTime, 2 deliveryTime, and 3 or 4 closeTime;
				// any other state reaches the return 0 below.
				if (o1.orderState == 0) {
					if (o2.createTime > o1.createTime)
						return 1;
					if (o2.createTime == o1.createTime)
						return 0;
					if (o2.createTime < o1.createTime)
						return -1;
				} else if (o1.orderState == 1) {
					if (o2.jiedanTime == o1.jiedanTime)
						return 0;
					if (o2.jiedanTime > o1.jiedanTime)
						return 1;
					if (o2.jiedanTime < o1.jiedanTime)
						return -1;
				} else {
					if (o1.orderState == 2)
						return o2.deliveryTime - o1.deliveryTime;
					if ((o1.orderState == 3) || (o1.orderState == 4))
						return o2.closeTime - o1.closeTime;
				}
			} else if (o1.top < o2.top) {
				return 1;
			}
			return 0;
		}
		return -1;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareOrders((OrderBean) arg0, (OrderBean) arg1);
	}
}
