package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GoodsBean;

import java.util.Comparator;

/**
 * Orders goods by storage, smallest first. A weight of -1 sorts after every real storage.
 */
public class WeightAscComparator implements Comparator {
	final BatchEditGoodsActivity activity;

	public WeightAscComparator(BatchEditGoodsActivity activity) {
		this.activity = activity;
	}

	public int compareByWeight(GoodsBean t1, GoodsBean t2) {
		// -1 视为最大值
		int w1 = t1.storage == -1 ? Integer.MAX_VALUE : t1.storage;
		int w2 = t2.storage == -1 ? Integer.MAX_VALUE : t2.storage;
		// Example: storages 3, -1, 1 sort to 1, 3, -1. A real Integer.MAX_VALUE ties with -1.
		// Comparing avoids the overflow that subtracting MAX_VALUE would cause.
		return w1 == w2 ? 0 : w1 > w2 ? 1 : -1;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByWeight((GoodsBean) first, (GoodsBean) second);
	}
}
