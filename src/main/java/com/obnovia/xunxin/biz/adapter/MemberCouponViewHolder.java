/*
 * Caches the five text views of one coupon row between binds.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class MemberCouponViewHolder {
	TextView timeText;
	TextView nameText;
	TextView typeText;
	TextView remarkText;
	TextView stateText;
}
