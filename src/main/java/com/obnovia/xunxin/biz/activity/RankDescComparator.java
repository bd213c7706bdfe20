/*
 * Orders goods by storage from low to high. A storage of -1 counts as Integer.MAX_VALUE, so those
 * items sort last. For storages 5, -1 and 3 the order is 3, 5, -1.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class RankDescComparator implements Comparator {			//按库存升序
	
	final GoodsFragment fragment;
	
	public RankDescComparator(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	public int compareRankDesc(GoodsBean arg0, GoodsBean arg1) {
		int arg0stock = arg0.storage == -1 ? Integer.MAX_VALUE : arg0.storage;
		int arg1stock = arg1.storage == -1 ? Integer.MAX_VALUE : arg1.storage;
		if (arg0stock == arg1stock) {
			return 0;
		} else {
			return arg0stock > arg1stock ? 1 : -1;
		}
	}

	public int compare(Object arg0, Object arg1) {
		return compareRankDesc((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
