/*
 * Compares goods by effective price, which is promotion.newPrice when stateFlag is positive and
 * price otherwise, and puts higher prices first.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

public class GoodsListPriceAscComparator implements Comparator {
	
	final GoodsFragment fragment;
	
	public GoodsListPriceAscComparator(GoodsFragment fragment) {
		this.fragment= fragment;
	}
	
	public int comparePriceAsc(GoodsBean arg0, GoodsBean arg1) {
		double price0 = arg0.stateFlag > 0 ? arg0.promotion.newPrice : arg0.price;
		double price1 = arg1.stateFlag > 0 ? arg1.promotion.newPrice : arg1.price;
		// Prices 5 and 8 give 1, so the 8 item sorts ahead; a positive stateFlag needs a non-null
		// promotion.
		return (price0 == price1) ? 0 : (price0 < price1) ? 1 : -1;
	}
	
	public int compare(Object arg0, Object arg1) {
		return comparePriceAsc((GoodsBean) arg0, (GoodsBean) arg1);
	}
}
