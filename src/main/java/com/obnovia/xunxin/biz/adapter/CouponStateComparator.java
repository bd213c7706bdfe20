/*
 * Orders GoodsBean coupons by their reserved value, ascending, for CouponListAdapter.setItems; any
 * element that is not a GoodsBean makes compare throw ClassCastException.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class CouponStateComparator implements Comparator {
	final CouponListAdapter adapter;
	
	public CouponStateComparator(CouponListAdapter adapter) {
		this.adapter = adapter;
	}	
	public int compareItems(GoodsBean left, GoodsBean right) {
		
		// E.g. reserved 0 against 1 gives -1, so 0 sorts first; equal values give 0.
		return left.reserved == right.reserved ? 0 : left.reserved > right.reserved ? 1 : -1;
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareItems((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
