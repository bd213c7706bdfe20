/*
 * Orders gift exchange records by whether their exchange type is 0. All other types count as
 * equal.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.GiftExchange;

import java.util.Comparator;

class RecordStatusComparator implements Comparator<Object> {
	
	final ExchangeDetailActivity activity;
	
	RecordStatusComparator(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	// records with exchange type 0 come first
	public int compareStatus(final GiftExchange exchange, final GiftExchange other) {
		// Two type-0 records compare equal (0); a type-0 record against any other type gives -1.
		if (exchange.exchangeType == 0) return other.exchangeType == 0 ? 0 : -1;
		
		// Type 0 in second place sorts after: e.g. types (1, 0) give 1.
		if (other.exchangeType == 0) return 1;
		
		// Any two non-zero types compare equal, e.g. (1, 2) gives 0.
		return 0;
	}
	
	@Override
	public int compare(final Object obj1, final Object obj2) {
		return compareStatus((GiftExchange)obj1, (GiftExchange)obj2);
	}

}
