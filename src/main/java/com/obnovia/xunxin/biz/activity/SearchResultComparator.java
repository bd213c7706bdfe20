package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class SearchResultComparator implements Comparator {

	final StoreSearchActivity activity;

	public SearchResultComparator(StoreSearchActivity activity) {
		super();
		this.activity = activity;
	}

	// topped goods first (higher top value first), the rest by descending sort value
	public int compareGoods(GoodsBean o1, GoodsBean o2) {
		int result = 0;
		if (o1.top == 0 || o2.top == 0) {
			if (o1.top != 0 && o2.top == 0) {
				result = -1;
			} else if (o1.top == 0 && o2.top != 0) {
				result = 1;
			} else {
				// Neither is topped: the larger sort value goes first. Equal sort values
				// compare as 0.
				if ((o2.sort - o1.sort) > 0) {
					result = 1;
				} else if ((o2.sort - o1.sort) < 0) {
					result = -1;
				}
			}
		} else {
			// Both are topped: the larger top goes first, so top 5 sorts before top 3. Equal tops
			// give 0.
			if ((o2.top - o1.top) > 0) {
				result = 1;
			} else if ((o2.top - o1.top) < 0) {
				result = -1;
			}
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareGoods((GoodsBean) lhs, (GoodsBean) rhs);
	}
}
