/*
 * Groups one message row's views: layout, title, message, time, icon, unread reminder and vip
 * image views.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageListViewHolder {
	RelativeLayout itemLayout;
	TextView titleView;
	TextView msgView;
	TextView timeView;
	ImageView iconView;
	/**
	 * 未读消息提示
	 */
	TextView reminderView;
	ImageView vipView;
}
