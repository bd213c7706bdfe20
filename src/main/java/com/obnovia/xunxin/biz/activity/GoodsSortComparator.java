/*
 * Orders goods by storage from lowest up. Storage -1 is mapped to Integer.MAX_VALUE, so those
 * goods sort after every finite stock.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * @ClassName: GoodsSortComparator
 * @Description: 按库存从低到高排序，库存为-1的视为最大
 * 
 */
public class GoodsSortComparator implements Comparator {
	final SendGoodsActivity activity;

	public GoodsSortComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareBySort(GoodsBean o1, GoodsBean o2) {
		// Example: storages 5 and -1 become 5 and MAX_VALUE, so the result is -1 and the stock of
		// 5 comes first.
		int c2 = o2.storage == -1 ? Integer.MAX_VALUE : o2.storage;
		int c1 = o1.storage == -1 ? Integer.MAX_VALUE : o1.storage;
		int compare = c1 == c2 ? 0 : c1 > c2 ? 1
				: -1;
		return compare;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareBySort((GoodsBean) o1, (GoodsBean) o2);
	}
}
