/*
 * Orders goods by effective price from lowest up. A good with stateFlag above zero is priced at
 * its promotion's newPrice; any other good uses its own price.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * @ClassName: GoodsPriceComparator
 * @Description: 商品按价格从低到高排序
 * 
 */
public class GoodsPriceComparator implements Comparator {
	final SendGoodsActivity activity;

	public GoodsPriceComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareByPrice(GoodsBean o1, GoodsBean o2) {
		// Example: a good priced 20 with stateFlag 1 and newPrice 15 compares as 15, so it sorts
		// before a plain good at 18.
		double p1 = o1.stateFlag > 0 ? o1.promotion.newPrice : o1.price;
		double p2 = o2.stateFlag > 0 ? o2.promotion.newPrice : o2.price;
		return p1 == p2 ? 0 : p1 > p2 ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByPrice((GoodsBean) o1, (GoodsBean) o2);
	}
}
