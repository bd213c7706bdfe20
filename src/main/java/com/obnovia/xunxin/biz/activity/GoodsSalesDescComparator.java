/*
 * Orders goods by salesVol from highest down; equal volumes compare as 0.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * @ClassName: GoodsSalesDescComparator
 * @Description: 销量从高到低
 * 
 */
public class GoodsSalesDescComparator implements Comparator {
	final SendGoodsActivity activity;

	public GoodsSalesDescComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareBySalesDesc(GoodsBean o1, GoodsBean o2) {
		// Example: volumes 7 and 40 give 7 < 40, so the result is 1 and the good with 40 sorts
		// first.
		int compare = o1.salesVol == o2.salesVol ? 0 : o1.salesVol < o2.salesVol ? 1
				: -1;
		return compare;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareBySalesDesc((GoodsBean) o1, (GoodsBean) o2);
	}
}
