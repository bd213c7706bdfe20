/*
 * Orders coupons for the coupon list; compare delegates to compareCoupons.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.xxbiz.bean.CouponBean;

import java.util.Comparator;

public class CouponComparator implements Comparator<CouponBean> {
	final MemberCouponsListActivity activity;

	public CouponComparator(MemberCouponsListActivity activity) {
		this.activity = activity;
	}

	// State 0 comes before state 1; among state 0, later creation times come first.
	public int compareCoupons(CouponBean lhs, CouponBean rhs) {
		// A pair not covered below, such as two state 1 coupons or any state other than 0 or 1,
		// keeps 0 and counts as equal.
		int result = 0;
		if ((rhs.state == 1) && (lhs.state == 0))
			result = -1;
		else if ((rhs.state == 0) && (lhs.state == 1))
			result = 1;
		else if ((rhs.state == 0) && (lhs.state == 0)) {
			// Equal creation times compare as equal.
			if (rhs.createTime > lhs.createTime)
				result = 1;
			else if (rhs.createTime < lhs.createTime)
				result = -1;
		}
		return result;
	}

	@Override
	public int compare(CouponBean lhs, CouponBean rhs) {
		return compareCoupons(lhs, rhs);
	}
}
