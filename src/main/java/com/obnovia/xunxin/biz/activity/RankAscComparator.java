/*
 * Orders goods by storage from high to low, treating a storage of -1 as larger than any real value
 * so those items come first. For storages 5, -1 and 3 the order is -1, 5, 3.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class RankAscComparator implements Comparator {			// 按库存降序
	
	final GoodsFragment fragment;
	
	public RankAscComparator(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	public int compareRankAsc(GoodsBean arg0, GoodsBean arg1) {
		int arg0Storage = (arg0.storage == -1) ? Integer.MAX_VALUE : arg0.storage;
		int arg1Storage = (arg1.storage == -1) ? Integer.MAX_VALUE : arg1.storage;		
		if (arg0Storage == arg1Storage) {
			return 0;
		} else {
			return arg0Storage < arg1Storage ? 1 : -1;
		}
	}
	
	public int compare(Object arg0, Object arg1) { 
		return compareRankAsc((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
