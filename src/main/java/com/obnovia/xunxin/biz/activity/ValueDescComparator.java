package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Orders goods by sales volume, largest first. Equal values compare as 0, so a stable sort keeps their
 * input order.
 */
public class ValueDescComparator implements Comparator {
	final BatchEditGoodsActivity activity;

	public ValueDescComparator(BatchEditGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareByValue(GoodsBean t1, GoodsBean t2) {
		// Plain comparisons instead of subtraction keep the sign right for any two values.
		return t1.salesVol == t2.salesVol ? 0 : (t1.salesVol < t2.salesVol ? 1 : -1);
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByValue((GoodsBean) first, (GoodsBean) second);
	}
}
