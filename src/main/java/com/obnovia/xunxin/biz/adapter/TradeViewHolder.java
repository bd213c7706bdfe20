/*
 * Holds the six views of one trade row, looked up once at inflation and reused through the view
 * tag, along with the adapter that created it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TradeViewHolder {
	public TextView monthText;
	public ImageView image;
	public TextView titleText;
	public TextView dateText;
	public TextView amountText;
	public TextView statusText;
	final TradeListAdapter adapter;
	
	public TradeViewHolder(TradeListAdapter adapter){
		this.adapter = adapter;
	}
}
