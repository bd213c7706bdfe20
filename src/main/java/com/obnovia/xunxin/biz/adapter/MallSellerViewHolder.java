/*
 * Holds the four child views of one seller row, so recycled rows skip findViewById.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MallSellerViewHolder {
	public ImageView icon;
	public TextView titleText;
	public TextView roleText;
	public TextView messageText;
	final MallSellerAdapter adapter;

	public MallSellerViewHolder(MallSellerAdapter adapter) {
		this.adapter = adapter;
	}
}
