/*
 * Caches one row's icon and two text views for its owning RuleListAdapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleRowHolder {
	
	final RuleListAdapter owner;
	
	SimpleRowHolder(RuleListAdapter adapter){
		owner = adapter;
	}
	
	ImageView icon;
	TextView titleText;
	TextView subText;
}
