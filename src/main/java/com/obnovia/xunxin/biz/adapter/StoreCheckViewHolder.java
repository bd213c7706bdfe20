/*
 * Caches the title, subtitle, action label and tappable action area of one suggestion row.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 店铺ListView的ViewHolder
 *
 */
class StoreCheckViewHolder {
	TextView titleText;
	TextView subtitleText;
	TextView actionText;
	RelativeLayout actionLayout;
}
