/*
 * Caches one group row's checkbox and text views for reuse by PartnerGroupAdapter.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class PartnerGroupViewHolder {
	CheckBox checkBox;
	TextView groupName;
	TextView discountText;
}
