package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

/**
 * Caches the single title view of a result row.
 */
class PoiViewHolder {
	TextView titleView;
}
