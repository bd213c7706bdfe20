package com.obnovia.xunxin.biz.adapter;

import android.widget.TextView;

/**
 * Row views of creditsmanage_listitem, kept as the row tag.
 */
class CreditsViewHolder {
	TextView memberNameView;//用户名称
	TextView scoreView;//积分
	TextView nameView;//名称
	TextView timeView;//日期
	
}
