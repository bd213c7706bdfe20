/*
 * Caches the edit area, delete area and text view of one phrase row; ShortMsgAdapter.getView
 * stores it as the row's tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 短语ViewHolder
 *
 */
class ShortMsgViewHolder {
	final ShortMsgAdapter outer;

	ShortMsgViewHolder(ShortMsgAdapter adapter) {
		outer =adapter;
	}
	RelativeLayout editLayout;
	RelativeLayout deleteLayout;
	TextView contentText;
}
