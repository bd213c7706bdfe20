/*
 * Orders AdApplication entries ascending by flow.status. UnionStoreListHandler overwrites that
 * field with the distance from the own store before sorting.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.AdApplication;

import java.util.Comparator;

public class UnionStoreDistanceComparator implements Comparator {

	final UnionStoreListActivity activity;
	
	public UnionStoreDistanceComparator(UnionStoreListActivity activity) {
		this.activity = activity;
	}

	public int compareByDistance(AdApplication o1, AdApplication o2) {
		// For example, distances 300 and 1200 give -900, so the 300 entry sorts first.
		return o1.flow.status - o2.flow.status;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByDistance((AdApplication)o1, (AdApplication)o2);
	}
}
