/*
 * Orders goods by storage from highest down. Storage -1 is first mapped to Integer.MAX_VALUE, so
 * those goods lead the list.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * @ClassName: GoodsSortDescComparator
 * @Description: 按库存从高到低排序，库存为-1的视为最大
 * 
 */
public class GoodsSortDescComparator implements Comparator {
	final SendGoodsActivity activity;

	public GoodsSortDescComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareBySortDesc(GoodsBean o1, GoodsBean o2) {
		int c2 = o2.storage == -1 ? Integer.MAX_VALUE : o2.storage;
		int c1 = o1.storage == -1 ? Integer.MAX_VALUE : o1.storage;
		// Example: 5 against -1 compares 5 with MAX_VALUE; 5 is smaller, so the result is 1 and
		// the -1 good sorts ahead.
		return c1 == c2 ? 0 : c1 < c2 ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareBySortDesc((GoodsBean) o1, (GoodsBean) o2);
	}
}
