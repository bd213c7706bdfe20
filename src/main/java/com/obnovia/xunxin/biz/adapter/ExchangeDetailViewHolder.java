/*
 * Holds one exchange-detail row's four text views for reuse through the view tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

class ExchangeDetailViewHolder {
	TextView timeView;
	TextView presentNameView;
	TextView memberNameView;
	TextView stateView;
}
