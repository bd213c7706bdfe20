/*
 * Orders goods by salesVol from lowest up, so the least-sold good comes first; equal volumes
 * compare as 0 and no other field breaks the tie.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * 
 * @ClassName: GoodsSalesComparator 
 * @Description: 商品从销量低到高
 *
 */
public class GoodsSalesComparator implements Comparator {
	final SendGoodsActivity activity;

	public GoodsSalesComparator(SendGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareBySales(GoodsBean o1, GoodsBean o2) {
		return o1.salesVol == o2.salesVol ? 0 : o1.salesVol > o2.salesVol ? 1 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareBySales((GoodsBean) o1, (GoodsBean) o2);
	}
}
