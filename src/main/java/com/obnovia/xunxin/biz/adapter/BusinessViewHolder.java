/*
 * Caches the views of one business_item row; itemLayout and toastLayout switch the row between
 * showing data and showing the trailing hint.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Holds a list item for efficient retrieval */
class BusinessViewHolder {
	public TextView nameView;
	public TextView descView;
	public ImageView imageView;
	public View serveView;
	public RelativeLayout itemLayout;
	public RelativeLayout toastLayout;
}
