/*
 * Orders SignBean records by signTime, descending, so the newest come first.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.SignBean;

import java.util.Comparator;

/* 对记录按时间排序  */
public class SignByHeightComparator implements Comparator{
	
	final MemberSignActivity owner;
	
	public SignByHeightComparator(MemberSignActivity activity) {
		owner = activity;
	}

	/* 降序排序  */
	public int compareByHeight(SignBean lhs, SignBean rhs) {

		// Operands are swapped relative to ascending order: signTime 300 against 200 gives -100,
		// so the record at 300 sorts first.
		return (rhs.signTime - lhs.signTime);
	}

	@Override
	public int compare(Object src, Object target) {

		return compareByHeight((SignBean) src, (SignBean) target);
	}
}
