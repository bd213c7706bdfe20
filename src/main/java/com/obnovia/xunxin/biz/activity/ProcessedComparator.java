/*
 * Sort order that ProcessedLoadTask applies to processed orders. Orders with a higher top value
 * come first; orders with the same top are ordered by jiedanTime descending; the result is 0 only
 * when both values match.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.OrderBean;

public class ProcessedComparator implements Comparator {
	final OrderProcessedFragment fragment;
	public ProcessedComparator(OrderProcessedFragment fragment) {
		this.fragment = fragment;
	} 

	@Override
	public int compare(Object object1, Object object2) {
		OrderBean o1 = (OrderBean) object1;
		OrderBean o2 = (OrderBean) object2;
		return compareOrders(o1, o2);
	}

	public int compareOrders(OrderBean o1, OrderBean o2) {
		if (o1.top > o2.top) {
			return -1;
		} else if (o1.top < o2.top) {
			return 1;
		} else {
			// Example: with equal top values, jiedanTime 200 sorts before 100, because o2 holding
			// the larger value returns 1.
			if ((o2.jiedanTime > o1.jiedanTime)) {
				return 1;
			} else if (o2.jiedanTime < o1.jiedanTime) {
				return -1;
			} else {
				return 0;
			}
		}
	}
}
