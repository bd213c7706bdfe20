package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Orders goods by storage, largest first. A weight of -1 counts as the largest, so it comes first.
 */
public class WeightDescComparator implements Comparator {
	final BatchEditGoodsActivity activity;

	public WeightDescComparator(BatchEditGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareByWeightDesc(GoodsBean t1, GoodsBean t2) {
		// -1 视为最大值
		int w1 = t1.storage == -1 ? Integer.MAX_VALUE : t1.storage;
		int w2 = t2.storage == -1 ? Integer.MAX_VALUE : t2.storage;
		// Example: storages 3, -1, 1 sort to -1, 3, 1.
		return w1 == w2 ? 0 : w1 < w2 ? 1 : -1;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByWeightDesc((GoodsBean) first, (GoodsBean) second);
	}
}
