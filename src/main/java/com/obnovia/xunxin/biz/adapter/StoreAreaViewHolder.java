/*
 * Caches the views of one area row; layoutType records which of the two row layouts, 0 for even
 * positions and 1 for odd, the views came from.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StoreAreaViewHolder {
	int layoutType;
	View topView;
	RelativeLayout areaTitle;
	TextView areaName;
	ImageView image;
	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	TextView label6;
}
