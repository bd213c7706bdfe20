/*
 * Orders StoreMember records by ascending registerDate; compare casts both arguments, so any other
 * type throws ClassCastException.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.StoreMember;

import java.util.Comparator;

public class MemberCreditComparator implements Comparator {
	
	final MemberCreditsFragment fragment;
	
	public MemberCreditComparator(MemberCreditsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public int compareByRank(StoreMember m1, StoreMember m2) {
		// For registerDate 5 and 3 the result is 2, which places the first member after the
		// second.
		return m1.registerDate-m2.registerDate;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareByRank((StoreMember) obj1, (StoreMember) obj2);
	}
}
