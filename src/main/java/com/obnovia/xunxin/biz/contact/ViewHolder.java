/*
 * Child views of one contact row, kept in the row's tag for rebinding.
 */
package com.obnovia.xunxin.biz.contact;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView nameView;
	TextView dividerView;
	TextView agentView;
	ImageView avatarView;
	ImageView stateView;
	ImageView vipView;
	ImageView netView;
	TextView letterView;
	RelativeLayout background;

	/**
	 * True only for holders built by ContactAdapter.createContactView; getView builds a new row
	 * when the holder is missing or false.
	 */
	boolean valid = false;
}
