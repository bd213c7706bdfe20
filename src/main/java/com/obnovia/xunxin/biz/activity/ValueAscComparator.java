/*
 * Orders goods by salesVol from high to low, with equal volumes comparing as 0. For volumes 4, 10
 * and 7 the order is 10, 7, 4.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class ValueAscComparator implements Comparator {				// 按销量降序
	
	final GoodsFragment fragment;
	
	public ValueAscComparator(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	public int compareValueAsc(GoodsBean arg0, GoodsBean arg1) {
		if (arg0.salesVol == arg1.salesVol) {
			return 0;
		} else {
			return arg0.salesVol < arg1.salesVol ? 1 : -1;
		}
	}
	
	public int compare(Object arg0, Object arg1) {
		return compareValueAsc((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
