/*
 * Orders goods for GoodsFragment: items with a nonzero top come first, ranked by top from high to
 * low, and items with top 0 follow, ranked by sort from high to low.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

class GoodsListSortComparator implements Comparator {
	
	final GoodsFragment fragment;
	
	GoodsListSortComparator(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	public int compareByScoreDesc(GoodsBean arg0, GoodsBean arg1) {
		int sort = 0;
		// Equal nonzero tops, or equal sort values when both tops are 0, return 0 and keep their
		// order in a stable sort such as Collections.sort.
		if (arg0.top != 0 && arg1.top != 0) {
			if (arg1.top != arg0.top) {
				// 按top值从大到小顺序排列
				sort = arg1.top > arg0.top ? 1 : -1;
			}
		} else if (arg0.top == 0 && arg1.top != 0) {
			// Top 0 against top 2 returns 1, placing the top 2 item first.
			sort = 1;
		} else if (arg0.top != 0 && arg1.top == 0) {
			sort = -1;
		} else if (arg0.top == 0 && arg1.top == 0 && arg1.sort != arg0.sort) {
			// 按Sort值从大到小顺序排列
			sort = arg1.sort > arg0.sort ? 1 : -1;
		}
		return sort;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByScoreDesc((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
