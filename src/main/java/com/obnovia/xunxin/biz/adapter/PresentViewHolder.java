/*
 * Caches a present cell's views, which are reused through the view tag.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PresentViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView scoreView;//积分
	TextView numView;
	ImageView editView;
	View dividerView;//分割
}
