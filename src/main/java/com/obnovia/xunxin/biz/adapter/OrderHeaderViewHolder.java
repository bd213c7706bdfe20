/*
 * Holds the text views of one order header row for reuse.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class OrderHeaderViewHolder {
	TextView dateText;
	TextView titleText;
	TextView tagText;
	TextView valueText;
	TextView subtitleText;
}
