/*
 * Holds the views of one staff row together with the SellerListAdapter that created it. It has no
 * logic, and its view fields start null.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one staff row of SellerListAdapter.
 */
class SellerViewHolder {

	final SellerListAdapter adapter;
	ImageView avatar;
	ImageView stateIcon;
	ImageView adminIcon;
	ImageView consultIcon;
	ImageView serverIcon;
	TextView nameText;
	TextView stateText;
	TextView roleText;

	SellerViewHolder(SellerListAdapter adapter) {
		this.adapter = adapter;
	}
}
