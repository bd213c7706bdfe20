/*
 * Plain view holder that groups the avatar, the name, state, role and tag labels, the edit and
 * delete areas, and the check box of one contact row.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项的viewHolder
 *
 */
class ContactViewHolder {
	 ImageView avatar;
	 TextView nameText;
	 TextView stateText;
	 TextView roleText;
	 TextView tagText;
	 RelativeLayout editLayout;
	 RelativeLayout deleteLayout;
	 CheckBox checkBox;
}
