/*
 * Holds one search result row's check box and two text views, cached as the row's tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class PoiHolder {
	final PoiAdapter adapter;
	
	public PoiHolder(PoiAdapter adapter ) {
		this.adapter = adapter;
	}

	public CheckBox checkBox;
	public TextView titleView;
	public TextView contentView;
}
