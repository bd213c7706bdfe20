/*
 * Caches the title and checkbox of one category row and keeps a reference to its GoodsTypeAdapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class GoodsTypeViewHolder {
	TextView titleView;
	public CheckBox checkBox;

	final GoodsTypeAdapter adapter;

	public GoodsTypeViewHolder(GoodsTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
