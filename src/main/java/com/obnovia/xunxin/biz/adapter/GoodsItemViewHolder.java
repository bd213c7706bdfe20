/*
 * Holds the views of one goods row, so OrderItemAdapter.getView looks them up once at inflate and
 * reuses them through the row's tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsItemViewHolder {
	TextView nameText;
	TextView numText;
	TextView priceText;
	TextView allPriceText;
	ImageView iconView;
	TextView specText;
	RelativeLayout supplierLayout;
	TextView supplierStatusText;
	TextView supplierNameText;
	ImageView callIcon;
	TextView unionPriceText;
	ImageView chatIcon;
}
