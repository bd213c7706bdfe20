/*
 * Default ordering. Goods with a non-zero top value come before all others and are ordered by top
 * from highest down; the remaining goods are ordered by sort from highest down.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * 
 * @ClassName: GoodsOrderComparator 
 * @Description: 商品默认排序：置顶商品在前，再按排序字段降序
 *
 */
class GoodsOrderComparator implements Comparator {
	final SendGoodsActivity activity;

	GoodsOrderComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareGoods(GoodsBean o1, GoodsBean o2) {
		int compare = 0;
		
		if (o1.top != 0 && o2.top != 0) { // 两个置顶商品按top值降序
			// Example: tops 3 and 5 make o2.top > o1.top, so the result is 1 and the good with top
			// 5 sorts first.
			compare = o2.top == o1.top ? 0 : o2.top > o1.top ? 1 : -1;
		} else if (o1.top == 0 && o2.top != 0) {// 后一个置顶
			compare = 1;
		} else if (o1.top != 0 && o2.top == 0) {// 前一个置顶
			compare = -1;
		} else if (o1.top == 0 && o2.top == 0) { // 两个未置顶商品按排序字段排序
			compare = o2.sort == o1.sort ? 0 : o2.sort > o1.sort ? 1 : -1;
		}
		return compare;

	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareGoods((GoodsBean) o1, (GoodsBean) o2);
	}
}
