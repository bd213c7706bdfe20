/*
 * Holds the icon view of one payment-type cell for reuse by PayTypeGridAdapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;

class PayTypeViewHolder {
	ImageView icon;
}
