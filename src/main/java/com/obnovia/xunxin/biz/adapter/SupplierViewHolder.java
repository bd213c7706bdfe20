/*
 * Caches the views of one supplier row; SupplierListAdapter finds them once at inflation and
 * reuses them through the row's tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SupplierViewHolder {
	ImageView storeImage;
	TextView storeNameText;
	TextView storeAddressText;
	TextView storeLongText;
	RelativeLayout chatLayout;
	RelativeLayout bt1Layout;
	RelativeLayout bt2Layout;
	RelativeLayout bt3Layout;

	ImageView bt1Image;
	TextView bt1Text;
}
