/*
 * Orders goods by the same effective price as the ascending comparator: promotion newPrice when
 * stateFlag is above zero, otherwise price. It returns 1 when the first good is cheaper, so the
 * most expensive good comes first.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * @ClassName: GoodsPriceDescComparator
 * @Description: 最高价到最低价排序
 * 
 */
public class GoodsPriceDescComparator implements Comparator {
	final SendGoodsActivity activity;

	public GoodsPriceDescComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareByPriceDesc(GoodsBean o1, GoodsBean o2) {
		double p1 = o1.stateFlag > 0 ? o1.promotion.newPrice : o1.price;
		double p2 = o2.stateFlag > 0 ? o2.promotion.newPrice : o2.price;
		// Equal effective prices compare as 0.
		return p1 == p2 ? 0 : p1 < p2 ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByPriceDesc((GoodsBean) o1, (GoodsBean) o2);
	}
}
