/*
 * Orders StoreMember objects by registerDate, ascending, for the member credits list.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.StoreMember;

import java.util.Comparator;

/* 对会员排序  */
public class CreditsByHeightComparator implements Comparator{
	
	final MembersallCreditsActivity owner;
	
	public CreditsByHeightComparator(MembersallCreditsActivity activity) {
		owner = activity;
	}

	/* 升序排序  */
	public int compareByHeight(StoreMember lhs, StoreMember rhs) {

		// Subtraction yields the sign directly: registerDate 100 against 250 returns -150, so the
		// member registered at 100 sorts first.
		return (lhs.registerDate - rhs.registerDate);
	}

	@Override
	public int compare(Object src, Object target) {

		return compareByHeight((StoreMember) src, (StoreMember) target);
	}
}
