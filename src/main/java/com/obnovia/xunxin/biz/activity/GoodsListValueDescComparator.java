/*
 * Orders goods by salesVol alone. compare casts both arguments to GoodsBean, so sorting a list
 * that holds any other type fails with ClassCastException.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class GoodsListValueDescComparator implements Comparator {		// 按销量升序
	
	final GoodsFragment fragment;
	
	public GoodsListValueDescComparator(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	public int compareValueDesc(GoodsBean arg0, GoodsBean arg1) {
		// Equal volumes return 0, so such items tie whatever their other fields are.
		if (arg0.salesVol == arg1.salesVol) {
			return 0;
		} else {
			// Returns 1 when arg0 sold more, so lower salesVol comes first, e.g. 3, 10, 42.
			return arg0.salesVol > arg1.salesVol ? 1 : -1;
		}
	}
	
	public int compare(Object arg0, Object arg1) {
		return compareValueDesc((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
