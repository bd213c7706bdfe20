/*
 * Orders SalesBean items for the fragment's sales list by whether each has expired relative to the
 * current second, and then by createTime.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.SalesBean;

import java.util.Comparator;

public class SalesExpiryComparator implements Comparator
{

	final GoodsSalesFragment fragment;
	
	public SalesExpiryComparator(final GoodsSalesFragment fragment) {
		this.fragment = fragment;
	}

	// Unexpired sales come before expired ones; within each group the larger createTime comes first
	public int compareSalesByExpiry(final SalesBean l, final SalesBean r) {
		int result;
		if (l.endTime < System.currentTimeMillis() / 1000L && r.endTime < System.currentTimeMillis() / 1000L) {
			// For example createTime 100 on the left and 200 on the right gives 100, placing the
			// right one first.
			result = r.createTime - l.createTime;
		} else if (l.endTime < System.currentTimeMillis() / 1000L && r.endTime > System.currentTimeMillis() / 1000L) {
			result = 1;
		} else if (l.endTime > System.currentTimeMillis() / 1000L && r.endTime < System.currentTimeMillis() / 1000L) {
			result = -1;
		} else if (l.endTime > System.currentTimeMillis() / 1000L && r.endTime > System.currentTimeMillis() / 1000L) {
			result = r.createTime - l.createTime;
		} else {
			result = 0;
		}
		return result;
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return this.compareSalesByExpiry((SalesBean)o1, (SalesBean)o2);
	}
}
