/*
 * Sort order that UntreatedLoadTask applies to pending orders: top descending, then createTime
 * descending, returning 0 only when both match.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.Comparator;

import com.obnovia.lib.xxbiz.bean.OrderBean;

public class UntreatedComparator implements Comparator {
	final OrderUntreatedFragment fragment;
	
	public UntreatedComparator(OrderUntreatedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object object1, Object object2) {
		OrderBean o1 = (OrderBean) object1;
		OrderBean o2 = (OrderBean) object2;
		return compareOrders(o1, o2);
	}

	public int compareOrders(OrderBean o1, OrderBean o2) {
		if (o1.top > o2.top) { // 置顶大的在前面(top相同的情况下按创建时间排序)
			return -1;
		} else if (o1.top < o2.top) {
			return 1;
		} else {
			if (o2.createTime > o1.createTime) { // createTime大的在前面
				return 1;
			} else if (o2.createTime < o1.createTime) {
				return -1;
			} else {
				// Ties return 0, and Collections.sort is stable, so such orders keep the order in
				// which the DAO returned them.
				return 0;
			}
		}
	}
}
